/*
 * Checks SpeedTestActivity with the backend up and with it unreachable. With the backend up, the
 * dialog shows a speed in the form digits, point, two digits, such as "12.34 Mbit/s", within 20 s,
 * and the close button dismisses the dialog and finishes the screen. With the backend unreachable,
 * the screen shows "Speed test failed".
 */
package com.zenlanix.freevpn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlanix.freevpn.boostervpn.activity.SpeedTestActivity;

import org.junit.Test;


public class SpeedTestTest extends AppTest {

    @Test
    public void measuresDownloadSpeedInDialogAndCloseReturns() throws Exception {
        SpeedTestActivity screen = host.launch(SpeedTestActivity.class, null);
        assertTrue(screen.speedTestDialog.isShowing());
        assertTrue(host.await(() -> screen.speedView.getText().toString().matches("\\d+\\.\\d\\d Mbit/s"), 20000));
        screen.speedTestDialog.findViewById(R.id.btn_close).performClick();
        assertFalse(screen.speedTestDialog.isShowing());
        host.run(50);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unreachableBackendShowsFailure() throws Exception {
        backendDown();
        SpeedTestActivity screen = host.launch(SpeedTestActivity.class, null);
        assertTrue(host.await(() -> screen.speedView.getText().toString().equals("Speed test failed"), 10000));
    }
}
