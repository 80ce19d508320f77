/*
 * A Butter Knife debouncing click listener for the calendar month label that forwards each
 * accepted click to PlaybackSettingFragment.onClick with the clicked view.
 */
package com.dallatia.camviewplus.tv.ui.remoteplayback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CalendarMonthClickListener extends DebouncingOnClickListener {
    public final PlaybackSettingFragment fragment;

    public CalendarMonthClickListener(PlaybackSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClick(view);
    }
}
