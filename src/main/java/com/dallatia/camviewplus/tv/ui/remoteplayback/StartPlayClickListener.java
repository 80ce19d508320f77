/*
 * A Butter Knife debouncing click listener for the start-play button that forwards each accepted
 * click to PlaybackSettingFragment.onClick with the clicked view.
 */
package com.dallatia.camviewplus.tv.ui.remoteplayback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class StartPlayClickListener extends DebouncingOnClickListener {
    public final PlaybackSettingFragment fragment;

    public StartPlayClickListener(PlaybackSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClick(view);
    }
}
