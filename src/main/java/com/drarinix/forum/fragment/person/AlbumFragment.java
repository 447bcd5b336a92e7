/*
 * Shows a user's photo titles in a profile tab, unless that user's privacy setting hides them from
 * the viewer, in which case the tab ends at once with a notice. Pages are requested by the id of
 * the last photo already shown, not by page number.
 */
package com.drarinix.forum.fragment.person;

import android.os.Bundle;

import com.qianfanyun.base.entity.pai.UserAlbumEntity;

import java.util.ArrayList;
import java.util.List;

import app.api.service.UserService;
import app.common.account.user.UserManager;
import app.common.http.HttpManager;

/**
 * A home page tab (type 2) listing the user's photos, if the user's privacy lets the viewer see
 * them (listWho: 0 everyone, 1 followers, 2 mutual followers, 3 only the user).
 */
public class AlbumFragment extends PersonListFragment {
    /**
     * Cursor for the next request: the id of the last photo received, 0 before the first page.
     */
    private int lastId;

    public static AlbumFragment newInstance(int uid, int listWho, int listHowLong, int isFollow, int isBeFollowed) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putInt("who", listWho);
        args.putInt("how_long", listHowLong);
        args.putInt("follow", isFollow);
        args.putInt("be_followed", isBeFollowed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void load() {
        Bundle args = requireArguments();
        int who = args.getInt("who");
        boolean follow = args.getInt("follow") == 1;
        // The viewer's own profile and who 0 always pass; who 1 needs follow 1; who 2 needs both
        // follow and be_followed at 1; any other who blocks. For example, who 2 with follow 1 and
        // be_followed 0 blocks.
        if (args.getInt("uid") != UserManager.getInstance().getUid() && who != 0
                && !(who == 1 && follow) && !(who == 2 && follow && args.getInt("be_followed") == 1)) {
            done(new ArrayList<>(), false, "由于对方的隐私设置，你无法查看相册");
            return;
        }
        // Another page is asked for only while the last answer held at least one photo.
        fetch(HttpManager.getInstance().create(UserService.class).getGallery(args.getInt("uid"), lastId), data -> {
            List<String> titles = new ArrayList<>();
            for (UserAlbumEntity.DataEntity photo : data) {
                titles.add(photo.title);
                lastId = photo.id;
            }
            return titles;
        }, data -> !data.isEmpty());
    }
}
