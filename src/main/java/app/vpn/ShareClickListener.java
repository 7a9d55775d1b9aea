/*
 * Builds a plain-text share intent with the app name as the subject and a message ending in this
 * package's store page, then opens it through the system chooser.
 */
package app.vpn;

import android.content.Intent;
import android.view.View;

import com.zenlanix.freevpn.R;

/**
 * Sends the same share text as the home screen's drawer.
 */
public class ShareClickListener implements View.OnClickListener {
    public final RatingDialogHolder holder;

    public ShareClickListener(RatingDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        String appName = holder.context.getResources().getString(R.string.app_name);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", "I am " + appName + " New Fast & Secure VPN With Unlimited Proxy Servers.. So What are you waiting for ? Download Now for Free: \n\nhttps://play.google.com/store/apps/details?id=" + holder.context.getPackageName());
        intent.putExtra("android.intent.extra.SUBJECT", appName);
        // The chooser shows the picker every time rather than a remembered default app.
        holder.context.startActivity(Intent.createChooser(intent, "Share Using"));
    }
}
