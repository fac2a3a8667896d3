/*
 * Serves animation frames from a list of resource ids, decoding each frame on first request and
 * keeping it in its own array. Indexes past the end return the last frame.
 */
package com.game.framework.base;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class BitmapSeries {
    private Bitmap[] bitmaps;
    private int[] resIds;
    private Resources resources;

    public BitmapSeries(Resources resources, int[] resIds) {
        this.resources = resources;
        this.resIds = resIds;
        bitmaps = new Bitmap[this.resIds.length];
    }

    public Bitmap getFrame(int frameIndex) {
        return BitmapCache.getSeriesBitmap(resources, bitmaps, resIds,
                frameIndex, false);
    }
}
