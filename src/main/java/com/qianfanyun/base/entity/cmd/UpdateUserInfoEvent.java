package com.qianfanyun.base.entity.cmd;

/**
 * The signed-in user's data changed.
 */
public class UpdateUserInfoEvent {
}
