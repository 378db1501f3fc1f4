// Stand-in for GifView (com.github.Cutta:GifView), written for this project.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** Plays a GIF resource in a loop (android.graphics.Movie), scaled to fit the view. */
public class GifView extends View {
    private Movie movie;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie does not draw on a hardware canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifResource(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(movie != null ? movie.width() : 0, widthMeasureSpec),
                resolveSize(movie != null ? movie.height() : 0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        // Here a GIF shorter than 1000 ms loops on a 1000 ms cycle; GifView falls back to 1000 ms
        // only when the duration is 0.
        movie.setTime((int) (SystemClock.uptimeMillis() % Math.max(movie.duration(), 1000)));
        movie.draw(canvas, 0, 0);
        postInvalidateOnAnimation();
    }
}
