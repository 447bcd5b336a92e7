package lib.app.main.util.floating;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarinix.forum.R;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;

import lib.common.util.DensityUtil;
import lib.common.util.StringUtil;

/**
 * Shows a column's floating button: a tap opens its link, or shares the column when it has none.
 */
public class FloatEntranceHelper {

    /** The entrance to show, or null when the server sent none (or one without a title). */
    public static FloatEntrance parse(FloatEntrance floatBtn, Context context) {
        // An entrance without a title is dropped here, so show() never builds an empty button. The
        // context argument is not read.
        return floatBtn == null || StringUtil.isEmpty(floatBtn.getTitle()) ? null : floatBtn;
    }

    /** Replaces what the container shows by this entrance; a null entrance empties it. */
    public static void show(FloatEntrance entrance, Runnable share, ViewGroup container) {
        // Cleared first, so a repeated call never stacks a second button. With a null entrance the
        // container is left empty and its visibility is not touched.
        container.removeAllViews();
        if (entrance == null) {
            return;
        }
        Context context = container.getContext();
        TextView button = new TextView(context);
        button.setId(R.id.float_entrance);
        button.setText(entrance.getTitle());
        button.setTextColor(context.getResources().getColor(R.color.white));
        button.setBackgroundResource(R.drawable.selector_bg_change);
        int padding = DensityUtil.dpToPx(context, 12);
        // The vertical padding is half the horizontal: 12 dp by 6 dp, which is 36 by 18 px at
        // density 3.
        button.setPadding(padding, padding / 2, padding, padding / 2);
        button.setOnClickListener(v -> {
            // An empty link means share instead. With no share runnable the tap does nothing.
            if (StringUtil.isEmpty(entrance.getDirect())) {
                if (share != null) {
                    share.run();
                }
            } else {
                // The flag lets the view start from a context that is not an Activity.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entrance.getDirect()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.BOTTOM);
        // Right and bottom margins equal the padding, so the button sits 12 dp in from the corner.
        params.setMargins(0, 0, padding, padding);
        container.addView(button, params);
        container.setVisibility(View.VISIBLE);
    }

    /** Shows a configured module as the entrance, raised bottomMargin dp above the bottom. */
    public static void showModuleEntrance(Module module, Runnable share, ViewGroup container, int bottomMargin) {
        FloatEntrance entrance = new FloatEntrance();
        entrance.setTitle(module.getTitle());
        entrance.setDirect(module.getDirect());
        // Unlike parse(), an empty title still shows a button. The entrance is never null here, so
        // getChildAt(0) is the button, and its 12 dp bottom margin grows by bottomMargin dp.
        show(entrance, share, container);
        ((ViewGroup.MarginLayoutParams) container.getChildAt(0).getLayoutParams()).bottomMargin +=
                DensityUtil.dpToPx(container.getContext(), bottomMargin);
    }
}
