/*
 * Shows the servers in AppSettings.servers as a searchable country list. When the device is
 * offline, or the shared list is null or empty, it falls back to a no-data layout with a Retry
 * action. onCreate wires the views, the search box and Retry, then either builds the list through
 * populateList or shows the no-data layout; Retry can start a ServerFetchTask instead. onResume
 * installs a Handler in AppSettings.handler that repeats the same check on a message whose what is
 * 1. Search swaps the adapter's servers field, so it has effect only after populateList has
 * created countryAdapter.
 */
package com.zenlanix.freevpn.boostervpn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlanix.freevpn.R;
import com.zenlanix.freevpn.boostervpn.model.ServerModel;
import com.zenlanix.freevpn.boostervpn.util.MyApplication;

import ads.InterstitialManager;
import ads.NativeBannerAds;
import country.picker.CountryAdapter;
import app.vpn.AppSettings;
import app.vpn.ServerFetchTask;
import ui.listeners.AnalyticsLogger;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class SelectCountryActivity extends AppCompatActivity {
    public static final int defaultPosition = 0;

    /**
     * Null until populateList first runs; the search watcher checks for null before swapping in a
     * filtered list.
     */
    public CountryAdapter countryAdapter;

    /**
     * Visible when offline or when AppSettings.servers is null or empty; hidden each time the list
     * is built.
     */
    public LinearLayout noDataLayout;

    /**
     * Made visible only by Retry when it starts a server fetch; every other branch in this class
     * sets it INVISIBLE.
     */
    public ProgressBar loadingBar;

    public EditText searchEditText;

    public TextView retryText;

    public RecyclerView countryRecyclerView;

    /**
     * Hides the soft keyboard for the given activity's window. The call needs a View to take a
     * window token from, so a new View is created when nothing in the activity has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);

        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs through the dispatcher first; the interstitial request and
        // the analytics event follow it.
        getOnBackPressedDispatcher().onBackPressed();
        InterstitialManager.showInterstitial(this,"SelectCountryAct_back");
        AnalyticsLogger.log(MyApplication.analytics,"SelectCountryAct_onBackPressed");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the window draw behind transparent status and navigation bars and sets a drawable
        // background; a missing drawable resource is only printed, so the layout is still set.
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(getDrawable(R.drawable.status_singal));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_select_country);

        InterstitialManager.showInterstitial(this,"SelectCountryAct");
        MyApplication.analytics.logEvent("SelectCountryAct_onCreate" , new Bundle());

        //---------- Google Native banner--------------
        FrameLayout googleNativeBanner = findViewById(R.id.google_native_banner);
        CardView viewHideShow = findViewById(R.id.native_banner_lyt_hide_show);
        NativeBannerAds.loadNativeBannerAd(this, googleNativeBanner, viewHideShow, AppSettings.nativeBannerAdId);

        AnalyticsLogger.logEvent(this,"Open_Chng_Ctry");

        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the back arrow through onBackPressed, so it gets the same interstitial
                // and analytics as the system back key.
                onBackPressed();
            }
        });

        searchEditText = findViewById(R.id.tv_search);
        LinearLayout searchLayout = findViewById(R.id.ll_search);
        // Tapping anywhere in the search row focuses the text field and asks for the keyboard as
        // an implicit request.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            // Filters on every text change, including the reset done in onPause. Offline, it only
            // shows a toast and leaves the list alone. A query that starts with a space is
            // ignored, so the list keeps its previous filter.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (InterstitialManager.isNetworkAvailable(SelectCountryActivity.this)) {
                    if (!s.toString().startsWith(" ")) {
                        String search = s.toString().trim();
                        // There is nothing to filter when the shared list is null or empty, so a
                        // toast is shown instead.
                        if (AppSettings.servers != null && !AppSettings.servers.isEmpty()) {
                            // keep only the servers whose country name contains the query
                            ArrayList<ServerModel> filtered = new ArrayList<>();
                            if (AppSettings.servers != null && AppSettings.servers.size() > 0) {
                                for (ServerModel model : AppSettings.servers) {
                                    // Case-insensitive substring match on the country name: the
                                    // query "GER" is lowered to "ger" and keeps a server named
                                    // "Germany". An empty query keeps every server, which is how
                                    // clearing the box restores the full list.
                                    if (model.getCountryname().toLowerCase().contains(search.toLowerCase())) {
                                        filtered.add(model);
                                    }
                                }
                            }
                            // A screen opened offline has no list to filter until Retry builds it.
                            if (countryAdapter != null) {
                                // The adapter now lists this new ArrayList instead of
                                // AppSettings.servers, until the next text change or until
                                // populateList makes a new adapter.
                                countryAdapter.servers = filtered;
                                countryAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(
                                    SelectCountryActivity.this,
                                    "Something want wrong!",
                                    Toast.LENGTH_SHORT)
                                .show();
                        }
                    }
                } else {
                    Toast.makeText(
                            SelectCountryActivity.this,
                            "Please check internet connection",
                            Toast.LENGTH_SHORT)
                        .show();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void afterTextChanged(Editable s) {}
        });
        // Sets MainActivity's static paused flag when this screen is created; nothing in this
        // class clears it.
        MainActivity.paused = true;
        noDataLayout = findViewById(R.id.ll_no_data);
        retryText = findViewById(R.id.tv_retry);
        loadingBar = findViewById(R.id.mLoading);
        countryRecyclerView = findViewById(R.id.recycler_view);
        // Initial state: online with servers builds the list at once; online without servers, or
        // offline, shows the no-data layout so the user can press Retry.
        if (InterstitialManager.isNetworkAvailable(this)) {
            if (AppSettings.servers != null && !AppSettings.servers.isEmpty()) {
                loadingBar.setVisibility(View.INVISIBLE);
                noDataLayout.setVisibility(View.INVISIBLE);
                populateList();
            } else {
                loadingBar.setVisibility(View.INVISIBLE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.INVISIBLE);
        }
        // Retry repeats the initial check, with one difference: when online with no servers, it
        // shows the spinner and starts a ServerFetchTask. The no-data layout stays visible until a
        // what 1 message reaches the handler installed in onResume, which hides the spinner and
        // either builds the list or keeps the no-data state.
        retryText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (InterstitialManager.isNetworkAvailable(SelectCountryActivity.this)) {
                            if (AppSettings.servers != null && !AppSettings.servers.isEmpty()) {
                                loadingBar.setVisibility(View.INVISIBLE);
                                noDataLayout.setVisibility(View.INVISIBLE);
                                populateList();
                            } else {
                                loadingBar.setVisibility(View.VISIBLE);
                                new ServerFetchTask(SelectCountryActivity.this).execute();
                            }
                        } else {
                            Toast.makeText(
                                            SelectCountryActivity.this,
                                            "Please check internet connection",
                                            Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsLogger.log(MyApplication.analytics,"SelectCountryAct_onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the search fires onTextChanged, so after a return the list shows every server
        // again rather than the last filter, as long as the device is online and the shared list
        // is non-empty.
        try {
            searchEditText.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideKeyboard(this);
        AnalyticsLogger.log(MyApplication.analytics,"SelectCountryAct_onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces AppSettings.handler with one bound to this activity, so a what 1
        // message is handled by whichever screen resumed last. Being created on the main thread,
        // the Handler runs its callback there, where the views may be touched.
        AppSettings.handler =
                new Handler(
                        new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message message) {
                                // On what equal to 1 it re-runs the same three-way check as
                                // onCreate; other messages are ignored.
                                if (message.what == 1) {
                                    message.what = 0;
                                    if (InterstitialManager.isNetworkAvailable(
                                            SelectCountryActivity.this)) {
                                        if (AppSettings.servers != null
                                                && !AppSettings.servers.isEmpty()) {
                                            loadingBar.setVisibility(View.INVISIBLE);
                                            noDataLayout.setVisibility(View.INVISIBLE);
                                            populateList();
                                        } else {
                                            loadingBar.setVisibility(View.INVISIBLE);
                                            noDataLayout.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        loadingBar.setVisibility(View.INVISIBLE);
                                    }
                                }
                                // Returning false lets the Handler's own handleMessage run too,
                                // which does nothing for a plain Handler.
                                return false;
                            }
                        });
        AnalyticsLogger.log(MyApplication.analytics,"SelectCountryAct_onResume");
    }

    /**
     * Builds a new vertical layout manager and a new CountryAdapter over AppSettings.servers on
     * each call, dropping any search filter set earlier. Each of its three callers first checks
     * that the shared list is non-null and non-empty.
     */
    public final void populateList() {
        countryRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        countryAdapter = new CountryAdapter(this, AppSettings.servers);
        countryRecyclerView.setAdapter(countryAdapter);
    }
}
