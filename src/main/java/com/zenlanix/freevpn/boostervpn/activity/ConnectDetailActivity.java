/*
 * Shows the screen after a VPN connection succeeds, with an interstitial, a medium banner and
 * analytics events. It may open a rating dialog, then fills the country name and flag from the
 * saved default server, and the IP and country from AppSettings.ipLocation. When no location is
 * cached, it starts an IpFetchTask with itself as listener, and onLocationFound refills the same
 * two views. AppSettings.counter is shared static state and goes up by one on every path through
 * onCreate, so the rating prompt can appear only when it equals the limit exactly. A delayed task
 * hides the Lottie animation after five seconds.
 */
package com.zenlanix.freevpn.boostervpn.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.zenlanix.freevpn.R;
import com.zenlanix.freevpn.boostervpn.model.ServerModel;
import com.zenlanix.freevpn.boostervpn.util.MyApplication;

import ads.InterstitialManager;
import ads.MediumRectangleAds;

import ui.listeners.AnalyticsLogger;

import app.vpn.AppSettings;
import app.vpn.RatingDialogDismissListener;
import app.vpn.FeedbackSubmitListener;
import app.vpn.FeedbackTextWatcher;
import app.vpn.IpFetchTask;
import app.vpn.LaterClickListener;
import app.vpn.RatingChangeListener;
import app.vpn.RatingDialogHolder;
import app.vpn.RatingSubmitListener;
import app.vpn.ShareClickListener;

import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;

public class ConnectDetailActivity extends AppCompatActivity implements IpFetchTask.Listener {
    /**
     * Found in onCreate before any IP fetch starts, so onLocationFound can always write to
     * ipAddressView and locationView.
     */
    public TextView connectionNameView, ipAddressView, locationView;
    /**
     * Parsed from the "DefaultServer" preference in onCreate; null when that preference holds no
     * server.
     */
    public ServerModel serverModel;
    public LottieAnimationView animationView;
    public ImageView selectedServerIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//draw behind the system bars
            getWindow().setStatusBarColor(0);//status bar color transparent
            getWindow().setNavigationBarColor(0);//navigation bar color transparent
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status_singal));//window background
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_connect_detail);

        InterstitialManager.showInterstitial(this, "ConnectAct");

        MyApplication.analytics.logEvent("ConnectAct_onCreate", new Bundle());

        MediumRectangleAds.loadMediumBanner(ConnectDetailActivity.this, findViewById(R.id.google_adaptive_banner), AppSettings.bannerAdId);

        // rating prompt once the counter reaches the limit
        if (AppSettings.counter == AppSettings.limit) {
            // The rated flag lives in the private "SHARED_PREF" file, separate from the default
            // preferences that hold the server below.
            SharedPreferences pref = getSharedPreferences("SHARED_PREF", MODE_PRIVATE);

            // The dialog is built only when the user has not rated and it was not dismissed
            // earlier; dismissed is a static field on RatingDialogHolder, so it lasts for the
            // whole process.
            if (!pref.getBoolean(AppSettings.ratedKey, false) && !RatingDialogHolder.dismissed) {

                // Moves the counter past the limit before the dialog is built, so a later visit to
                // this screen will not match the limit again.
                AppSettings.counter++;
                RatingDialogHolder ratingDialogHolder = new RatingDialogHolder(ConnectDetailActivity.this);
                if (!pref.getBoolean(AppSettings.ratedKey, false)) {
                    // Full-screen dialog that back and outside touches cannot cancel, so the user
                    // leaves it only through its own buttons; the dismiss listener gets the
                    // holder.
                    ratingDialogHolder.dialog = new Dialog(ratingDialogHolder.context, R.style.FullScreenTheme);
                    ratingDialogHolder.dialog.setContentView(R.layout.rating_dialog);
                    ratingDialogHolder.dialog.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation;
                    ratingDialogHolder.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    ratingDialogHolder.dialog.setCanceledOnTouchOutside(false);
                    ratingDialogHolder.dialog.setCancelable(false);
                    ratingDialogHolder.dialog.setOnDismissListener(new RatingDialogDismissListener(ratingDialogHolder));
                    // Views are looked up on the dialog, not the activity, and kept in the holder
                    // so each listener below can reach them.
                    ratingDialogHolder.notNowButton = (TextView) ratingDialogHolder.dialog.findViewById(R.id.notNow1);
                    ratingDialogHolder.notNowButton.setVisibility(View.VISIBLE);
                    ratingDialogHolder.feedbackInput = (EditText) ratingDialogHolder.dialog.findViewById(R.id.feedback);
                    ratingDialogHolder.titleText = (TextView) ratingDialogHolder.dialog.findViewById(R.id.title_txt);
                    ratingDialogHolder.titleText.setText("Like " + ratingDialogHolder.context.getResources().getString(R.string.app_name) + "?");
                    ratingDialogHolder.messageText = (TextView) ratingDialogHolder.dialog.findViewById(R.id.msg1);
                    ratingDialogHolder.shareAppButton = (TextView) ratingDialogHolder.dialog.findViewById(R.id.shareApp);
                    ratingDialogHolder.submitButton = (TextView) ratingDialogHolder.dialog.findViewById(R.id.submit);
                    ratingDialogHolder.errorText = (TextView) ratingDialogHolder.dialog.findViewById(R.id.text_error);
                    ratingDialogHolder.feedbackLayout = (LinearLayout) ratingDialogHolder.dialog.findViewById(R.id.feedback_layout);
                    ratingDialogHolder.feedbackSubmitLayout = (LinearLayout) ratingDialogHolder.dialog.findViewById(R.id.feeback_layout_submit);
                    ratingDialogHolder.rateSubmitLayout = (LinearLayout) ratingDialogHolder.dialog.findViewById(R.id.rate_submit_layout);
                    ratingDialogHolder.emojiIcon = (ImageView) ratingDialogHolder.dialog.findViewById(R.id.rateEmojiIcon);
                    ratingDialogHolder.ratingBar = (RatingBar) ratingDialogHolder.dialog.findViewById(R.id.ratingBar);
                    // One-element array shared by the rating-bar listener and the submit listener,
                    // so the value picked on the bar, starting at 0, is there when the button is
                    // pressed.
                    float[] selectedRating = {0.0F};
                    ratingDialogHolder.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(ratingDialogHolder, selectedRating));
                    ((TextView) ratingDialogHolder.dialog.findViewById(R.id.button)).setOnClickListener(new RatingSubmitListener(ratingDialogHolder, selectedRating));
                    ratingDialogHolder.notNowButton.setOnClickListener(new LaterClickListener(ratingDialogHolder));
                    ratingDialogHolder.submitButton.setOnClickListener(new FeedbackSubmitListener(ratingDialogHolder));
                    ratingDialogHolder.feedbackInput.addTextChangedListener(new FeedbackTextWatcher(ratingDialogHolder));
                    ratingDialogHolder.shareAppButton.setOnClickListener(new ShareClickListener(ratingDialogHolder));
                    // dismissed is checked again just before showing, after all listeners are
                    // attached.
                    if (!RatingDialogHolder.dismissed) {
                        ratingDialogHolder.dialog.show();
                    }
                }
            } else {
                // Already rated or dismissed: no dialog, only the counter moves on.
                AppSettings.counter++;
            }

        } else {
            // Counter below or past the limit: it still goes up once per visit, e.g. limit 3
            // prompts on the visit where the counter reads 3.
            AppSettings.counter++;
        }

        AnalyticsLogger.logEvent(this, "VPN_Con_Success");

        ImageView backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        selectedServerIcon = findViewById(R.id.selectedServerIcon);
        locationView = findViewById(R.id.tv_location);
        connectionNameView = findViewById(R.id.txt_con_name);
        ipAddressView = findViewById(R.id.ip_address);
        animationView = findViewById(R.id.animation_view);

        // Reads the server as JSON under "DefaultServer" from the default preferences. The
        // disconnect screen resets this key to an empty string, and Gson returns null for it, so
        // the name and flag keep their layout values.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ConnectDetailActivity.this);
        String savedServer = pref.getString("DefaultServer", "");
        serverModel = new Gson().fromJson(savedServer, ServerModel.class);

        if (serverModel != null) {
            connectionNameView.setText(serverModel.getCountryname());
            // Glide ties the image load to this activity's lifecycle.
            Glide.with(ConnectDetailActivity.this).load(serverModel.getImage())
                    .into(selectedServerIcon);
        }

        // A location cached by an earlier fetch is used at once; each null or empty field leaves
        // its view's layout text.
        if (AppSettings.ipLocation != null) {
            String ip = AppSettings.ipLocation.ip;
            if (ip != null && !ip.isEmpty()) {
                ipAddressView.setText(ip);
            }

            String location = AppSettings.ipLocation.countryName;
            if (location != null && !location.isEmpty()) {
                locationView.setText(location);
            }
        } else {
            // No cached location yet. The fetch runs in the background and calls back
            // onLocationFound, which reads AppSettings.ipLocation again.
            new IpFetchTask(ConnectDetailActivity.this).execute();
        }
        // Created in onCreate on the main thread, so the runnable runs there. After 5000 ms it
        // cancels the animation and removes its view from the layout with GONE.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            public void run() {
                animationView.cancelAnimation();
                animationView.setVisibility(View.GONE);
            }
        }, 5000);


    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here; the back dispatcher closes the screen, then the
        // interstitial may show.
        getOnBackPressedDispatcher().onBackPressed();
        InterstitialManager.showInterstitial(ConnectDetailActivity.this, "ConnectAct_back");

        AnalyticsLogger.log(MyApplication.analytics, "ConnectAct_onBackPressed");
    }

    @Override
    public void onLocationFound() {
        // Same null and empty checks as onCreate. Only the IP and country are shown on this
        // screen.
        if (AppSettings.ipLocation != null) {
            String ip = AppSettings.ipLocation.ip;
            if (ip != null && !ip.isEmpty()) {
                ipAddressView.setText(ip);
            }

            String location = AppSettings.ipLocation.countryName;
            if (location != null && !location.isEmpty()) {
                locationView.setText(location);
            }
        }
    }

    @Override
    public void onLocationFailed() {

    }

    /**
     * Each lifecycle hook below only logs an analytics event named after this screen and the
     * stage.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsLogger.log(MyApplication.analytics, "ConnectAct_onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsLogger.log(MyApplication.analytics, "ConnectAct_onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsLogger.log(MyApplication.analytics, "ConnectAct_onDestroy");
    }

}
