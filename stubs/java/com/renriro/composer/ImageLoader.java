// Stand-in for the image loader of the com.renriro composer (outside code not in this project): it
// captures what a view shows as a bitmap.
package com.renriro.composer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ImageLoader {

    /**
     * Returns null for a view that has no size yet.
     */
    public Bitmap getBitmapFromView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
