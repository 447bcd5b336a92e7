package com.qianfanyun.base.entity.renvovex;

import com.qianfanyun.base.entity.BaseEntity;

/**
 * The envelope of the ad API's answers: {"ret":0,"text":"","data":...}, as every answer's.
 */
public class RenvoVexBaseEntity<T> extends BaseEntity<T> {
}
