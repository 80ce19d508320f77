/*
 * Lets callers change the checked state silently: the overridden setter records every listener it
 * is given, and setCheckedWithOutNotify unhooks the listener, sets the state, then hooks the
 * recorded one back.
 */
package com.dallatia.camviewplus.uisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class CustomCheckBox extends CheckBox {

    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public CustomCheckBox(Context context) {
        super(context);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCheckedWithOutNotify(boolean checked) {
        // Detaching first keeps setChecked from calling the listener for this change.
        super.setOnCheckedChangeListener(null);
        super.setChecked(checked);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }
}
