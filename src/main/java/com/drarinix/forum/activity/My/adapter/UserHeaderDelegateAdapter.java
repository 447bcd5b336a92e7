/*
 * Builds a user home page's header as a vlayout DelegateAdapter with one child, HeaderAdapter,
 * which shows a single row. setData and the setters update the fields name, remark, fans, follows
 * and signature, and each calls refreshHeader so the row redraws from them. The row appears only
 * once name is non-null.
 */
package com.drarinix.forum.activity.My.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.drarinix.forum.R;
import com.qianfanyun.base.entity.my.CompanyActivityEntity;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.ArrayList;
import java.util.List;

import lib.common.util.StringUtil;

/**
 * The header of a user's home page (a vlayout list of one module): avatar, name, remark, fan and
 * follow counts (from the top module) and signature.
 */
public class UserHeaderDelegateAdapter extends DelegateAdapter {
    private final Context context;
    /**
     * The list passed to setAdapters. getAdapters returns this same list, not a copy.
     */
    private final List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private final HeaderAdapter header = new HeaderAdapter();
    /**
     * The owner of the page, taken from setData. updateUserInfo compares against it and changes
     * the header only on a match.
     */
    private int userId;
    private String name, remark, fans, follows, signature;

    public UserHeaderDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(layoutManager, true);
        this.context = context;
        adapters.add(header);
        setAdapters(adapters);
    }

    public List<DelegateAdapter.Adapter> getAdapters() {
        return adapters;
    }

    /**
     * Missing parts are skipped, not cleared. With no ext user, the previous id, name and remark
     * stay. Counts come only from the first top module, and only when its data is a JSONObject.
     */
    public void setData(CompanyActivityEntity.DataEntity data) {
        CompanyActivityEntity.ExtItemEntity ext = data.getExt();
        if (ext != null && ext.getUser() != null) {
            userId = ext.getUser().getUser_id();
            name = ext.getUser().getUsername();
            remark = ext.getRemark_name();
        }
        if (data.getTop() != null && !data.getTop().isEmpty() && data.getTop().get(0).getData() instanceof JSONObject) {
            JSONObject top = (JSONObject) data.getTop().get(0).getData();
            // getString returns null for an absent key; onBind shows such counts as "0".
            fans = top.getString("fans");
            follows = top.getString("follows");
            signature = top.getString("signature");
        }
        refreshHeader();
    }

    public void setUserName(String name) {
        this.name = name;
        refreshHeader();
    }

    public void setRemarkName(String remark) {
        this.remark = remark;
        refreshHeader();
    }

    /** The signed-in user's new profile, shown when this is their page. */
    public void updateUserInfo(UserDataEntity user) {
        // Ignores any user whose uid differs, so a profile edit changes only the owner's page.
        // Before setData runs, userId is 0.
        if (user != null && user.getUid() == userId) {
            name = user.getUsername();
            signature = user.signature;
            refreshHeader();
        }
    }

    public void refreshHeader() {
        // Redraws only the header adapter, which holds the single row.
        header.notifyDataSetChanged();
    }

    private class HeaderAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_header, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.tv_header_name)).setText(name);
            TextView remarkView = view.findViewById(R.id.tv_header_remark);
            // The remark line is built every time but hidden when the remark is empty or null.
            // This stops "备注：null" from showing.
            remarkView.setText("备注：" + remark);
            remarkView.setVisibility(StringUtil.isEmpty(remark) ? View.GONE : View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_header_fans)).setText("粉丝 " + (fans == null ? "0" : fans));
            ((TextView) view.findViewById(R.id.tv_header_follows)).setText("关注 " + (follows == null ? "0" : follows));
            ((TextView) view.findViewById(R.id.tv_header_sign)).setText(StringUtil.isEmpty(signature) ? "这个人很懒，什么都没有写" : signature);
        }

        @Override
        public int getItemCount() {
            // No row appears until a username arrives from setData or setUserName, so an unloaded
            // header takes no space.
            return name == null ? 0 : 1;
        }
    }
}
