/*
 * Writes one certificate in PEM text form to a buffered character stream. The output is a BEGIN
 * line, an attribute block only when the entry has attributes, the encoded bytes as Base64 split
 * into lines of 64 characters, and an END line. writeCertificate casts its argument to
 * CertificateEntry, so it can read the bytes directly. Any exception, checked or unchecked, is
 * passed to rethrowUnchecked and rethrown unchanged.
 */
package app.pem;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.Objects;

public class PemWriter extends BufferedWriter {
    /**
     * Chunk buffer whose length, 64, sets how many Base64 characters each output line holds.
     */
    public char[] buf = new char[64];

    public PemWriter(Writer writer) {
        super(writer);
        System.getProperty("line.separator");
    }

    public void writeCertificate(Certificate certificate) {
        try {
            CertificateEntry certEntry = (CertificateEntry) certificate;
            write("-----BEGIN CERTIFICATE-----");
            newLine();

            // The attribute block and its trailing blank line appear only for a non-empty list;
            // with CertificateEntry's empty list the Base64 body follows the header line directly.
            if (!certEntry.subjectAttributes.isEmpty()) {
                Iterator iterator = certEntry.subjectAttributes.iterator();

                while (iterator.hasNext()) {
                    Token attribute = (Token) iterator.next();

                    Objects.requireNonNull(attribute);
                    write((String) null);
                    write(": ");
                    write((String) null);
                    newLine();
                }

                newLine();
            }

            byte[] bytes = certEntry.encoded;
            org.bouncycastle.util.encoders.Base64Encoder encoder = new org.bouncycastle.util.encoders.Base64Encoder();
            // Presizes the stream to the padded Base64 length: each 3 input bytes, rounded up,
            // become 4 characters, so 100 bytes gives (102 / 3) * 4 = 136.
            int startOffset = (bytes.length + 2) / 3 * 4;
            ByteArrayOutputStream buf = new ByteArrayOutputStream(startOffset);
            try {
                encoder.encode(bytes, 0, bytes.length, buf);
            } catch (IOException e) {
                throw new RuntimeException("exception encoding base64 string: " + e);
            }
            byte[] encBytes = buf.toByteArray();

            // Each pass copies up to 64 bytes into buf as chars and writes them as one line.
            // Base64 output is ASCII, so the byte-to-char cast keeps each character. For 136
            // characters this gives lines of 64, 64 and 8.
            for (int index = 0; index < encBytes.length; index += this.buf.length) {
                int index2 = 0;

                while (true) {
                    char[] cArr = this.buf;
                    if (index2 == cArr.length) {
                        break;
                    }
                    int i2 = index + index2;
                    if (i2 >= encBytes.length) {
                        break;
                    }
                    cArr[index2] = (char) encBytes[i2];
                    index2++;
                }
                write(this.buf, 0, index2);
                newLine();
            }

            write("-----END CERTIFICATE-----");
            newLine();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked writer exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
