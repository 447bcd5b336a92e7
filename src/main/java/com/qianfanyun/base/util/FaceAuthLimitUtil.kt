package com.qianfanyun.base.util

import android.widget.Toast
import app.common.utils.AppUtils
import app.settings.SettingsManager

/**
 * Whether an action (1: reply) waits for the user's face authentication, as the user's settings
 * say; when it does, the user is told so.
 */
class FaceAuthLimitUtil {
    companion object {
        fun isLimited(type: Int): Boolean {
            // With no limit settings, no action is limited.
            val limit = SettingsManager.getInstance().faceAuthLimit ?: return false
            // "!= true" also covers a null types list.
            if (limit.types?.contains(type) != true) {
                return false
            }
            // A Toast must be shown from the main thread, so callers must run this there.
            Toast.makeText(AppUtils.getContext(), limit.tip ?: "请先完成人脸认证", Toast.LENGTH_SHORT).show()
            return true
        }
    }
}
