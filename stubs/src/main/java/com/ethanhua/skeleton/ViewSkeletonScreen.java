// Stand-in for Skeleton's ViewSkeletonScreen (com.ethanhua:skeleton), written for this project.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows a skeleton layout in the target view's place (same parent, index and LayoutParams);
 * hide() puts the target back. With shimmer on, the skeleton is tinted with the shimmer colour.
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
            tint.setAlpha(0.5f);
            frame.addView(layout, new FrameLayout.LayoutParams(-1, -1));
            frame.addView(tint, new FrameLayout.LayoutParams(-1, -1));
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
        private int colorRes = android.R.color.white;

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

        /** Ignored: the tint does not move. */
        public Builder duration(int duration) {
            return this;
        }

        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        /** Ignored: the tint does not move. */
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
