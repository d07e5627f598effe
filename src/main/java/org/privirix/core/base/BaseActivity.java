package org.privirix.core.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.privirix.core.R;
import org.privirix.core.base.utils.ActivityStackManager;

/**
 * Every screen: sets the layout from setContentLayoutRes(), binds its views, then runs init(),
 * initView() and initData() in that order. It also owns the loading dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.add(this);
        setContentView(setContentLayoutRes());
        unbinder = ButterKnife.bind(this);
        init();
        initView();
        initData();
    }

    protected abstract int setContentLayoutRes();

    protected abstract void init();

    protected abstract void initView();

    protected abstract void initData();

    public Context getContext() {
        return this;
    }

    /**
     * Lets the content draw behind a status bar of the given colour. With darkText the status bar
     * icons turn dark, for pages whose top is light.
     */
    public void requestTranslucentStatusBar(int color, boolean darkText) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public void showLoading() {
        showLoading(null);
    }

    /**
     * One dialog per screen: a second call only changes its message.
     */
    public void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.core_dialog_loading);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        TextView tvMessage = loadingDialog.findViewById(R.id.tvLoadingMessage);
        tvMessage.setText(message == null ? "加载中..." : message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        unbinder.unbind();
        ActivityStackManager.remove(this);
        super.onDestroy();
    }
}
