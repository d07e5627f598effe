/*
 * Shows a splash ad only on the first entry in the process, then opens MainActivity and finishes
 * with a fade transition. firstEnter is static, so it outlives each SplashActivity instance for
 * the life of the process. Later entries skip the ad and go straight to MainActivity. The ad
 * helper calls showMainActivity when it is done.
 */
package com.cyrano.app.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.cyrano.app.R;
import com.cyrano.app.ad.tools.SplashAdHelper;

import org.privirix.core.base.BaseActivity;
import org.privirix.core.base.utils.ActivityStackManager;

public class SplashActivity extends BaseActivity {
    private static boolean firstEnter = true;

    /**
     * 跳转到 [SplashActivity]
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_splash;
    }

    FrameLayout splashAdContainer;

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        splashAdContainer = findViewById(R.id.splashAdContainer);
    }

    @Override
    protected void initData() {
        if (firstEnter) {
            firstEnter = false;
            SplashAdHelper.inject(this, splashAdContainer)
                    .setOnShowMainActivityListener(this::showMainActivity)
                    .load()
            ;
        } else {
            showMainActivity();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_dialog_fade_in,
                R.anim.anim_dialog_fade_out);
    }

    private void showMainActivity() {
        // Skips starting a second MainActivity when one is already on the stack; either way this
        // activity finishes.
        if (!ActivityStackManager.hasInstanceOf(MainActivity.class)) {
            MainActivity.start(this);
        }
        finish();
    }


}
