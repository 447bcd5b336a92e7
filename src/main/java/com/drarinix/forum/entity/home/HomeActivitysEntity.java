package com.drarinix.forum.entity.home;

import java.io.Serializable;

/**
 * The activity list as older versions cached it; a cache entry of this type is dropped.
 */
public class HomeActivitysEntity implements Serializable {
}
