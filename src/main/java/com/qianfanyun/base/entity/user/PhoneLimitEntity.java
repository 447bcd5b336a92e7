package com.qianfanyun.base.entity.user;

/**
 * Server answer, named only as a type by the callers so far.
 */
public class PhoneLimitEntity {
}
