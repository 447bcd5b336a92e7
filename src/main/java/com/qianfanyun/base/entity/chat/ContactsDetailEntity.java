package com.qianfanyun.base.entity.chat;

/**
 * Server answer, named only as a type by the services so far.
 */
public class ContactsDetailEntity {}
