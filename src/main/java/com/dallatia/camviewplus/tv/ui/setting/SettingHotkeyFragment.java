/*
 * Shows ten hot-key text views and, on a click, opens a wheel dialog built from the
 * hotkey_list_values string array and an index derived from the clicked key. onCreateView inflates
 * the layout and binds the fields and click handlers through ButterKnife, keeping the Unbinder
 * that onDestroyView releases. The click listeners attached by the generated binding all end in
 * onViewClicked. selectedIndex persists between clicks and is rewritten for each of the ten known
 * keys.
 */
package com.dallatia.camviewplus.tv.ui.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.fragment.BaseMainFragment;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.client.satvision.tv.R;

public class SettingHotkeyFragment extends BaseMainFragment {
    @BindView(R.id.hot_key_0)
    TextView hotKey0;
    @BindView(R.id.hot_key_1)
    TextView hotKey1;
    @BindView(R.id.hot_key_2)
    TextView hotKey2;
    @BindView(R.id.hot_key_3)
    TextView hotKey3;
    @BindView(R.id.hot_key_4)
    TextView hotKey4;
    @BindView(R.id.hot_key_5)
    TextView hotKey5;
    @BindView(R.id.hot_key_6)
    TextView hotKey6;
    @BindView(R.id.hot_key_7)
    TextView hotKey7;
    @BindView(R.id.hot_key_8)
    TextView hotKey8;
    @BindView(R.id.hot_key_9)
    TextView hotKey9;
    /**
     * Starts at -1 until a key is clicked; a view whose id matches none of the cases keeps the
     * earlier value.
     */
    public int selectedIndex = -1;
    public Unbinder unbinder;

    @Override
    public final String getFragmentTag() {
        return "SettingHotkeyFragment";
    }

    @Override
    public final void onActivityReady(FragmentActivity activity) {
        super.onActivityReady(activity);
        // Only queries the focus state; the result is not used
        if (!this.hotKey1.isFocused() && !this.hotKey4.isFocused() && !this.hotKey7.isFocused()) {
            this.hotKey0.isFocused();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_hotkey, container, false);
        // Binding runs on the freshly inflated view; the generated binding looks up each hot_key
        // id there and fails if one is missing.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The generated Unbinder throws if unbind runs a second time, and after it the hotKey
        // fields are null.
        this.unbinder.unbind();
    }

    @OnClick({2131362158, 2131362159, 2131362160, 2131362161, 2131362162, 2131362163, 2131362164, 2131362165, 2131362166, 2131362157})
    public void onViewClicked(View view) {
        // Each key maps to its digit plus 7, e.g. hot_key_3 gives 10, so keys 0 to 9 cover 7 to
        // 16.
        switch (view.getId()) {
            case R.id.hot_key_0:
                this.selectedIndex = 7;
                break;
            case R.id.hot_key_1:
                this.selectedIndex = 8;
                break;
            case R.id.hot_key_2:
                this.selectedIndex = 9;
                break;
            case R.id.hot_key_3:
                this.selectedIndex = 10;
                break;
            case R.id.hot_key_4:
                this.selectedIndex = 11;
                break;
            case R.id.hot_key_5:
                this.selectedIndex = 12;
                break;
            case R.id.hot_key_6:
                this.selectedIndex = 13;
                break;
            case R.id.hot_key_7:
                this.selectedIndex = 14;
                break;
            case R.id.hot_key_8:
                this.selectedIndex = 15;
                break;
            case R.id.hot_key_9:
                this.selectedIndex = 16;
                break;
        }
        String[] values = getResources().getStringArray(R.array.hotkey_list_values);
        // A new WheelDialog is built on every click; show is called only when its dialog field is
        // non-null and not already showing.
        WheelDialog wheelDialog = new WheelDialog(getContext(), values, this.selectedIndex);
        Dialog dialog = wheelDialog.dialog;
        if (dialog != null && !dialog.isShowing()) {
            wheelDialog.dialog.show();
        }
    }
}
