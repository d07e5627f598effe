/*
 * Declares the callbacks for the goods screen: classification list loaded, ad configuration
 * loaded, and a create or edit succeeded.
 */
package com.cyrano.app.ui.user.goods.contract;

import com.cyrano.app.ui.user.goods.bean.AdConfigBean;
import com.cyrano.app.ui.user.goods.bean.GoodsClassfyBean;

import java.util.List;

import org.privirix.core.base.mvp.BaseView;

public class GoodsContract {

    public interface createGoodsView extends BaseView {

        void ResponseListSuccess(List<GoodsClassfyBean> list);

        void getAdConfigSuccess(AdConfigBean bean);

        void uploadSuccess();
    }
}
