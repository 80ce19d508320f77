/*
 * Connects SettingHotkeyFragment to its inflated layout. The constructor finds each of the ten
 * hot_key views, stores it as a TextView in the fragment's field and as a View here, and attaches
 * the matching HotKeyNClickListener that forwards to onViewClicked. unbind reverses this: it
 * clears the fragment fields, removes each click listener and drops the stored views. It can run
 * only once, because it nulls target first and throws when target is already null.
 */
package com.dallatia.camviewplus.tv.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.client.satvision.tv.R;

public class SettingHotkeyFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as the sign that bindings
     * are already cleared.
     */
    public SettingHotkeyFragment target;
    /**
     * The views are kept here so unbind can still detach their listeners after the fragment's
     * fields are cleared.
     */
    public View hotKey0View;
    public View hotKey1View;
    public View hotKey2View;
    public View hotKey3View;
    public View hotKey4View;
    public View hotKey5View;
    public View hotKey6View;
    public View hotKey7View;
    public View hotKey8View;
    public View hotKey9View;

    public SettingHotkeyFragment_ViewBinding(SettingHotkeyFragment target, View source) {
        this.target = target;
        // findRequiredView throws if hot_key_1 is absent, and castView throws if the view is not a
        // TextView; the description strings name the field and method in those errors.
        View view = Utils.findRequiredView(source, R.id.hot_key_1, "field 'hotKey1' and method 'onViewClicked'");
        target.hotKey1 = Utils.castView(view, R.id.hot_key_1, "field 'hotKey1'", TextView.class);
        this.hotKey1View = view;
        view.setOnClickListener(new HotKey1ClickListener(target));
        view = Utils.findRequiredView(source, R.id.hot_key_2, "field 'hotKey2' and method 'onViewClicked'");
        target.hotKey2 = Utils.castView(view, R.id.hot_key_2, "field 'hotKey2'", TextView.class);
        this.hotKey2View = view;
        view.setOnClickListener(new HotKey2ClickListener(target));
        view = Utils.findRequiredView(source, R.id.hot_key_3, "field 'hotKey3' and method 'onViewClicked'");
        target.hotKey3 = Utils.castView(view, R.id.hot_key_3, "field 'hotKey3'", TextView.class);
        this.hotKey3View = view;
        view.setOnClickListener(new HotKey3ClickListener(target));
        view = Utils.findRequiredView(source, R.id.hot_key_4, "field 'hotKey4' and method 'onViewClicked'");
        target.hotKey4 = Utils.castView(view, R.id.hot_key_4, "field 'hotKey4'", TextView.class);
        this.hotKey4View = view;
        view.setOnClickListener(new HotKey4ClickListener(target));
        view = Utils.findRequiredView(source, R.id.hot_key_5, "field 'hotKey5' and method 'onViewClicked'");
        target.hotKey5 = Utils.castView(view, R.id.hot_key_5, "field 'hotKey5'", TextView.class);
        this.hotKey5View = view;
        view.setOnClickListener(new HotKey5ClickListener(target));
        view = Utils.findRequiredView(source, R.id.hot_key_6, "field 'hotKey6' and method 'onViewClicked'");
        target.hotKey6 = Utils.castView(view, R.id.hot_key_6, "field 'hotKey6'", TextView.class);
        this.hotKey6View = view;
        view.setOnClickListener(new HotKey6ClickListener(target));
        view = Utils.findRequiredView(source, R.id.hot_key_7, "field 'hotKey7' and method 'onViewClicked'");
        target.hotKey7 = Utils.castView(view, R.id.hot_key_7, "field 'hotKey7'", TextView.class);
        this.hotKey7View = view;
        view.setOnClickListener(new HotKey7ClickListener(target));
        view = Utils.findRequiredView(source, R.id.hot_key_8, "field 'hotKey8' and method 'onViewClicked'");
        target.hotKey8 = Utils.castView(view, R.id.hot_key_8, "field 'hotKey8'", TextView.class);
        this.hotKey8View = view;
        view.setOnClickListener(new HotKey8ClickListener(target));
        view = Utils.findRequiredView(source, R.id.hot_key_9, "field 'hotKey9' and method 'onViewClicked'");
        target.hotKey9 = Utils.castView(view, R.id.hot_key_9, "field 'hotKey9'", TextView.class);
        this.hotKey9View = view;
        view.setOnClickListener(new HotKey9ClickListener(target));
        // hot_key_0 is bound last; the order has no effect because each view, field and listener
        // pair is independent of the others.
        view = Utils.findRequiredView(source, R.id.hot_key_0, "field 'hotKey0' and method 'onViewClicked'");
        target.hotKey0 = Utils.castView(view, R.id.hot_key_0, "field 'hotKey0'", TextView.class);
        this.hotKey0View = view;
        view.setOnClickListener(new HotKey0ClickListener(target));
    }

    @Override
    public final void unbind() {
        // The local copy lets the fragment's fields be cleared after this.target is set to null.
        SettingHotkeyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before any other step makes a second unbind throw instead of touching
        // views that were already released.
        this.target = null;
        // Clearing the fragment's fields stops it from holding the views after onDestroyView.
        target.hotKey1 = null;
        target.hotKey2 = null;
        target.hotKey3 = null;
        target.hotKey4 = null;
        target.hotKey5 = null;
        target.hotKey6 = null;
        target.hotKey7 = null;
        target.hotKey8 = null;
        target.hotKey9 = null;
        target.hotKey0 = null;
        // Each listener holds the fragment, so it is removed from the view before the reference to
        // the view is dropped.
        this.hotKey1View.setOnClickListener(null);
        this.hotKey1View = null;
        this.hotKey2View.setOnClickListener(null);
        this.hotKey2View = null;
        this.hotKey3View.setOnClickListener(null);
        this.hotKey3View = null;
        this.hotKey4View.setOnClickListener(null);
        this.hotKey4View = null;
        this.hotKey5View.setOnClickListener(null);
        this.hotKey5View = null;
        this.hotKey6View.setOnClickListener(null);
        this.hotKey6View = null;
        this.hotKey7View.setOnClickListener(null);
        this.hotKey7View = null;
        this.hotKey8View.setOnClickListener(null);
        this.hotKey8View = null;
        this.hotKey9View.setOnClickListener(null);
        this.hotKey9View = null;
        this.hotKey0View.setOnClickListener(null);
        this.hotKey0View = null;
    }
}
