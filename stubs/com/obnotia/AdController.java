package com.obnotia;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for LeadBolt's ad controller (an ad service is not rebuilt): an ad is a plain Dialog
 * with a short text and a button; notification, icon and audio ads are only logged.
 */
public class AdController {
    private static final String TAG = "LBAdController";

    interface AdListener {
        void onAdProgress();
    }

    /** Seconds between progress ticks. */
    int progressSeconds = 5;
    Handler progressHandler = new Handler(Looper.getMainLooper());
    Runnable progressRunnable = new AdProgressRunnable(this);
    boolean adClosed;
    boolean adClicked;
    AdListener adListener = new AdListener() {
        public void onAdProgress() {
            AdLog.i(TAG, "ad " + sectionId + " still showing");
        }
    };

    private final Context context;
    private final String sectionId;
    private Dialog dialog;

    public AdController(Context context, String sectionId) {
        this.context = context;
        this.sectionId = sectionId;
    }

    public void loadAd() {
        AdLog.i(TAG, "loadAd " + sectionId);
        progressHandler.post(new TeaseTimeRunnable(this));
    }

    public void loadAudioAd() {
        AdLog.i(TAG, "loadAudioAd " + sectionId);
    }

    public void loadNotification() {
        AdLog.i(TAG, "loadNotification " + sectionId);
    }

    public void loadIcon() {
        AdLog.i(TAG, "loadIcon " + sectionId);
    }

    void showAd() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setOnClickListener(new IgnoreClickListener(this));
        TextView label = new TextView(context);
        label.setText("Advertisement");
        label.setOnTouchListener(new CancelTouchListener(this));
        layout.addView(label);
        TextView text = new TextView(context);
        text.setText("LeadBolt ad " + sectionId);
        text.setOnClickListener(new FirstAdClickListener(this));
        layout.addView(text);
        Button button = new Button(context);
        button.setText("Open");
        button.setOnClickListener(new SecondAdClickListener(this));
        layout.addView(button);
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.show();
        AdLog.i(TAG, "showing ad " + sectionId);
        progressHandler.post(progressRunnable);
    }

    void onAdClick() {
        adClicked = true;
        adClosed = true;
        AdLog.i(TAG, "ad " + sectionId + " clicked");
        dialog.dismiss();
    }
}
