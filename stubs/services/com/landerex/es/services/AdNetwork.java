package com.landerex.es.services;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad network's SDK, which can't be had here. A video ad is loaded at once, and each
 * ad shown is a plain solid placeholder with a word on it, each kind in its own colour. A tap closes
 * a full-screen one.
 */
public class AdNetwork {
    private boolean videoLoaded;

    public void loadVideo(Runnable onLoaded) {
        videoLoaded = true;
        onLoaded.run();
    }

    public boolean isVideoLoaded() {
        return videoLoaded;
    }

    public void showVideo(Activity activity, Runnable onClosed) {
        videoLoaded = false;
        showFullScreen(activity, placeholder(activity, "Video ad", 0xFFB71C1C), onClosed);
    }

    public void showInterstitial(Activity activity, Runnable onClosed) {
        showFullScreen(activity, placeholder(activity, "Screen ad", 0xFF0D47A1), onClosed);
    }

    public View nativeAD(Context context) {
        return placeholder(context, "Native ad", 0xFF1B5E20);
    }

    public View centerAD(Context context) {
        return placeholder(context, "Center ad", 0xFF6A1B9A);
    }

    private static void showFullScreen(Activity activity, View ad, Runnable onClosed) {
        activity.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ad.setOnClickListener(v -> {
            ((ViewGroup) v.getParent()).removeView(v);
            onClosed.run();
        });
    }

    private static TextView placeholder(Context context, String word, int colour) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(colour);
        return view;
    }
}
