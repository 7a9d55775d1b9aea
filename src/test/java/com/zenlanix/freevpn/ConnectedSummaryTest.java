/*
 * Opens ConnectDetailActivity against the backend replacement and checks the connect summary: the
 * saved DefaultServer's name, the location and address from the IP lookup, and the rating dialog.
 * Each open bumps AppSettings.counter, and the dialog is expected once the counter reaches
 * AppSettings.limit. The dialog tests follow its three paths: "not now", a low rating with mailed
 * feedback, and share or a high rating leading to the store page. Each path checks the rated flag
 * kept in the SHARED_PREF file under AppSettings.ratedKey.
 */
package com.zenlanix.freevpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenlanix.freevpn.boostervpn.activity.ConnectDetailActivity;
import com.zenlanix.freevpn.boostervpn.api.IPLocation;
import com.zenlanix.freevpn.boostervpn.model.ServerModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.vpn.AppSettings;
import app.vpn.RatingDialogHolder;

public class ConnectedSummaryTest extends AppTest {

    /**
     * Reads the rated flag straight from the SHARED_PREF file. It is false when the key was never
     * written.
     */
    private static boolean rated() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE)
                .getBoolean(AppSettings.ratedKey, false);
    }

    /** Opens the summary on the connect where the counter reaches the limit; returns its rating dialog. */
    private Dialog openWithRatingDialog() {
        // Sets a blank IPLocation before launch. The first test instead leaves the null from
        // freshProcess and waits for the backend lookup.
        AppSettings.ipLocation = new IPLocation();
        // With the counter already equal to the limit, this open takes the counter to 4, and the
        // dialog is expected on this open.
        AppSettings.counter = AppSettings.limit = 3;
        host.launch(ConnectDetailActivity.class, null);
        assertEquals(4, AppSettings.counter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void showsSavedServerAndLooksUpIpWithoutRatingBeforeTheLimit() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("DefaultServer", new Gson().toJson(new ServerModel("2", "Japan", "u", "i", "n", "p")))
                .commit();
        // freshProcess left the counter at 0, so this open takes it to 1, which is below the limit
        // of 2, and no dialog is expected.
        AppSettings.limit = 2;
        ConnectDetailActivity summary = host.launch(ConnectDetailActivity.class, null);
        assertEquals("Japan", summary.connectionNameView.getText().toString());
        // The lookup arrives asynchronously, hence the await. The backend replacement answers with
        // Germany and 127.0.0.1.
        assertTrue(host.await(() -> summary.locationView.getText().toString().equals("Germany"), 10000));
        assertEquals("127.0.0.1", summary.ipAddressView.getText().toString());
        assertEquals(1, AppSettings.counter);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingDialogIsOfferedOncePerProcessAndNotNowClosesIt() throws Exception {
        Dialog dialog = openWithRatingDialog();
        assertEquals("Like Free VPN?", ((TextView) dialog.findViewById(R.id.title_txt)).getText().toString());
        dialog.findViewById(R.id.notNow1).performClick();
        // Runs the queued main-thread work so the dismissal takes effect before the checks.
        host.run(50);
        assertFalse(dialog.isShowing());
        assertTrue(RatingDialogHolder.dismissed);
        assertFalse(rated());

        // The counter is back at the limit, so only RatingDialogHolder.dismissed, still true from
        // the click above, keeps the second open from showing a dialog. The count of shown dialogs
        // stays at one.
        AppSettings.counter = AppSettings.limit;
        host.launch(ConnectDetailActivity.class, null);
        assertEquals(4, AppSettings.counter);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void lowRatingAsksForFeedbackAndMailsIt() throws Exception {
        Dialog dialog = openWithRatingDialog();
        TextView error = dialog.findViewById(R.id.text_error);
        // Submitting with no stars selected only shows the error.
        dialog.findViewById(R.id.button).performClick();
        assertTrue(error.isShown());
        assertEquals("Please select a rating", error.getText().toString());

        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3);
        // Three stars count as a low rating: the feedback form replaces the rating form and the
        // error is cleared.
        dialog.findViewById(R.id.button).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.feedback_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.rate_submit_layout).getVisibility());
        assertFalse(error.isShown());

        dialog.findViewById(R.id.submit).performClick();
        assertTrue(error.isShown());
        assertEquals("Please write your feedback", error.getText().toString());
        EditText feedback = dialog.findViewById(R.id.feedback);
        // Typing clears the error without a click, and nothing is stored as rated until submit.
        feedback.setText("Too slow");
        assertFalse(error.isShown());
        assertFalse(rated());

        // Submitting with text sends it as an ACTION_SENDTO mailto intent, stores the rated flag
        // and closes the dialog.
        dialog.findViewById(R.id.submit).performClick();
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Free VPN", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Too slow", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(rated());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareOpensChooserAndHighRatingOpensStorePage() throws Exception {
        Dialog dialog = openWithRatingDialog();
        // Share opens a chooser that wraps an ACTION_SEND intent whose text ends with the store
        // page id, and the dialog stays open.
        dialog.findViewById(R.id.shareApp).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.zenlanix.freevpn"));
        assertTrue(dialog.isShowing());

        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        // Four stars count as a high rating and open the market page instead of the feedback form.
        dialog.findViewById(R.id.button).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zenlanix.freevpn", store.getDataString());
        assertTrue(rated());
        assertFalse(dialog.isShowing());
    }
}
