package com.drarinix.forum.util

import lib.common.util.prefs.PrefsHelper

/**
 * The extra parameters every column request carries: the ad uuid the app stored ("0" before one).
 */
object ValueUtils {

    /**
     * Read on every call, so a uuid stored later goes out with the next request.
     */
    fun getValue(): Map<String, String> = mapOf("ad_uuid" to PrefsHelper.getInstance().getString("ad_uuid", "0"))
}
