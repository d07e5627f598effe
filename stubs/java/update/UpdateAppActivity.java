// Part of the stand-in for the UpdateAppUtils library, which can't be had from a registry.
// The update prompt: title, content, 立即更新 and (unless forced) 取消. Views are built in code
// because the stubs have no resources. 立即更新 hands the APK to the system DownloadManager.
package update;

import android.app.Activity;
import android.app.DownloadManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class UpdateAppActivity extends Activity {

    static final String EXTRA_URL = "url";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_FORCE = "force";

    private String url;
    private boolean force;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(EXTRA_URL);
        force = getIntent().getBooleanExtra(EXTRA_FORCE, false);
        // A dialog-themed activity would otherwise close on a tap outside it.
        setFinishOnTouchOutside(!force);

        int pad = dp(20);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));

        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(title);

        // Release notes can be long: they scroll, capped so the buttons stay on screen.
        TextView content = new TextView(this);
        content.setText(getIntent().getStringExtra(EXTRA_CONTENT));
        content.setTextSize(15);
        content.setPadding(0, dp(12), 0, dp(12));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        root.addView(scroll, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.END);
        if (!force) {
            Button cancel = new Button(this);
            cancel.setText("取消");
            cancel.setOnClickListener(v -> finish());
            buttons.addView(cancel);
        }
        Button ok = new Button(this);
        ok.setText("立即更新");
        ok.setOnClickListener(v -> download());
        buttons.addView(ok);
        root.addView(buttons);

        setContentView(root);
    }

    private void download() {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    // The notification names the app being downloaded.
                    .setTitle(getApplicationInfo().loadLabel(getPackageManager()))
                    .setMimeType("application/vnd.android.package-archive")
                    .setNotificationVisibility(
                            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    // The app's own external files dir needs no storage permission.
                    .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName());
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        } catch (RuntimeException e) {
            // Request refuses a missing or non-http(s) url (IllegalArgumentException) and an
            // unmounted external storage (IllegalStateException); the user is told instead.
            Toast.makeText(this, "无法下载更新", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
        // A forced update stays open: the button is the user's only way to try again.
        if (!force) {
            finish();
        }
    }

    /** The url's last path segment, e.g. ".../app-1.2.apk" gives "app-1.2.apk". */
    private String fileName() {
        String name = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? "update.apk" : name;
    }

    // minSdk 21 has no OnBackInvokedCallback, and the app doesn't opt in to predictive back, so
    // back still arrives here.
    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        if (!force) {
            super.onBackPressed();
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
