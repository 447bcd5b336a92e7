/*
 * Lists a user's dynamics in a profile tab, one row per item, paged by the base class's page
 * number until the server stops reporting more.
 */
package com.drarinix.forum.fragment.person;

import android.os.Bundle;

import com.qianfanyun.base.entity.my.ResultUserDynamicEntity;

import java.util.ArrayList;
import java.util.List;

import app.api.service.UserService;
import app.common.http.HttpManager;

/**
 * A home page tab (types 1, 4, 5) listing the user's dynamics.
 */
public class BlendFragment extends PersonListFragment {

    public static BlendFragment newInstance(int uid, int type) {
        BlendFragment fragment = new BlendFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void load() {
        // Page and uid are sent as strings and the three other filters as null; another page
        // follows only while has_more is 1.
        fetch(HttpManager.getInstance().create(UserService.class).getUserDynamics("" + page,
                "" + requireArguments().getInt("uid"), null, null, null), data -> {
            List<String> titles = new ArrayList<>();
            for (ResultUserDynamicEntity.Item item : data.list) {
                // Each row is the title, two spaces, then the time.
                titles.add(item.title + "  " + item.time);
            }
            return titles;
        }, data -> data.has_more == 1);
    }
}
