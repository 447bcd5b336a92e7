package com.qianfan.qfim.core;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the IM SDK's contact manager (not served): keeps the blacklisted IM accounts in BLACKLIST.
 */
public class ImContactManager {
    public static final Set<String> BLACKLIST = new LinkedHashSet<>();

    public static void addToBlackList(String account) {
        BLACKLIST.add(account);
    }

    public static void removeFromBlackList(String account) {
        BLACKLIST.remove(account);
    }
}
