/*
 * EditText for D-pad use that keeps the soft keyboard and the real input type off until asked. The
 * constructor reads the EditTextType attribute, saves the declared input type in savedInputType,
 * sets the real type to TYPE_NULL and installs focus, click and key listeners built with this
 * view. Later setInputType calls only update savedInputType, and the real type changes only
 * through clearInputType and applyInputType. Up and down keys run a focus search, while left and
 * right move the cursor one character instead of leaving the field.
 */
package com.dallatia.camviewplus.uisdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dallatia.camviewplus.uisdk.R;
import com.tencent.mars.xlog.Log;

import java.util.concurrent.atomic.AtomicInteger;

import editlistener.TvEditClickListener;
import editlistener.TvEditFocusListener;
import editlistener.TvEditKeyListener;

/**
 * 重写EditText，增加键盘的显示与隐藏
 */
public class RSTvEditText extends EditText {
    public final AtomicInteger sequenceCounter = new AtomicInteger(1);

    //输入类型
    public int editTextType = 0;
    /**
     * Input type declared in XML or passed to setInputType, kept while the real one stays
     * TYPE_NULL.
     */
    public int savedInputType;

    public RSTvEditText(Context context) {
        this(context, null);
    }

    public RSTvEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RSTvEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        //解析自定义属性
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RSTvEditText);
        editTextType = array.getInt(R.styleable.RSTvEditText_EditTextType, 0);
        array.recycle();

        // Must be read before the next line overwrites it.
        savedInputType = super.getInputType();
        super.setInputType(EditorInfo.TYPE_NULL);
        setShowSoftInputOnFocus(false);
        setOnFocusChangeListener(new TvEditFocusListener(this));
        setOnClickListener(new TvEditClickListener(this));
        setOnKeyListener(new TvEditKeyListener(this));

        String log = "mEditTextType: " + editTextType;
        Log.i("RSTvEditText", log);
    }

    public static void clearInputType(RSTvEditText text) {
        // Leaving a password type makes TextView drop the mask; a masked field stays masked.
        TransformationMethod shown = text.getTransformationMethod();
        text.callSuperSetInputType(EditorInfo.TYPE_NULL);
        if (shown instanceof PasswordTransformationMethod) {
            text.setTransformationMethod(shown);
        }
    }

    /**
     * Sets the real type only; savedInputType is left unchanged.
     */
    public static void applyInputType(RSTvEditText text, int type) {
        text.callSuperSetInputType(type);
    }

    /**
     * 按下上下键时只做焦点查找，不交给父类处理
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {//上
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                focusSearch(View.FOCUS_UP);
                // Returns false on key down so the event counts as unhandled; key up for these
                // keys still goes to the parent.
                return false;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {//下
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                focusSearch(View.FOCUS_DOWN);
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final View focusSearch(int direction) {
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            int start = getSelectionStart();
            int length = getText().length();
            if (direction == View.FOCUS_LEFT) {
                if (start > 0) {
                    start--;
                    setSelection(start);
                }
            } else {
                if (start < length) {
                    start++;
                    setSelection(start);
                }
            }
            // Returning this keeps focus in the field: with "abc" and the cursor at 3, RIGHT
            // leaves it at 3 and LEFT moves it to 2.
            return this;
        }
        return super.focusSearch(direction);
    }

    @Override
    public void setInputType(int type) {
        savedInputType = type;
        //不调用父类方法
    }

    /**
     * Lets the static helpers reach the parent setter past the override below.
     */
    private void callSuperSetInputType(int type) {
        super.setInputType(type);
    }
}
