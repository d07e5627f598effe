/*
 * Turns an APK link and description into an UpdateConfig and UiConfig and passes them to the
 * UpdateAppUtils singleton to run the update flow.
 */
package com.cyrano.app.widgets.utils

import android.content.Context
import com.cyrano.app.R
import com.cyrano.app.widgets.utils.bean.UploadParamBean
import kotlin.jvm.JvmStatic
import model.UiConfig
import model.UpdateConfig
import update.UpdateAppUtils

object RequestUtils {

    const val reuqestStatus = 200

    @JvmStatic
    fun requestUpdateInfo(
        context: Context?,
        apkUrl: String?,
        apkInfo: String?,
        isForce: Boolean
    ) {
        // The title is fixed here, so only the URL and description come from the caller.
        update(context, UploadParamBean(apkUrl, "版本更新啦!", apkInfo), isForce)
    }

    fun update(
        context: Context?,
        uploadParamBean: UploadParamBean,
        isForce: Boolean
    ) {
        // Checks Wi-Fi and MD5 and shows a notification with the launcher icon; only force comes
        // from the caller.
        val updateConfig = UpdateConfig()
        updateConfig.checkWifi = true
        updateConfig.force = isForce
        updateConfig.needCheckMd5 = true
        updateConfig.showNotification = true
        updateConfig.notifyImgRes = R.mipmap.ic_launcher
        val uiConfig = UiConfig()
        uiConfig.uiType = "CUSTOM"
        // Each !! throws if that bean field is null, so a null apkUrl or apkInfo from
        // requestUpdateInfo fails here before update() runs.
        UpdateAppUtils
            .getInstance()
            .apkUrl(uploadParamBean.apkUrl!!)
            .updateTitle(uploadParamBean.updateTitle!!)
            .updateContent(uploadParamBean.updateContent!!)
            .uiConfig(uiConfig)
            .updateConfig(updateConfig)
            .update()
    }
}
