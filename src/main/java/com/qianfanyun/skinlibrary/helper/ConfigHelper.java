package com.qianfanyun.skinlibrary.helper;

import android.content.Context;

import com.drarinix.forum.R;

/**
 * Names the app's configuration gives its sections.
 */
public class ConfigHelper {

    /** The name of the pai (moments) section. */
    public static String getPaiName(Context context) {
        return context.getString(R.string.pai_name);
    }
}
