/*
 * Binds the second home tab's view to BasePresenter without issuing any requests of its own.
 */
package com.cyrano.app.ui.home.components.presenter;

import com.cyrano.app.ui.home.components.contract.HomeContract;

import org.privirix.core.base.mvp.BasePresenter;

public class Home2Presenter extends BasePresenter<HomeContract.Home2View> {
}
