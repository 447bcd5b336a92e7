package com.qianfanyun.base.entity;

import com.drarinix.forum.R;

/**
 * Why a page shows no content: type 1 blocked by the user, otherwise nothing there yet; and the text.
 */
public class NoDataEntity {
    public int type;
    public String text;

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    /** The picture for that reason. */
    public static int getImg(int type) {
        // Any type other than 1, including 0 or an unknown value, gets the empty picture.
        return type == 1 ? R.drawable.icon_no_data_blocked : R.mipmap.icon_empty;
    }
}
