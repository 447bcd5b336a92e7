package com.qianfanyun.base.entity;

import com.qianfanyun.base.entity.user.UserInfoEntity;

/**
 * The two halves of the settings: the forum's init index and the caller's user info.
 */
public class BaseSettingDataEntity {
    /**
     * Both halves start null and the setters take any value, so callers check each half for null.
     */
    private InitIndexEntity initIndexEntity;
    private UserInfoEntity userInfoEntity;

    public InitIndexEntity getInitIndexEntity() {
        return initIndexEntity;
    }

    public void setInitIndexEntity(InitIndexEntity initIndexEntity) {
        this.initIndexEntity = initIndexEntity;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }
}
