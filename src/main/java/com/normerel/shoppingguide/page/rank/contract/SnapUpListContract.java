package com.normerel.shoppingguide.page.rank.contract;

import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.mvp.BaseView;

public interface SnapUpListContract {

    /**
     * View side of the snap-up list: receives the loaded entity.
     */
    interface SnapUpListView extends BaseView {

        /** null or no goods shows the empty state */
        void showSnapUpList(SnapUpListItemEntityPhp entity);
    }
}
