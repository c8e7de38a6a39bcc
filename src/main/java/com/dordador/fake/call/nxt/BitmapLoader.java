/*
 * Decodes one file twice. The first pass reads only the bounds; the second decodes the pixels at a
 * power-of-two sample size chosen from those bounds.
 */
package com.dordador.fake.call.nxt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes an image no larger than the size it is shown at needs.
 */
class BitmapLoader {

    /**
     * Halves the sample size while the image still covers reqWidth by reqHeight.
     */
    static Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        // The size doubles only while both halved sides still reach the request. For a 4000x3000
        // photo and a 1080x1920 request, 2000 >= 1080 holds but 1500 < 1920 fails, so the size
        // stays 1.
        while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
                && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
