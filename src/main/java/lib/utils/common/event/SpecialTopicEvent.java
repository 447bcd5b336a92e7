package lib.utils.common.event;

import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;

/**
 * Posted by HomeSpecialTopicFragment when a topic's first page arrives; carries the page's
 * extras (the topic's info and share data).
 */
public class SpecialTopicEvent {
    private final ModuleDataEntity.DataEntity.ExtEntity data;

    /**
     * Holds the response's ext object itself, not a copy, so receivers share it with the poster.
     */
    public SpecialTopicEvent(ModuleDataEntity.DataEntity.ExtEntity data) {
        this.data = data;
    }

    public ModuleDataEntity.DataEntity.ExtEntity getData() {
        return data;
    }
}
