/*
 * Test helper for the main screen. start() writes installDate and builds MainActivity. open() also
 * gives the window focus, waits for the title row, clicks the wanted title and returns the pager's
 * current page. press() and holdOk() send KeyEvents into the window's view root, so they pass
 * through MainActivity.dispatchKeyEvent and focus search as on a device. Key sending needs a
 * focused window, which open() provides and other callers must provide themselves.
 */
package com.dallatia.camviewplus.tv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.HorizontalGridView;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Starts the main screen and goes to one of its pages by clicking the page's title, as a user
 * would; returns that page. Presses the remote's keys on the main screen.
 */
public final class MainScreen {

    /**
     * Starts the main screen as the startup screen does when its check passes: installDate (from
     * which the rate prompt counts its 14 days) is set to now first.
     */
    public static ActivityController<MainActivity> start() {
        // Written before the activity is built so MainActivity sees it from its first lifecycle
        // step.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putLong("installDate", System.currentTimeMillis()).apply();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static <T extends Fragment> T open(int titleId, Class<T> page) {
        MainActivity main = start().windowFocusChanged(true).get();
        // Lets the start settle: the opening page's title is selected by retries 50 ms apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        HorizontalGridView titles = main.findViewById(R.id.hg_title);
        // Every title whose text matches is clicked; the loop does not stop at the first match.
        for (int i = 0; i < titles.getChildCount(); i++) {
            TextView title = titles.getChildAt(i).findViewById(R.id.tv_title);
            if (main.getString(titleId).contentEquals(title.getText())) {
                title.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Returns whatever page the pager shows, so the cast fails if the click did not switch
        // pages.
        return page.cast(main.fragments.get(main.viewPager.getCurrentItem()));
    }

    /**
     * A key of the remote, down and up, through the window's input stages as Android delivers it:
     * MainActivity.dispatchKeyEvent, then the focus search for an arrow key nothing took. The
     * window must have focus (ActivityController.windowFocusChanged(true)).
     */
    public static void press(MainActivity activity, int keyCode) throws Exception {
        send(activity, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        send(activity, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * OK held on the remote, through the window as Android delivers it: down, then repeats after
     * the key repeat delays (the first flagged as a long press), then up.
     */
    public static void holdOk(MainActivity activity) throws Exception {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        send(activity, down);
        // Waits the key repeat timeout, then sends repeat 1 flagged as a long press. After the
        // repeat delay it sends repeat 2, then the up event with repeat 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getKeyRepeatTimeout()));
        send(activity, KeyEvent.changeTimeRepeat(down, SystemClock.uptimeMillis(), 1, KeyEvent.FLAG_LONG_PRESS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getKeyRepeatDelay()));
        send(activity, KeyEvent.changeTimeRepeat(down, SystemClock.uptimeMillis(), 2));
        send(activity, KeyEvent.changeAction(KeyEvent.changeTimeRepeat(down, SystemClock.uptimeMillis(), 0), KeyEvent.ACTION_UP));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void send(MainActivity activity, KeyEvent event) throws Exception {
        // The decor view's parent is the window's view root; dispatchInputEvent is found by
        // reflection on its runtime class and called with the event.
        Object root = activity.getWindow().getDecorView().getParent();
        Method dispatch = root.getClass().getMethod("dispatchInputEvent", InputEvent.class);
        dispatch.invoke(root, event);
    }
}
