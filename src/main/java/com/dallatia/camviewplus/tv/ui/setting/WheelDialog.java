/*
 * Shows a centred wheel picker dialog over a list of strings, with up and down arrow images that
 * mark when the selection sits at either end. Both constructors fetch the process-wide TaskQueue,
 * build the views through initViews, attach a wheel listener and then call showDialog, so the
 * views exist before the listener and the dialog use them. The hotkey constructor also puts the
 * hotkey DAO and all its loaded rows on the queue first. updateArrows is static and reads only the
 * arrow views and itemCount.
 */
package com.dallatia.camviewplus.tv.ui.setting;

import app.support.TaskQueue;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.model.HotkeyModel;
import com.dallatia.camviewplus.tv.ui.MainActivity;

import java.util.Arrays;

import org.greenrobot.greendao.AbstractDao;

import app.db.migration.DatabaseHolder;
import widget.WheelSelectListener;
import com.blankj.utilcode.util.ScreenUtils;

public final class WheelDialog {
    /**
     * Shared TaskQueue singleton; every dialog holds the same instance.
     */
    public final TaskQueue cache;
    public AlertDialog dialog;

    public HotkeyModel hotkey;
    /**
     * Set by initViews to the number of items; updateArrows compares positions against it.
     */
    public int itemCount = 0;
    public View contentView;
    public WheelView wheelView;
    public ImageView upButton, downButton;

    public WheelDialog(final MainActivity activity, final String[] items, final WheelSelectListener listener) {
        // lazily created shared instance
        TaskQueue shared;
        // The null check and creation happen under the class lock, so two threads cannot each
        // create an instance.
        synchronized (TaskQueue.class) {
            if (TaskQueue.instance == null) {
                TaskQueue.instance = new TaskQueue();
            }
            shared = TaskQueue.instance;
        }
        cache = shared;
        initViews(activity, items);
        wheelView.setOnWheelViewListener(new StreamWheelListener(this, listener));
        showDialog(activity);
    }

    public WheelDialog(final Context context, final String[] items, final int hotkeyId) {
        // lazily created shared instance
        TaskQueue shared;
        synchronized (TaskQueue.class) {
            if (TaskQueue.instance == null) {
                TaskQueue.instance = new TaskQueue();
            }
            shared = TaskQueue.instance;
        }
        cache = shared;
        initViews(context, items);
        final AbstractDao dao = DatabaseHolder.helper.hotkeyModelDao;
        // The DAO goes in tail and every loaded row in head before the listener is attached, so
        // both are in place before the listener can run.
        cache.tail = dao;
        cache.head = dao.loadAll();
        wheelView.setOnWheelViewListener(new HotkeyWheelListener(this, hotkeyId));
        showDialog(context);
    }

    public final void showDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
        builder.setView(contentView);
        this.dialog = builder.create();
        // The window attributes are changed after show(), sized from the full screen: on a
        // 1920x1080 screen the dialog is 480 wide and 324 high.
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = (int) (ScreenUtils.getScreenHeight() * 0.3);
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.25);
        params.gravity = Gravity.CENTER;
        params.alpha = 0.9f;
        window.setAttributes(params);
    }

    @SuppressLint("InflateParams")
    public final void initViews(final Context context, final String[] items) {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.view_wheel, null);
        this.wheelView = contentView.findViewById(R.id.wheel_view_wv);
        this.upButton = contentView.findViewById(R.id.img_dialog_up);
        this.downButton = contentView.findViewById(R.id.img_dialog_down);
        // The wheel starts at selection 1, the position updateArrows treats as the first item.
        wheelView.setOffset(1);
        wheelView.setItems(Arrays.asList(items));
        wheelView.setSelection(1);
        upButton.setImageResource(R.drawable.ic_setting_up_enable);
        downButton.setImageResource(R.drawable.ic_setting_down_enable);
        itemCount = items.length;
    }

    public static void updateArrows(final WheelDialog dialog, final int position) {
        // Positions are checked as 1-based: position 1 dims the up arrow, and any position at or
        // past itemCount dims the down arrow, e.g. with 5 items position 5 gives 6 > 5. With a
        // single item the first branch wins, so down stays enabled.
        if (position - 1 == 0) {
            //第一个
            dialog.upButton.setImageResource(R.drawable.ic_setting_up);
            dialog.downButton.setImageResource(R.drawable.ic_setting_down_enable);
        } else if (position + 1 > dialog.itemCount) {
            //最后一个
            dialog.upButton.setImageResource(R.drawable.ic_setting_up_enable);
            dialog.downButton.setImageResource(R.drawable.ic_setting_down);
        } else {
            dialog.upButton.setImageResource(R.drawable.ic_setting_up_enable);
            dialog.downButton.setImageResource(R.drawable.ic_setting_down_enable);
        }
    }
}
