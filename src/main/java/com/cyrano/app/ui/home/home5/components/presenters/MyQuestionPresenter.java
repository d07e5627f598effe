/*
 * Presenter bound to MyQuestionView; it adds no requests or methods beyond BasePresenter.
 */
package com.cyrano.app.ui.home.home5.components.presenters;

import com.cyrano.app.ui.home.home5.components.contracts.Home5Contract;

import org.privirix.core.base.mvp.BasePresenter;

public class MyQuestionPresenter extends BasePresenter<Home5Contract.MyQuestionView> {
}
