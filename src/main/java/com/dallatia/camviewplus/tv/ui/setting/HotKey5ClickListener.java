/*
 * Forwards clicks on the hot_key_5 view, where SettingHotkeyFragment_ViewBinding attaches it, to
 * SettingHotkeyFragment.onViewClicked; butterknife's debouncing base class decides when doClick
 * runs.
 */
package com.dallatia.camviewplus.tv.ui.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HotKey5ClickListener extends DebouncingOnClickListener {
    public final SettingHotkeyFragment fragment;

    public HotKey5ClickListener(SettingHotkeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.onViewClicked(view);
    }
}
