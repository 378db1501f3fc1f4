// Stand-in for Skeleton's ViewSkeletonScreen (com.ethanhua:skeleton), written for this project.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Shows a skeleton layout in the target view's place (same parent, index and LayoutParams);
 * hide() puts the target back. With shimmer on, a tint of the shimmer colour pulses over it.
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
        View layout = LayoutInflater.from(target.getContext()).inflate(builder.layoutRes, parent, false);
        if (builder.shimmer) {
            FrameLayout frame = new FrameLayout(target.getContext());
            View tint = new View(target.getContext());
            tint.setBackgroundResource(builder.colorRes);
            // The library's shimmer is a ShimmerLayout that sweeps a gradient band across the
            // skeleton; here it is this tint fading between 0.2 and 0.6 alpha.
            AlphaAnimation pulse = new AlphaAnimation(0.2f, 0.6f);
            pulse.setDuration(builder.duration);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            tint.startAnimation(pulse);
            frame.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(tint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout = frame;
        }
        swap(target, layout);
        skeleton = layout;
    }

    @Override
    public void hide() {
        if (skeleton != null) {
            swap(skeleton, builder.target);
            skeleton = null;
        }
    }

    private static void swap(View out, View in) {
        ViewGroup parent = (ViewGroup) out.getParent();
        int index = parent.indexOfChild(out);
        parent.removeViewAt(index);
        parent.addView(in, index, out.getLayoutParams());
    }

    public static class Builder {
        private final View target;
        private int layoutRes;
        private boolean shimmer = true;
        /**
         * The library defaults to its own shimmer colour resource, not white.
         */
        private int colorRes = android.R.color.white;
        private int duration = 1000;

        public Builder(View target) {
            this.target = target;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        /** Ignored: the pulsing tint has no stripe to tilt. */
        public Builder angle(int angle) {
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
