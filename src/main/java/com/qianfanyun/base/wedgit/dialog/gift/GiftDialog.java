/*
 * Shows the gifts available for the source's target and handles paying for one. showGift stores
 * the source and shows the fragment. onCreateView builds a title row, an empty list and a result
 * row, then requests the gift list. Each returned gift becomes a tappable row. Tapping a row calls
 * send, which starts the payment. The payment outcome is written to the result row and posted on
 * the app bus as a GiftResultEvent carrying tag and jsCallbackName. Any failure to load the list
 * is also shown in the result row.
 */
package com.qianfanyun.base.wedgit.dialog.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.event.gift.GiftResultEvent;
import com.qianfanyun.base.entity.gift.GiftListEntity;
import com.qianfanyun.base.entity.gift.GiftSourceEntity;

import app.api.callback.ApiCallback;
import app.api.service.UserService;
import app.common.http.HttpManager;
import app.platform.base.pay.PayManager;
import lib.common.util.DensityUtil;
import retrofit2.Call;

/**
 * Lists the gifts one can send to the source's target; a tap pays for that gift (payment service)
 * and posts a GiftResultEvent with the outcome, which also shows in the dialog.
 */
public class GiftDialog extends DialogFragment {
    private GiftSourceEntity source;
    private LinearLayout list;
    private TextView result;
    /** The page (tag) and its JS function that hear the result, when a page opened the dialog. */
    public String tag, jsCallbackName;

    /**
     * The source has to be set before show, because onCreateView reads it.
     */
    public void showGift(FragmentManager manager, GiftSourceEntity source) {
        this.source = source;
        show(manager, "gift");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(getResources().getColor(R.color.white));
        root.addView(row("送礼物", R.color.color_333333));
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        root.addView(list);
        result = row("", R.color.color_main);
        result.setId(R.id.tv_gift_result);
        root.addView(result);
        // Without a source there is nothing to request, so the dialog closes at once; the view is
        // still returned because onCreateView must return a view.
        if (source == null) {
            dismiss();
            return root;
        }
        HttpManager.getInstance().create(UserService.class).getSideGiftList(source.getType(), source.getTargetId(), 1)
                .enqueue(new ApiCallback<BaseEntity<GiftListEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<GiftListEntity.DataEntity> entity) {
                        // Row text is the name, two spaces, ¥ and the price; for example, name
                        // Rose and price 1 gives "Rose  ¥1".
                        for (GiftListEntity.Gift gift : entity.getData().list) {
                            TextView item = row(gift.name + "  ¥" + gift.price, R.color.color_333333);
                            item.setOnClickListener(v -> send(gift));
                            list.addView(item);
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<GiftListEntity.DataEntity>> call, Throwable t, int code) {
                        // A network or HTTP failure shows the generic request-failed string and
                        // leaves the list empty.
                        result.setText(getString(R.string.http_request_failed));
                    }

                    @Override
                    public void onOtherRet(BaseEntity<GiftListEntity.DataEntity> entity, int ret) {
                        // For a non-success ret, the server's own text is shown.
                        result.setText(entity.getText());
                    }

                    @Override
                    public void onAfter() {
                    }
                });
        return root;
    }

    private void send(GiftListEntity.Gift gift) {
        PayManager.pay(gift.name, gift.price, (paid, message) -> {
            result.setText(message);
            // Posted on both outcomes, with 1 for paid and 0 otherwise; tag and jsCallbackName are
            // whatever the caller set, and null if it set nothing.
            MyApplication.getBus().post(new GiftResultEvent(tag, paid ? 1 : 0, null, new GiftResultEvent.DisplayEntity(gift.name, 1), jsCallbackName));
            // The dialog closes only on success, so after a failed payment the message stays
            // visible and another gift can be tapped.
            if (paid) {
                dismiss();
            }
        });
    }

    private TextView row(String text, int color) {
        TextView view = new TextView(getContext());
        // The 14dp padding is converted to pixels and applied to all four sides; color is a
        // resource id, not a color value.
        int pad = DensityUtil.dpToPx(getContext(), 14);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(getResources().getColor(color));
        return view;
    }
}
