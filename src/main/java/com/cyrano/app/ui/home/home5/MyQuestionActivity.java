/*
 * Hosts a Home4Fragment, created with newInstance(false), in the container of its own layout, and
 * loads no data itself. The fragment is placed during initView with a replace transaction, and
 * initData is empty.
 */
package com.cyrano.app.ui.home.home5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.cyrano.app.R;
import com.cyrano.app.ui.home.Home4Fragment;
import com.cyrano.app.ui.home.home5.components.contracts.Home5Contract;
import com.cyrano.app.ui.home.home5.components.presenters.MyQuestionPresenter;

import org.privirix.core.base.mvp.BaseMvpActivity;

/**
 * 提问
 * 复用 Home4Fragment 界面
 */
public class MyQuestionActivity extends BaseMvpActivity<Home5Contract.MyQuestionView, MyQuestionPresenter>
        implements Home5Contract.MyQuestionView {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyQuestionActivity.class));
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_my_question;
    }

    @Override
    protected void init() {
        super.init();
        requestTranslucentStatusBar(Color.TRANSPARENT, false);
    }

    @Override
    protected void initView() {
        // replace removes any fragment already in R.id.container before adding the new one, so
        // fragments do not stack there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, Home4Fragment.newInstance(false)).commit();
    }

    @Override
    protected MyQuestionPresenter createPresenter() {
        return new MyQuestionPresenter();
    }

    @Override
    protected void initData() {

    }

}
