/*
 * The only state is the activity from init, which every other method uses, so init must run first.
 * Placeholders are found by their slot tag in the content view, so a second showAd for a slot
 * already shown does nothing and fires no onAdShow. A tap rewards if asked, removes the view, then
 * reports close.
 */
package com.hn.union.hnu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.ad.sdk.platform.IHNCustomListener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the ad platform's SDK, which is not rebuilt here. An ad is a plain placeholder: a
 * solid block in the activity with its slot's name on it. A tap on it stands for the ad watched to
 * its end: a reward video reports its reward, then the ad closes. requestCustomData stands in for
 * the cloud-control server: it reads the JSON from the file that the system property
 * hn.customData names.
 */
public class HNCUnionSDK {
    private static final String TAG = "HNCUnionSDK";
    private static Activity mActivity = null;

    public static void init(Activity activity) {
        mActivity = activity;
        Log.d(TAG, "init " + activity.getClass().getName());
    }

    // A plain privacy-agreement dialog, shown on the UI thread.
    public static void showClDialog() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mActivity)
                        .setTitle("Privacy agreement")
                        .setMessage("Stand-in for the ad platform's privacy agreement.")
                        .setPositiveButton("Agree", null)
                        .show();
            }
        });
    }

    // Shows the placeholder of a slot, once; Gravity.FILL fills the screen. Runs on the UI thread.
    public static void showAd(final String slot, int color, int gravity, final boolean rewarded, final IHNAdListener listener) {
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (content.findViewWithTag(slot) != null) {
            return;
        }
        TextView view = new TextView(mActivity);
        view.setTag(slot);
        view.setText(slot);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewarded) {
                    listener.onAdReward();
                }
                hideAd(slot);
                listener.onAdClose();
            }
        });
        int height = gravity == Gravity.FILL ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity));
        Log.d(TAG, "show " + slot);
        listener.onAdShow();
    }

    // Takes a slot's placeholder down, if it shows. Runs on the UI thread.
    public static void hideAd(String slot) {
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        View view = content.findViewWithTag(slot);
        if (view != null) {
            content.removeView(view);
            Log.d(TAG, "hide " + slot);
        }
    }

    // The cloud config: the text of the file that hn.customData names, answered on the main looper.
    public static void requestCustomData(Activity activity, final IHNCustomListener listener) {
        final String path = System.getProperty("hn.customData");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (path == null) {
                    listener.onFail("no hn.customData setting");
                    return;
                }
                String text;
                try {
                    text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    listener.onFail(e.toString());
                    return;
                }
                listener.onSuccess(text);
            }
        });
    }
}
