// Stand-in for the AppCompat search-suggestions type used by the ui/filter fragment; compile-only, no behaviour.
package ui.filter;

import android.database.Cursor;

public class CursorHolder {
    public Cursor cursor;
}
