// Stand-in for the ad service, which is not rebuilt here: it shows a placeholder banner and a
// plain dialog in the interstitial's place, and hands sharing on to ShareHelper.
package com.game.balloon.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.balloon.wdma.listener.JsonListener;
import com.game.balloon.wdma.widget.ExitListener;
import com.game.balloon.wdma.widget.ResumeListener;
import com.game.framework.service.share.ShareHelper;

import org.json.JSONObject;

public class AdHelper {
    private static ExitListener exitListener;
    private static ResumeListener resumeListener;

    public static void init(Activity activity) {
        initDelayed(activity, 0);
    }

    /** Answers a JsonListener activity with onResult on the main thread after ms. */
    public static void initDelayed(final Activity activity, long ms) {
        if (activity instanceof JsonListener) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    ((JsonListener) activity).onResult(new JSONObject());
                }
            }, ms);
        }
    }

    public static void loadBanner(Activity activity, LinearLayout area) {
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.LTGRAY);
        area.removeAllViews();
        area.addView(banner);
    }

    public static void showBanner(Activity activity, LinearLayout area) {
        loadBanner(activity, area);
    }

    public static void registerListeners(Activity activity, ExitListener exit, ResumeListener resume) {
        exitListener = exit;
        resumeListener = resume;
    }

    public static void showInterstitial(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("Ad").setCancelable(false)
                .setPositiveButton("Exit", (dialog, which) -> exitListener.onExit())
                .setNegativeButton("Resume", (dialog, which) -> resumeListener.onResume())
                .show();
    }

    public static void openShare(Activity activity) {
        ShareHelper.shareText(activity, null);
    }

    public static void showResultAd(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void pause(Activity activity) {
    }

    public static void resume(Activity activity) {
    }

    public static void destroy(Activity activity) {
    }
}
