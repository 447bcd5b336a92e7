package com.qianfanyun.base.entity.pai;

/**
 * Server answer, named only as a type by the services so far.
 */
public class UserAlbumEntity {
    public static class DataEntity {
    }
}
