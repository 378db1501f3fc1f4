// Stand-in for ConvenientBanner's OnItemClickListener (com.bigkoo:convenientbanner), written for this project.
package com.bigkoo.convenientbanner.listener;

/** A tap on the banner page at {@code position}. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
