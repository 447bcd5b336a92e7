package com.qianfanyun.base.entity;

/**
 * WeChat mini-program parameters of a share.
 */
public class WxParams {
}
