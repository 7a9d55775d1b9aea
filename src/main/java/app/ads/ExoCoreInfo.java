/*
 * Holds the library name constant, which is assigned in a static initializer.
 */
package app.ads;

import android.os.Build;

import java.util.HashSet;

public final class ExoCoreInfo {

    public static final String LIBRARY_NAME;

    static {
        int length = String.valueOf(Build.VERSION.RELEASE).length();
        new StringBuilder(length + 57);
        new HashSet<>();
        LIBRARY_NAME = "goog.exo.core";
    }

}
