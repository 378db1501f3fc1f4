// Stand-in for GifView (com.github.Cutta:GifView), written for this project.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays a GIF resource, scaled to fit the view, in a loop (android.graphics.Movie). Where the GIF
 * cannot be decoded as a movie, its first frame is shown still.
 */
public class GifView extends View {
    private Movie movie;
    private Bitmap still;
    private long startTime;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        // Movie does not draw on a hardware canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        InputStream in = getResources().openRawResource(resId);
        movie = Movie.decodeStream(in);
        still = movie == null ? BitmapFactory.decodeResource(getResources(), resId) : null;
        startTime = SystemClock.uptimeMillis();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = movie != null ? movie.width() : still != null ? still.getWidth() : 0;
        int h = movie != null ? movie.height() : still != null ? still.getHeight() : 0;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = movie != null ? movie.width() : still != null ? still.getWidth() : 0;
        int h = movie != null ? movie.height() : still != null ? still.getHeight() : 0;
        if (w <= 0 || h <= 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / w, (float) getHeight() / h);
        canvas.save();
        canvas.translate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        canvas.scale(scale, scale);
        if (movie != null) {
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            movie.setTime((int) ((SystemClock.uptimeMillis() - startTime) % duration));
            movie.draw(canvas, 0, 0);
            postInvalidateOnAnimation();
        } else {
            canvas.drawBitmap(still, 0, 0, null);
        }
        canvas.restore();
    }
}
