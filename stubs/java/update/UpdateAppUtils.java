// Stand-in for the UpdateAppUtils library, which can't be had from a registry.
// A small working replacement: collects the update the caller describes and opens
// update.UpdateAppActivity, which asks the user and downloads the APK with DownloadManager.
package update;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import model.UiConfig;
import model.UpdateConfig;

public class UpdateAppUtils {

    private static final String TAG = "UpdateAppUtils";

    private String apkUrl;
    private String updateTitle;
    private String updateContent;
    private UpdateConfig updateConfig = new UpdateConfig();

    private UpdateAppUtils() {
    }

    /** A fresh request each time, so nothing of an earlier prompt carries over. */
    public static UpdateAppUtils getInstance() {
        return new UpdateAppUtils();
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
        return this;
    }

    public UpdateAppUtils updateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    /** The prompt has a single look, so the UI settings are not read. */
    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig != null ? updateConfig : new UpdateConfig();
        return this;
    }

    /** Opens the prompt over whatever is on screen. */
    public void update() {
        // The caller hands over no Context, so the running application is taken from the framework.
        Application app = currentApplication();
        if (app == null) {
            Log.w(TAG, "no running application: update prompt not shown");
            return;
        }
        Intent intent = new Intent(app, UpdateAppActivity.class)
                // Started from the application context, outside any activity's task.
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(UpdateAppActivity.EXTRA_URL, apkUrl)
                .putExtra(UpdateAppActivity.EXTRA_TITLE, updateTitle)
                .putExtra(UpdateAppActivity.EXTRA_CONTENT, updateContent)
                .putExtra(UpdateAppActivity.EXTRA_FORCE, updateConfig.force);
        app.startActivity(intent);
    }

    /** ActivityThread is hidden from the SDK, hence reflection. */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "cannot reach ActivityThread.currentApplication()", e);
            return null;
        }
    }
}
