package com.qianfanyun.base.entity;

import com.qianfanyun.base.entity.renvovex.AdContentEntity;

import java.util.List;

/**
 * An ad as the app shows it (share layer, converted ad content); fastjson fills its public fields.
 */
public class QfAdEntity {
    /**
     * fastjson matches these field names to the server's keys; renaming one leaves it unset.
     */
    public int ad_id, ad_type, full_screen, show_ad;
    public long expire_at, start_at, time;
    public String desc, direct, name, tag_text, source_icon;
    public List<AdContentEntity.AttachEntity> attach;
}
