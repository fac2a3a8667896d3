/*
 * Loads one typeface from the assets into a static field the first time loadFont runs; later loads
 * keep it, whatever asset they name, and applyFont sets it on a TextView.
 */
package com.game.framework.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontHelper {
    private static Typeface typeface;
    public static void applyFont(TextView textView) {
        textView.setTypeface(typeface);
    }

    public void loadFont(Context context, String assetName) {
        if (typeface == null) {
            AssetManager assets = context.getAssets();
            typeface = Typeface.createFromAsset(assets, assetName);
        }
    }
}
