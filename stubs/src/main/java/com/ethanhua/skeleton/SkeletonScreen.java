// Stand-in for Skeleton's SkeletonScreen (com.ethanhua:skeleton), written for this project.
package com.ethanhua.skeleton;

/** A placeholder shown in a view's place while its data loads. */
public interface SkeletonScreen {
    void show();

    void hide();
}
