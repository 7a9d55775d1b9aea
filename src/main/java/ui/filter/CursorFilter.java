/*
 * A Filter that fetches suggestions for a SuggestionView through a cursor. performFiltering runs
 * on the filter's worker thread and queries at most 50 rows only while the anchor view is visible.
 * publishResults, on the UI thread, swaps the new cursor into the adapter.
 */
package ui.filter;

import android.database.Cursor;
import android.view.View;
import android.widget.Filter;

import androidx.cursoradapter.widget.CursorAdapter;

import widget.SuggestionView;

public class CursorFilter extends Filter
{
    /**
     * Must be a SuggestionView that is also a CursorAdapter, or the casts in each method throw
     * ClassCastException.
     */
    public CursorSource source;
    
    public CursorFilter(final CursorSource source) {
        this.source = source;
    }
    
    @Override
    public CharSequence convertResultToString(final Object o) {
        return ((SuggestionView)this.source).convertToString((Cursor)o);
    }
    
    @Override
    public Filter.FilterResults performFiltering(final CharSequence charSequence) {
        final SuggestionView suggestions = (SuggestionView)this.source;
        final String query;
        // A null constraint is queried as an empty string.
        if (charSequence == null) {
            query = "";
        }
        else {
            query = charSequence.toString();
        }
        Cursor cursor;
        // Only queries while the anchor view and its window are both visible, so a hidden field
        // never starts a database query.
        if (suggestions.anchorView.getVisibility() == View.VISIBLE && suggestions.anchorView.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = suggestions.queryCursor(suggestions.searchTarget, query, 50);
                if (cursor != null) {
                    // forces the query to run on the filter thread
                    cursor.getCount();
                }
            }
            catch (RuntimeException e) {
                // A query that throws is treated as no results rather than passing the exception
                // on.
                cursor = null;
            }
        }
        else {
            cursor = null;
        }
        final Filter.FilterResults results = new Filter.FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        }
        else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }
    
    @Override
    public void publishResults(final CharSequence charSequence, final Filter.FilterResults filterResults) {
        final CursorSource source = this.source;
        final Cursor current = ((CursorAdapter)source).getCursor();
        final Object values = filterResults.values;
        // Null results, from a hidden anchor or a failed query, leave the current cursor in place,
        // and the same cursor is never swapped in twice.
        if (values != null && values != current) {
            ((SuggestionView)source).swapCursor((Cursor)values);
        }
    }
    
    /**
     * A marker interface with no methods; the filter relies on casts instead.
     */
    public interface CursorSource
    {
    }
}
