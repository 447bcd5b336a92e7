package com.qianfanyun.skinlibrary.helper;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.drarinix.forum.R;

/**
 * Names and colours the app's configuration gives.
 */
public class ConfigHelper {

    /** The name of the pai (moments) section. */
    public static String getPaiName(Context context) {
        // Read from string resources, not config.json, so it changes only with a new build.
        return context.getString(R.string.pai_name);
    }

    /** The app's main colour. */
    public static int getColorMainInt(Context context) {
        // Returns the packed ARGB colour int, not the resource id.
        return ContextCompat.getColor(context, R.color.color_main);
    }
}
