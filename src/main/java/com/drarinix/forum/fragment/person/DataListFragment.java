/*
 * Lists, in a profile tab, the users who sent this user gifts and how many times each did, paged
 * by page number until has_more is not 1.
 */
package com.drarinix.forum.fragment.person;

import android.os.Bundle;

import com.qianfanyun.base.entity.gift.HotListEntity;

import java.util.ArrayList;
import java.util.List;

import app.api.service.UserService;
import app.common.http.HttpManager;

/**
 * A home page tab (type 3) listing who cheered the user on ("加油") with gifts, and how often.
 */
public class DataListFragment extends PersonListFragment {

    public static DataListFragment newInstance(int uid) {
        DataListFragment fragment = new DataListFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void load() {
        // The first argument is fixed at 1; uid comes from the fragment arguments and page from
        // the base class.
        fetch(HttpManager.getInstance().create(UserService.class).getHotList(1, requireArguments().getInt("uid"), page), data -> {
            List<String> names = new ArrayList<>();
            for (HotListEntity.Item item : data.list) {
                // Each row is the username, two spaces, then the count inside the cheer text.
                names.add(item.username + "  加油 " + item.num + " 次");
            }
            return names;
        }, data -> data.has_more == 1);
    }
}
