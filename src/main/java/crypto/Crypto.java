package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the backend's payloads. data is Base64 of a 16-byte salt, a 16-byte IV and the
 * AES/CBC/PKCS5Padding ciphertext; the AES-256 key is PBKDF2WithHmacSHA256 of the key string with
 * that salt, 10,000 iterations; the result is the UTF-8 text.
 */
public class Crypto {
    public static String decrypt(String data, String key) throws NoSuchAlgorithmException, InvalidKeySpecException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        // Layout: bytes 0-15 are the salt, 16-31 the IV, and 32 onward the ciphertext; at least 32
        // bytes are expected.
        byte[] raw = Base64.decode(data, Base64.DEFAULT);
        byte[] salt = Arrays.copyOfRange(raw, 0, 16);
        byte[] iv = Arrays.copyOfRange(raw, 16, 32);
        // 256 is the derived key length in bits, 32 bytes for AES-256. The 10,000 iterations and
        // the salt must match the encrypting side.
        PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), salt, 10000, 256);
        byte[] aesKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // A wrong key usually shows up as a BadPaddingException from doFinal.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        return new String(cipher.doFinal(raw, 32, raw.length - 32), StandardCharsets.UTF_8);
    }
}
