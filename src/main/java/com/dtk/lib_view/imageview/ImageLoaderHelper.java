/*
 * Loads images into views through Glide as bitmaps, center-cropped and then clipped to a rounded
 * rectangle with a radius for each corner. The helper is a lazily created singleton holding the
 * application context, so it can outlive the activity that first asked for it. Corner radii are
 * given in dp and become pixels once, in the transformation's constructor, from the screen
 * density. loadWithRadius is the equal-corner case of loadWithCorners.
 */
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** Glide loads, center-cropped with rounded corners (radii in dp). */
public class ImageLoaderHelper {

    private static ImageLoaderHelper instance;

    private final Context context;

    private ImageLoaderHelper(Context context) {
        // The application context keeps the static instance from holding on to the calling
        // activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageLoaderHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderHelper(context);
        }
        return instance;
    }

    public void loadWithCorners(String url, ImageView view, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // Transformations apply in the order given, so the corners are cut from the already
        // cropped bitmap.
        Glide.with(context).load(url).asBitmap()
                .transform(new CenterCrop(context),
                        new CornersTransformation(context, topLeft, topRight, bottomLeft, bottomRight))
                .into(view);
    }

    public void loadWithRadius(String url, ImageView view, float radius) {
        loadWithCorners(url, view, radius, radius, radius, radius);
    }

    static class CornersTransformation extends BitmapTransformation {
        private final float[] radii;
        private final String id;

        CornersTransformation(Context context, float tl, float tr, float bl, float br) {
            super(context);
            // Converts the dp radii to pixels: topLeft 4 at density 2 becomes 8 px for both its x
            // and its y radius.
            float d = context.getResources().getDisplayMetrics().density;
            // Path order: top-left, top-right, bottom-right, bottom-left (x and y each).
            radii = new float[]{tl * d, tl * d, tr * d, tr * d, br * d, br * d, bl * d, bl * d};
            // Glide caches results by this id, so it includes every radius and the density; loads
            // with equal values share cached bitmaps.
            id = "CornersTransformation(" + tl + "," + tr + "," + bl + "," + br + "," + d + ")";
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int width = source.getWidth();
            int height = source.getHeight();
            // Reuses a pooled bitmap of the source size when there is one; it may hold old pixels,
            // which the erase below removes.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            // Pixels outside the rounded path stay transparent.
            result.eraseColor(Color.TRANSPARENT);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader paints the source pixel by pixel, and the path lies inside the source
            // bounds, so CLAMP never has to extend an edge.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
            new Canvas(result).drawPath(path, paint);
            return result;
        }

        @Override
        public String getId() {
            return id;
        }
    }
}
