package com.qianfanyun.base.entity.user;

/**
 * Server answer, named only as a type by the services so far.
 */
public class UserInfoEntity {}
