// Stand-in for the Tink key-format factory used by the app/ads MultiTypeHolder fragment; compile-only, no behaviour.
package crypto;

import app.ads.ProtoMessage;
import app.ads.SerializedBytes;

public abstract class KeyFormatFactory {
    public abstract ProtoMessage parseFormat(SerializedBytes serialized);

    public abstract void validateFormat(ProtoMessage format);

    public abstract Object createKey(ProtoMessage format);
}
