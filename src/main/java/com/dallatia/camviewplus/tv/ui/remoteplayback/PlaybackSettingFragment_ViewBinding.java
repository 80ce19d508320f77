/*
 * Provides the Butter Knife view binding for PlaybackSettingFragment. The constructor looks up
 * each required view, stores it in the fragment's fields, and gives the five clickable views
 * debounced listeners that forward to onClick. unbind reverses this once, clearing the fragment
 * fields and detaching the listeners. The clickable views are kept here so unbind can reach them.
 */
package com.dallatia.camviewplus.tv.ui.remoteplayback;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.uisdk.calendar.CalendarLayout;

public class PlaybackSettingFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    public PlaybackSettingFragment target;

    public View calendarYearView;
    public View calendarMonthView;
    public View startPlayView;
    public View selectAllView;
    public View inverseSelectionView;

    public PlaybackSettingFragment_ViewBinding(PlaybackSettingFragment target, View source) {
        this.target = target;

        // Lookups throw IllegalStateException when a view is missing or has the wrong type. The
        // message names the field or method given in the description string.
        target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarLayout'", CalendarLayout.class);

        // The year label is both a field and a click target, so the same view is cast, kept and
        // given its listener. The month and start views follow the same pattern.
        View view = Utils.findRequiredView(source, R.id.calendar_year, "field 'calendarYear' and method 'onClick'");
        target.calendarYear = Utils.castView(view, R.id.calendar_year, "field 'calendarYear'", TextView.class);
        calendarYearView = view;
        view.setOnClickListener(new CalendarYearClickListener(target));

        view = Utils.findRequiredView(source, R.id.calendar_month, "field 'calendarMonth' and method 'onClick'");
        target.calendarMonth = Utils.castView(view, R.id.calendar_month, "field 'calendarMonth'", TextView.class);
        calendarMonthView = view;
        view.setOnClickListener(new CalendarMonthClickListener(target));

        target.frameDevice = Utils.findRequiredViewAsType(source, R.id.frame_device, "field 'frameDevice'", FrameLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_startplay, "field 'tvStartPlay' and method 'onClick'");
        target.tvStartPlay = Utils.castView(view, R.id.tv_startplay, "field 'tvStartPlay'", TextView.class);
        startPlayView = view;
        view.setOnClickListener(new StartPlayClickListener(target));

        // Select-all and inverse-selection are click targets only, with no fragment field.
        view = Utils.findRequiredView(source, R.id.tv_selected_all, "method 'onClick'");
        selectAllView = view;
        view.setOnClickListener(new SelectAllClickListener(target));

        view = Utils.findRequiredView(source, R.id.tv_inverse_selection, "method 'onClick'");
        inverseSelectionView = view;
        view.setOnClickListener(new InverseSelectionClickListener(target));
    }

    @Override
    public final void unbind() {
        PlaybackSettingFragment target = this.target;
        // A second call throws. Nulling target before clearing the views makes any later call fail
        // at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calendarLayout = null;
        target.calendarYear = null;
        target.calendarMonth = null;
        target.frameDevice = null;
        target.tvStartPlay = null;

        // Removing each listener drops the view's reference to the fragment held by that listener.
        calendarYearView.setOnClickListener(null);
        calendarYearView = null;
        calendarMonthView.setOnClickListener(null);
        calendarMonthView = null;
        startPlayView.setOnClickListener(null);
        startPlayView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        inverseSelectionView.setOnClickListener(null);
        inverseSelectionView = null;
    }
}
