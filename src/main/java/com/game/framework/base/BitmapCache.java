/*
 * Decodes each bitmap by resource id once and keeps it in a static map. getSeriesBitmap adds a
 * per-series array, filled lazily from that map, and maps a frame index onto it.
 */
package com.game.framework.base;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public class BitmapCache {
    private static HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();

    public static Bitmap getBitmap(Resources resources, int resId) {
       Bitmap bitmap = cache.get(resId);

        if(bitmap == null) {
            bitmap = BitmapFactory.decodeResource(resources, resId);
            cache.put(resId, bitmap);
        }
        return bitmap;
    }

    /**
     * @param seriesBitmaps 图片 缓存数组
     * @param resIds 资源数组id
     * @param index 索引
     * @param cycle true 表示循环
     */
    public static Bitmap getSeriesBitmap(Resources resources,
                                         Bitmap[] seriesBitmaps, int[] resIds, int index, boolean cycle) {
        if(cycle) {
            // Cycling wraps the index: with 4 frames, index 9 gives 1. A negative index stays
            // negative here and is clamped to 0 below.
            index = index % seriesBitmaps.length;
        } else if(index >= seriesBitmaps.length) {
            // Without cycling, indexes past the end give the last frame: with 4 frames, index 9
            // gives 3.
            index = seriesBitmaps.length - 1;
        }

        if(index < 0) {
            index = 0;
        }

        Bitmap singleBitmap;
        try {
            singleBitmap = seriesBitmaps[index];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new SeriesIndexException("series.len=" + seriesBitmaps.length
                    + ";resids.len=" + resIds.length + ";index=" + index, e);
        }

        if(singleBitmap == null) {
            singleBitmap = BitmapCache.getBitmap(resources, resIds[index]);

            seriesBitmaps[index] = singleBitmap;
        }

        return singleBitmap;
    }
}
