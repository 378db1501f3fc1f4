// Stand-in for Skeleton's ViewSkeletonScreen (com.ethanhua:skeleton), written for this project.
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows a skeleton layout in the target view's place (same parent, index and LayoutParams);
 * hide() puts the target back. With shimmer on, a tilted band of the shimmer colour sweeps over
 * the skeleton.
 */
public class ViewSkeletonScreen implements SkeletonScreen {
    private final Builder builder;
    private View skeleton;

    private ViewSkeletonScreen(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void show() {
        View target = builder.target;
        ViewGroup parent = (ViewGroup) target.getParent();
        if (skeleton != null || parent == null) {
            return;
        }
        Context context = target.getContext();
        View layout = LayoutInflater.from(context).inflate(builder.layoutRes, parent, false);
        if (builder.shimmer) {
            FrameLayout frame = new FrameLayout(context);
            frame.addView(layout, new FrameLayout.LayoutParams(-1, -1));
            frame.addView(new Shimmer(context, ContextCompat.getColor(context, builder.colorRes),
                    builder.angle, builder.duration), new FrameLayout.LayoutParams(-1, -1));
            layout = frame;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(layout, index, params);
        skeleton = layout;
    }

    @Override
    public void hide() {
        if (skeleton == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) skeleton.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(skeleton);
            parent.removeViewAt(index);
            parent.addView(builder.target, index, skeleton.getLayoutParams());
        }
        skeleton = null;
    }

    public static class Builder {
        private final View target;
        private int layoutRes;
        private boolean shimmer = true;
        private int duration = 1000;
        private int colorRes = android.R.color.white;
        private int angle = 20;

        public Builder(View target) {
            this.target = target;
        }

        /** The skeleton layout shown in the target's place. */
        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        /** Milliseconds of one sweep of the shimmer. */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        /** Colour resource of the shimmer band. */
        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        /** Tilt of the shimmer band in degrees. */
        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    /** A band of colour, tilted by the angle, that sweeps from left to right again and again. */
    private static class Shimmer extends View {
        private final Paint paint = new Paint();
        private final Matrix matrix = new Matrix();
        private final ValueAnimator animator = ValueAnimator.ofFloat(-1f, 2f);
        private final int color;
        private final int angle;
        private float progress;

        Shimmer(Context context, int color, int angle, int duration) {
            super(context);
            this.color = color;
            this.angle = angle;
            animator.setDuration(duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            paint.setShader(new LinearGradient(0, 0, w / 3f, 0,
                    new int[]{Color.TRANSPARENT, color, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            animator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            animator.cancel();
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (paint.getShader() == null) {
                return;
            }
            matrix.setRotate(angle);
            matrix.postTranslate(progress * getWidth(), 0);
            paint.getShader().setLocalMatrix(matrix);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }
}
