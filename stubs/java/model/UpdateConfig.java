// Stand-in for the UpdateAppUtils library's update settings, which can't be had from a registry.
// Public fields, because RequestUtils (Kotlin) sets them as properties. Only force changes what the
// stand-in prompt does; the rest are accepted as the caller sets them: the system DownloadManager
// shows its own notification and no checksum is given to check.
package model;

public class UpdateConfig {

    /** A forced update can't be dismissed: no 取消 button and back does nothing. */
    public boolean force;
    public boolean checkWifi;
    public boolean needCheckMd5;
    public boolean showNotification;
    public int notifyImgRes;
}
