package com.qianfanyun.base.retrofit;

/**
 * A paged list answer, named only as a type by the services so far.
 */
public class BaseListEntity<T> {
}
