/*
 * Shows the TV settings page: five buttons clear the app cache, clear the image cache, choose the
 * video stream, toggle hardware decoding and open hotkey setup, and a description panel follows
 * focus. onCreateView binds the views with ButterKnife. onActivityCreated then loads the stream
 * type and decode flag from preferences into streamType and hardwareDecodeOn and labels the
 * buttons. Clicks arrive in onViewClicked. The decode toggle is saved there directly, while a
 * stream choice comes back through StreamWheelListener, which writes streamType back.
 * onDestroyView releases the binding.
 */
package com.dallatia.camviewplus.tv.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.ui.MainActivity;
import app.fragment.BaseMainFragment;
import app.prefs.SharedPrefs;
import dialog.AlertDialogs;
import app.ui.SettingsClickListener;
import app.ui.ResetClickListener;
import widget.WheelSelectListener;

public class SettingsFragment extends BaseMainFragment implements View.OnFocusChangeListener, WheelSelectListener {
    public static final int DEFAULT_SELECTION = 0;

    @BindView(R.id.btn_clear_app_cache)
    Button mBtnClearAppCache;
    @BindView(R.id.btn_clear_image_cache)
    Button mBtnClearImageCache;
    @BindView(R.id.btn_stream_set)
    Button mBtnStreamSet;
    @BindView(R.id.btn_hardcode_set)
    Button mBtnHardCodeSet;
    @BindView(R.id.btn_hotkey_set)
    Button mBtnHotkeySet;
    @BindView(R.id.tv_describe)
    TextView mTvDescribe;
    @BindView(R.id.ll_describe)
    LinearLayout mLayoutDescribe;

    /**
     * Set in onAttach only when the host is a MainActivity, and cleared in onDetach. Dialogs, the
     * stream preference read and the fragment transactions go through it, so it must be non-null
     * while the view is live.
     */
    public MainActivity mainActivity;
    // 0 = main stream, 1 = sub stream, 4 = mobile stream
    public int streamType = -1;
    /**
     * Mirrors the configHardwareDecode preference: a stored 1 reads as on and any other value as
     * off. The toggle writes back only 1 or 0.
     */
    public boolean hardwareDecodeOn;

    /**
     * Set from ButterKnife.bind in onCreateView and unbound in onDestroyView, so the view fields
     * are null outside that span.
     */
    public Unbinder unbinder;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment is the focus listener of all five buttons, which lets onFocusChange swap
        // the description text.
        mBtnClearAppCache.setOnFocusChangeListener(this);
        mBtnClearImageCache.setOnFocusChangeListener(this);
        mBtnStreamSet.setOnFocusChangeListener(this);
        mBtnHardCodeSet.setOnFocusChangeListener(this);
        mBtnHotkeySet.setOnFocusChangeListener(this);
        // A missing preference defaults to 1 (sub stream). The read uses the activity that
        // onAttach stored before this callback.
        int currentStramType = SharedPrefs.getIntPref(mainActivity, "configMaxSizeStreamType", 1);
        streamType = currentStramType;
        // Labels: 0 is main, 1 or 2 is sub, 4 is mobile, and -1 also shows sub. Any other stored
        // value, e.g. 3, leaves the layout's button text while streamType still holds 3.
        switch (currentStramType) {
            case -1:
                mBtnStreamSet.setText(getString(R.string.MENU_SUB_STREAM));
                break;
            case 0:
                mBtnStreamSet.setText(getString(R.string.MENU_MAIN_STREAM));
                break;
            case 1:
            case 2:
                mBtnStreamSet.setText(getString(R.string.MENU_SUB_STREAM));
                break;
            case 4:
                mBtnStreamSet.setText(getString(R.string.MENU_MOBILE_STREAM));
        }
        // The default 1 means hardware decoding counts as on until something is saved.
        int currentHardDecode = SharedPrefs.getIntPref(getContext(), "configHardwareDecode", 1);
        hardwareDecodeOn = currentHardDecode == 1;
        mBtnHardCodeSet.setText(getString(hardwareDecodeOn ? R.string.MENU_ON : R.string.MENU_OFF));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields and removes the click listeners. A second unbind on the same
        // binding throws, so it must pair with exactly one bind.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference once detached; setUserVisibleHint checks for this null
        // before popping.
        mainActivity = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Another page taken from the title row closes the hotkey page standing in for this one, at
        // once: it would stay over that page, and popped later it would clear that page's key
        // routing (onFragmentDetached).
        if (!isVisibleToUser && mainActivity != null) {
            mainActivity.getSupportFragmentManager().popBackStackImmediate("SettingHotkeyFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @OnClick({R.id.btn_clear_app_cache, R.id.btn_clear_image_cache, R.id.btn_stream_set, R.id.btn_hardcode_set, R.id.btn_hotkey_set})
    public void onViewClicked(View view) {
        // Each case keys on the clicked view's id; any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_clear_app_cache:
                // Only OK gets a listener, a SettingsClickListener built with 0 and this fragment;
                // Cancel passes null.
                AlertDialogs.showConfirmDialog(mainActivity,
                        getString(R.string.SETTING_DIALOG_TITLE),
                        getString(R.string.SETTING_DIALOG_CONTENT_CLEAR_APP_CACHE),
                        getString(R.string.SETTING_DIALOG_OK),
                        new SettingsClickListener(0, this),
                        getString(R.string.SETTING_DIALOG_CANCEL),
                        null,
                        true);
                break;
            case R.id.btn_clear_image_cache:
                // Same confirm dialog, but OK runs a ResetClickListener that takes no fragment.
                AlertDialogs.showConfirmDialog(mainActivity,
                        getString(R.string.SETTING_DIALOG_TITLE),
                        getString(R.string.SETTING_DIALOG_CONTENT_CLEAR_IMAGE_CACHE),
                        getString(R.string.SETTING_DIALOG_OK),
                        new ResetClickListener(),
                        getString(R.string.SETTING_DIALOG_CANCEL),
                        null,
                        true);
                break;
            case R.id.btn_hardcode_set:
                // Flip, persist as 1 or 0, then relabel. This keeps the stored value in the form
                // that onActivityCreated reads back.
                hardwareDecodeOn = !hardwareDecodeOn;
                SharedPrefs.putIntPref(getContext(), "configHardwareDecode", hardwareDecodeOn ? 1 : 0);
                mBtnHardCodeSet.setText(getString(hardwareDecodeOn ? R.string.MENU_ON : R.string.MENU_OFF));
                break;
            case R.id.btn_stream_set:
                // This fragment is passed as the WheelSelectListener. StreamWheelListener casts
                // such a listener back to SettingsFragment to update streamType and the button
                // label.
                String[] nums = getResources().getStringArray(R.array.setting_stream_values);
                WheelDialog wheelDialog = new WheelDialog(mainActivity, nums, this);
                Dialog dialog = wheelDialog.dialog;
                // Shown only when WheelDialog built a dialog and it is not already visible.
                if (dialog != null && !dialog.isShowing()) {
                    wheelDialog.dialog.show();
                }
                break;
            case R.id.btn_hotkey_set:
                // The hotkey page stands in for this one until Back or another page pops the
                // transaction, which shows this page again.
                mainActivity.getSupportFragmentManager().beginTransaction().hide(this)
                        .add(R.id.frame_page, new SettingHotkeyFragment(), "SettingHotkeyFragment")
                        .addToBackStack("SettingHotkeyFragment").commit();
                break;
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Visibility follows the latest event: moving focus between two buttons hides the panel on
        // the loss and shows it again on the gain.
        mLayoutDescribe.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        // Text changes only on gain; a loss leaves the old text in the hidden panel.
        switch (v.getId()) {
            case R.id.btn_clear_app_cache:
                if (hasFocus) {
                    mTvDescribe.setText(getString(R.string.SETTING_CLEAR_APP_CACHE_DESCRIBE));
                }
                break;
            case R.id.btn_clear_image_cache:
                if (hasFocus) {
                    mTvDescribe.setText(getString(R.string.SETTING_CLEAR_IMAGE_CACHE_DESCRIBE));
                }
                break;
            case R.id.btn_hardcode_set:
                if (hasFocus) {
                    mTvDescribe.setText(getString(R.string.SETTING_HARD_DECODE_SETTING_DESCRIBE));
                }
                break;
            case R.id.btn_stream_set:
                if (hasFocus) {
                    mTvDescribe.setText(getString(R.string.SETTING_STREAM_SETTING_DESCRIBE));
                }
                break;
            case R.id.btn_hotkey_set:
                if (hasFocus) {
                    mTvDescribe.setText(getString(R.string.SETTING_HOT_KEY_SETTING_DESCRIBE));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public String getFragmentTag() {
        return "SettingsFragment";
    }

    @Override
    public void updateDescribeVisibility() {
        super.updateDescribeVisibility();
        // Recomputes from current focus instead of the last onFocusChange event. The panel shows
        // if any one of the five buttons holds focus.
        boolean isShowDescribeLayout = mBtnClearAppCache.isFocused()
                || mBtnClearImageCache.isFocused()
                || mBtnStreamSet.isFocused()
                || mBtnHotkeySet.isFocused()
                || mBtnHardCodeSet.isFocused();
        mLayoutDescribe.setVisibility(isShowDescribeLayout ? View.VISIBLE : View.GONE);
    }
}
