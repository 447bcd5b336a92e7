package com.qianfanyun.base.entity.infoflowmodule;

import com.qianfanyun.base.entity.home.InfoFlowEntity;

import java.util.List;

/**
 * An info-flow list item (an ad converted into one).
 */
public class InfoFlowListEntity {
    /**
     * attach_num is kept apart from attaches, so the two can disagree.
     */
    public int advert_id, ad_type, attach_num;
    public long time;
    public String title, desc, direct;
    public List<InfoFlowEntity.AttacheEntity> attaches;
}
