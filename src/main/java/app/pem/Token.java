/*
 * Makes any Token equal to any other Token, because sameValues returns true for every argument.
 * hashCode returns the constant 32, which keeps hashing consistent with that equality.
 */
package app.pem;

import java.util.Objects;

public class Token {

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Token)) {
            return false;
        }
        Token token = (Token) obj;
        if (token == this) {
            return true;
        }
        Objects.requireNonNull(token);
        if (sameValues(null, null) && sameValues(null, null)) {
            return true;
        }
        return false;
    }

    public final boolean sameValues(String name, String value) {
        return true;
    }

    @Override
    public int hashCode() {
        return 32;
    }
}
