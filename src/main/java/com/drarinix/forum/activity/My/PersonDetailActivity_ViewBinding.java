/*
 * Connects PersonDetailActivity's view fields to its layout and sends taps from nine views to its
 * single onClick method. The constructor looks up each id under the source view and casts the
 * result to the field's type. For each clickable view it also keeps a private reference, so unbind
 * can remove the listener later. unbind nulls every bound field on the activity, detaches all nine
 * listeners, and may run only once.
 */
package com.drarinix.forum.activity.My;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinix.forum.R;

public class PersonDetailActivity_ViewBinding implements Unbinder {
    private PersonDetailActivity target;

    /**
     * Private references to each clickable view, kept even for views with no field on the
     * activity, so unbind can still reach them.
     */
    private View viewPhone;
    private View viewBirthday;
    private View viewSignature;
    private View viewAddress;
    private View viewUsername;
    private View viewAuth;
    private View viewFinish;
    private View viewGender;
    private View viewAvatar;

    @UiThread
    public PersonDetailActivity_ViewBinding(PersonDetailActivity target) {
        // Uses the decor view as the search root, so the activity's content view must be set
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonDetailActivity_ViewBinding(final PersonDetailActivity target, View source) {
        this.target = target;

        // One reused reference for each clickable view while it is looked up, cast and given a
        // listener.
        View view;
        // A missing id or a view of another type throws at once. A layout change that drops or
        // retypes any of these ids therefore fails as soon as the screen opens.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
        target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
        target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
        target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
        target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
        target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
        // Looked up once as a plain View and then cast, so one instance serves as the activity
        // field, the saved reference and the click source.
        view = Utils.findRequiredView(source, R.id.phone_view, "field 'phone_view' and method 'onClick'");
        target.phone_view = Utils.castView(view, R.id.phone_view, "field 'phone_view'", RelativeLayout.class);
        viewPhone = view;
        // A debounced listener that passes the clicked view, letting the shared onClick tell the
        // rows apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same pattern for the birthday row: field, saved reference and listener all point at one
        // view.
        view = Utils.findRequiredView(source, R.id.birthday_view, "field 'birthday_view' and method 'onClick'");
        target.birthday_view = Utils.castView(view, R.id.birthday_view, "field 'birthday_view'", RelativeLayout.class);
        viewBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The signature row is also routed to the shared onClick.
        view = Utils.findRequiredView(source, R.id.signature_view, "field 'signature_view' and method 'onClick'");
        target.signature_view = Utils.castView(view, R.id.signature_view, "field 'signature_view'", RelativeLayout.class);
        viewSignature = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_next is bound as a field only; no listener is set on it here.
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
        // The field is named rlAuth-style camel case while the id is rl_address; the description
        // string records both so a lookup failure names them.
        view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
        target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
        viewAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two are fields only; they sit beside the clickable username row below.
        target.imvUserNameForward = Utils.findRequiredViewAsType(source, R.id.icon_username_forward, "field 'imvUserNameForward'", ImageView.class);
        target.tvRename = Utils.findRequiredViewAsType(source, R.id.tv_rename, "field 'tvRename'", TextView.class);
        // Username row: cast to RelativeLayout and routed to onClick like the rows above.
        view = Utils.findRequiredView(source, R.id.rl_username, "field 'rlUsername' and method 'onClick'");
        target.rlUsername = Utils.castView(view, R.id.rl_username, "field 'rlUsername'", RelativeLayout.class);
        viewUsername = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here to ivAudit, views are stored as fields without listeners.
        target.ll_auth_list = Utils.findRequiredViewAsType(source, R.id.ll_auth_list, "field 'll_auth_list'", LinearLayout.class);
        // Bound as a plain View with no cast, so a view of any type with this id is accepted.
        target.v_long_line = Utils.findRequiredView(source, R.id.v_long_line, "field 'v_long_line'");
        target.v_short_line = Utils.findRequiredView(source, R.id.v_short_line, "field 'v_short_line'");
        target.register_time = Utils.findRequiredViewAsType(source, R.id.register_time, "field 'register_time'", RelativeLayout.class);
        target.tv_register_name = Utils.findRequiredViewAsType(source, R.id.tv_register_name, "field 'tv_register_name'", TextView.class);
        target.tv_register_time = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tv_register_time'", TextView.class);
        target.rl_item_chat = Utils.findRequiredViewAsType(source, R.id.rl_item_chat, "field 'rl_item_chat'", RelativeLayout.class);
        target.ivAudit = Utils.findRequiredViewAsType(source, R.id.iv_audit_person_detail, "field 'ivAudit'", ImageView.class);
        target.lineAuth = Utils.findRequiredView(source, R.id.auth_line, "field 'lineAuth'");
        // The field rlAuth is filled from the id auth_view, so a rename on either side must update
        // this lookup.
        view = Utils.findRequiredView(source, R.id.auth_view, "field 'rlAuth' and method 'onClick'");
        target.rlAuth = Utils.castView(view, R.id.auth_view, "field 'rlAuth'", RelativeLayout.class);
        viewAuth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ivAuth and tvAuth are fields only, next to the clickable auth row.
        target.ivAuth = Utils.findRequiredViewAsType(source, R.id.icon_auth, "field 'ivAuth'", ImageView.class);
        target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
        // rl_finish, gender_view and avatar_view get listeners but no activity field, so only the
        // saved references keep track of them.
        view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gender_view, "method 'onClick'");
        viewGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.avatar_view, "method 'onClick'");
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonDetailActivity target = this.target;
        // Throws on a second call, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above rejects every later call.
        this.target = null;

        // Nulls each field the constructor set, so the activity stops holding its views.
        target.tvTitle = null;
        target.img_head = null;
        target.tvPhone = null;
        target.tvPhoneNum = null;
        target.tv_gender = null;
        target.tv_signature = null;
        target.tv_birthday = null;
        target.tv_username = null;
        target.tv_percent = null;
        target.phone_view = null;
        target.birthday_view = null;
        target.signature_view = null;
        target.btn_next = null;
        target.rlAddress = null;
        target.imvUserNameForward = null;
        target.tvRename = null;
        target.rlUsername = null;
        target.ll_auth_list = null;
        target.v_long_line = null;
        target.v_short_line = null;
        target.register_time = null;
        target.tv_register_name = null;
        target.tv_register_time = null;
        target.rl_item_chat = null;
        target.ivAudit = null;
        target.lineAuth = null;
        target.rlAuth = null;
        target.ivAuth = null;
        target.tvAuth = null;

        // Each listener is removed before its saved reference is cleared, dropping the anonymous
        // class that holds the activity; all nine views are handled the same way.
        viewPhone.setOnClickListener(null);
        viewPhone = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
        viewSignature.setOnClickListener(null);
        viewSignature = null;
        viewAddress.setOnClickListener(null);
        viewAddress = null;
        viewUsername.setOnClickListener(null);
        viewUsername = null;
        viewAuth.setOnClickListener(null);
        viewAuth = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
        viewGender.setOnClickListener(null);
        viewGender = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
    }
}
