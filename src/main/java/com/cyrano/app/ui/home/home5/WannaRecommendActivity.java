/*
 * Shows the user's referral QR code and lets them save the poster around it as an image or share
 * its link as text. The presenter loads a ShareQRCode on start and on pull-to-refresh;
 * onGetMyQRcode stores it, renders the QR bitmap and reveals the logo. Both buttons do nothing
 * until that code has arrived, and saving first asks for permission to write to storage.
 */
package com.cyrano.app.ui.home.home5;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrano.app.R;
import com.cyrano.app.tools.MediaScannerConnectionUtils;
import com.cyrano.app.tools.share.NativeShare;
import com.cyrano.app.ui.home.home5.components.beans.ShareQRCode;
import com.cyrano.app.ui.home.home5.components.contracts.Home5Contract;
import com.cyrano.app.ui.home.home5.components.presenters.WannaRecommendPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

import org.privirix.core.base.mvp.BaseMvpActivity;
import org.privirix.core.tools.BitmapHelper;
import org.privirix.core.tools.ToastHelper;
import org.privirix.core.tools.ViewHelper;

public class WannaRecommendActivity extends BaseMvpActivity<Home5Contract.WannaRecommendView, WannaRecommendPresenter> implements Home5Contract.WannaRecommendView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;
    @BindView(R.id.tvSaveCode)
    TextView tvSaveCode;
    @BindView(R.id.tvShareLink)
    TextView tvShareLink;
    /**
     * Null until the first successful load; guards both the save and the share actions.
     */
    private ShareQRCode code;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WannaRecommendActivity.class));
    }

    @Override
    protected void init() {
        super.init();
        requestTranslucentStatusBar(Color.TRANSPARENT, false);
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(layout -> getData());
    }

    @OnClick(R.id.tvSaveCode)
    void tvSaveCode() {
        if (code == null) return;
        // savePoster runs only from the granted callback, so a denied request saves nothing.
        AndPermission.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        savePoster();
                    }
                }).start();
    }

    private void savePoster() {
        showLoading();

        // The buttons are hidden so they are left out of the snapshot; INVISIBLE keeps their
        // space, so the container's size stays the same.
        tvSaveCode.setVisibility(View.INVISIBLE);
        tvShareLink.setVisibility(View.INVISIBLE);
        // The 200 ms delay gives the container a chance to redraw without the buttons before it is
        // captured; the buttons are restored right after the snapshot.
        llContainer.postDelayed(() -> {
            Bitmap bitmap = ViewHelper.getViewSnapshot(llContainer);
            tvSaveCode.setVisibility(View.VISIBLE);
            tvShareLink.setVisibility(View.VISIBLE);

            // A fixed file name at the root of external storage, so each save replaces the
            // previous poster; 90 is the JPEG compression quality.
            File picture = new File(Environment.getExternalStorageDirectory(), "dgb_share.jpg");
            BitmapHelper.saveToStorage(bitmap, picture, 90);
            hideLoading();
            // Asks the media scanner to index the new file so gallery apps can see it.
            MediaScannerConnectionUtils.refresh(WannaRecommendActivity.this, picture);
            ToastHelper.show("已保存图片至本地");
        }, 200);
    }

    @OnClick(R.id.tvShareLink)
    void tvShareLink() {
        if (code == null) return;
        NativeShare.sendText(this, "打工帮-推荐好工作\n" + code.url);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        getPresenter().getMyQRcode();
    }

    @Override
    public void onGetMyQRcode(ShareQRCode code) {
        refreshLayout.closeHeaderOrFooter();
        this.code = code;
        // The QR bitmap is sized to the image view's current width and height.
        ivQRCode.setImageBitmap(CodeUtils.createImage(code.url, ivQRCode.getWidth(), ivQRCode.getHeight(), null));
        ivLogo.setVisibility(View.VISIBLE);
    }

    @Override
    protected WannaRecommendPresenter createPresenter() {
        return new WannaRecommendPresenter();
    }

    @Override
    public void onTimeout() {
        refreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void onNoNetwork() {
        onTimeout();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_wanna_recommend;
    }

}
