/*
 * Shows greetings as a plain vertical list of texts. Each call to show rebuilds the list from the
 * given greetings and then opens the dialog. Tapping an item posts a PaiGreetEvent carrying this
 * dialog's tag, the target uid and the greeting's id on the app bus, so a listener can tell by the
 * tag which dialog the choice came from; the dialog itself stays open.
 */
package lib.forum.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarinix.forum.MyApplication;
import com.drarinix.forum.R;
import com.drarinix.forum.entity.pai.PaiHiEntity;
import com.qianfanyun.base.entity.event.pai.PaiGreetEvent;

import java.util.List;

import lib.common.util.DensityUtil;

/**
 * Lists greetings; choosing one posts a PaiGreetEvent with this dialog's tag.
 */
public class PaiGreetDialog extends Dialog {
    private final String tag;
    private final LinearLayout list;

    public PaiGreetDialog(Context context, String tag) {
        super(context, R.style.DialogTheme);
        this.tag = tag;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(context.getResources().getColor(R.color.white));
        setContentView(list);
    }

    public void show(int uid, List<PaiHiEntity.PaiHiData> greetings) {
        // Clearing first stops items from an earlier show piling up; an empty list opens an empty
        // dialog.
        list.removeAllViews();
        int pad = DensityUtil.dpToPx(getContext(), 14);
        for (PaiHiEntity.PaiHiData greeting : greetings) {
            TextView item = new TextView(getContext());
            item.setText(greeting.text);
            item.setPadding(pad, pad, pad, pad);
            item.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            item.setOnClickListener(v -> MyApplication.getBus().post(new PaiGreetEvent(tag, uid, greeting.id)));
            list.addView(item);
        }
        show();
    }
}
