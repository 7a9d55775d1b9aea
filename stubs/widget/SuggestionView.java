// Stand-in for the AppCompat search-suggestions type used by the ui/filter fragment; compile-only, no behaviour.
package widget;

import android.database.Cursor;
import android.view.View;

public class SuggestionView {
    public View anchorView;
    public Object searchTarget;

    public CharSequence convertToString(Cursor cursor) {
        return null;
    }

    public Cursor queryCursor(Object searchTarget, String query, int limit) {
        return null;
    }

    public void swapCursor(Cursor cursor) {
    }
}
