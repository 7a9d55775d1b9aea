/*
 * Drives SelectCountryActivity over the three servers the backend replacement returns. It covers
 * the list, search by country name, a pick with its delayed finish and JSON result, the guard
 * while a connect is in progress, an empty list with retry, and a picker opened offline.
 * openPickerWithList goes through Start_Activity and a fetch, so AppSettings.servers is filled
 * before the picker is created. rows reads the names from the RecyclerView's laid-out children, so
 * it needs a host.run after each change.
 */
package com.zenlanix.freevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenlanix.freevpn.boostervpn.activity.SelectCountryActivity;
import com.zenlanix.freevpn.boostervpn.activity.Start_Activity;

import org.junit.Test;

import app.vpn.AppSettings;

public class CountryPickerTest extends AppTest {

    private SelectCountryActivity openPickerWithList() throws Exception {
        // Starts the process lifecycle before any activity, as AppLauncher does.
        AppHost.startProcessLifecycle();
        host.launch(Start_Activity.class, null);
        fetchServers();
        SelectCountryActivity picker = host.launch(SelectCountryActivity.class, null);
        // Lets the list lay out so its child rows exist.
        host.run(100);
        return picker;
    }

    private static String rows(SelectCountryActivity picker) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < picker.countryRecyclerView.getChildCount(); i++) {
            View row = picker.countryRecyclerView.getChildAt(i);
            out.append(out.length() == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.server_name)).getText());
        }
        return out.toString();
    }

    @Test
    public void listIsSearchedByCountryNameAndPickReturnsServerAsJson() throws Exception {
        SelectCountryActivity picker = openPickerWithList();
        assertEquals(View.INVISIBLE, picker.noDataLayout.getVisibility());
        assertEquals("Germany,Japan,United States", rows(picker));

        // The case differs from "Japan", so the search is expected to ignore case.
        picker.searchEditText.setText("jAP");
        host.run(100);
        assertEquals(1, picker.countryAdapter.servers.size());
        assertEquals("Japan", rows(picker));
        // "an" matches Germany and Japan but not United States. This is checked on the adapter's
        // list, which needs no layout pass.
        picker.searchEditText.setText("an");
        assertEquals(2, picker.countryAdapter.servers.size());
        picker.searchEditText.setText("jap");
        // Narrows the list back to Japan so the first row is the one clicked.
        host.run(100);

        picker.countryRecyclerView.getChildAt(0).findViewById(R.id.server_layout).performClick();
        // The pick finishes after a delay: the picker is still open at 900 ms and finishing by
        // 1100 ms.
        host.run(900);
        assertFalse(picker.isFinishing());
        host.run(200);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Japan is index 1 of AppSettings.servers. The result carries that server as Gson JSON
        // under "server".
        assertEquals(new Gson().toJson(AppSettings.servers.get(1)),
                shadowOf(picker).getResultIntent().getStringExtra("server"));
    }

    @Test
    public void pickWhileConnectInProgressFinishesWithoutResult() throws Exception {
        SelectCountryActivity picker = openPickerWithList();
        // A connect in progress at click time finishes the picker at once, with no result.
        AppSettings.connectInProgress = true;
        picker.countryRecyclerView.getChildAt(0).findViewById(R.id.server_layout).performClick();
        assertTrue(picker.isFinishing());
        assertNull(shadowOf(picker).getResultIntent());

        AppSettings.connectInProgress = false;
        SelectCountryActivity second = host.launch(SelectCountryActivity.class, null);
        host.run(100);
        second.countryRecyclerView.getChildAt(0).findViewById(R.id.server_layout).performClick();
        // Set after the click but before the delay ends, and still no result, so the flag is
        // checked again when the delayed step runs.
        AppSettings.connectInProgress = true;
        host.run(1100);
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getResultIntent());
    }

    @Test
    public void emptyListShowsNoDataAndRetryFetchesIt() throws Exception {
        // No fetch here, so the list stays empty after freshProcess cleared it.
        SelectCountryActivity picker = host.launch(SelectCountryActivity.class, null);
        assertEquals(View.VISIBLE, picker.noDataLayout.getVisibility());
        assertEquals(0, picker.countryRecyclerView.getChildCount());

        // Retry shows the loading bar and fetches the list. The await ends when the no-data layout
        // hides.
        picker.retryText.performClick();
        assertEquals(View.VISIBLE, picker.loadingBar.getVisibility());
        assertTrue(host.await(() -> picker.noDataLayout.getVisibility() == View.INVISIBLE, 10000));
        host.run(100);
        assertEquals(View.INVISIBLE, picker.loadingBar.getVisibility());
        assertEquals("Germany,Japan,United States", rows(picker));
    }

    @Test
    public void searchOnAPickerOpenedOfflineKeepsNoData() throws Exception {
        host.launch(Start_Activity.class, null);
        fetchServers();
        // Offline when the picker opens. Going online and searching afterwards is expected to
        // bring back neither rows nor the list.
        setOnline(false);
        SelectCountryActivity picker = host.launch(SelectCountryActivity.class, null);
        assertEquals(View.VISIBLE, picker.noDataLayout.getVisibility());

        setOnline(true);
        picker.searchEditText.setText("jap");
        host.run(100);
        assertEquals(View.VISIBLE, picker.noDataLayout.getVisibility());
        assertEquals(0, picker.countryRecyclerView.getChildCount());
    }
}
