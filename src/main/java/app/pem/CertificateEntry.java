/*
 * Holds a certificate's encoded bytes for PemWriter; the subject attribute list is always an
 * empty, read-only list, and the name argument is not stored.
 */
package app.pem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CertificateEntry implements Certificate {
    public static final List emptyList = Collections.unmodifiableList(new ArrayList());
    public byte[] encoded;
    public List subjectAttributes;

    public CertificateEntry(String name, byte[] encoded) {
        this.subjectAttributes = Collections.unmodifiableList(emptyList);
        this.encoded = encoded;
    }
}
