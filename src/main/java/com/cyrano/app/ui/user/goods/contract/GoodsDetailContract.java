/*
 * Declares an empty view contract that only inherits BaseView's methods.
 */
package com.cyrano.app.ui.user.goods.contract;

import org.privirix.core.base.mvp.BaseView;

public class GoodsDetailContract {

    public interface GoodsDetailView extends BaseView {
    }

}
