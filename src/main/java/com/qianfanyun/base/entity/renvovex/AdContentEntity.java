/*
 * Holds one ad's ids, flags, texts and image attachments; attach starts as an empty list, so it is
 * only null if something explicitly sets null.
 */
package com.qianfanyun.base.entity.renvovex;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad from the ad API (renvovex/content).
 */
public class AdContentEntity {
    public int ad_id, ad_type, show_tag;
    public String title, desc, link_url, tag_text, publisher_avatar;
    public List<AttachEntity> attach = new ArrayList<>();

    public static class AttachEntity {
        public String url;
        public int width, height;
    }
}
