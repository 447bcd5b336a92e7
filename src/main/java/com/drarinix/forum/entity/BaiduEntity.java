package com.drarinix.forum.entity;

/**
 * A located address, named only as a type by the callers so far.
 */
public class BaiduEntity {
}
