/*
 * Shows a fixed user-plan text in a popup that never takes focus and dismisses itself once focus
 * moves off the anchor view. The constructor builds the content, sizes the window to wrap it and
 * registers a global focus listener on the anchor's view tree. Showing the popup is left to the
 * caller.
 */
package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.client.satvision.tv.R;

/**
 * The user plan's text, dropped down under its button. It does not take the focus, and it closes
 * when the focus leaves the button.
 */
public class PlanPopupWindow extends PopupWindow {
    public final View anchor;

    public PlanPopupWindow(Activity activity, final View anchor) {
        super(activity);
        this.anchor = anchor;
        TextView textView = new TextView(activity);
        textView.setText(R.string.ABOUT_USER_PLAN_DETAIL);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(24, 16, 24, 16);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFF37474F));
        // Without focus the remote's focus stays on the anchor, which is what lets the listener
        // below see it leave.
        setFocusable(false);
        setOutsideTouchable(true);
        anchor.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if (oldFocus == anchor) {
                    // The listener unregisters before dismissing, so a popup is dismissed at most
                    // once by it.
                    anchor.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
                    dismiss();
                }
            }
        });
    }
}
