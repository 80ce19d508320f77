/*
 * Tests of the Live page's PTZ panel and its alert entry. openLive adds a recorder at a given port
 * and protocol and previews it in one window. key focuses a panel button and sends it a centre key
 * event as the remote does. ptzState asks the recorder through JniHandler what it last received,
 * so each test can compare the panel presenter's state with the commands the recorder got.
 */
package app.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.AppTestRunner;
import com.dallatia.camviewplus.tv.DallaTiaApplication;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.RSChannel;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.uisdk.ptz.PtzControlPresenter;
import com.dallatia.sdkwrapper.functions.JniHandler;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapter.MenuItem2;

/** The PTZ panel and the siren, from the Live page's menu, on the stand-in recorders. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LivePtzTest {
    private final LiveScreen screen = new LiveScreen();
    private LiveFragment live;

    @After
    public void close() {
        screen.close();
    }

    /** Logs in to a stand-in recorder, previews it from the Devices page, one window. */
    private RSDevice openLive(String name, int port, String password, String protocol) {
        // Set here because this class has no @Before, and every test goes through openLive.
        DallaTiaApplication.instance.deviceLevel = 3;
        RSDevice device = new RSDevice(new DeviceModel(null, name, "127.0.0.1", port, "admin", password, "", 0, 0, protocol));
        assertTrue(DeviceRepository.INSTANCE.addDevice(device));
        live = screen.open(device);
        // One window, so the panel acts on a single selected channel.
        screen.menuClick(live.getString(R.string.MENU_SPLIT_ONE));
        return device;
    }

    /** The remote's centre key on a panel button: down (held: repeated), then up on release. */
    private void key(int id, int action, int repeat) {
        key(live.mPtzToolView.findViewById(id), action, repeat);
    }

    /**
     * Focus comes first so the key goes to this button; repeat counts 0, 1, 2 stand for a key held
     * down.
     */
    private void key(View button, int action, int repeat) {
        button.requestFocus();
        // The event's down and event times are both 0; only the action, key code and repeat count
        // change.
        screen.controller.get().dispatchKeyEvent(new KeyEvent(0, 0, action, KeyEvent.KEYCODE_DPAD_CENTER, repeat));
        LiveScreen.settle();
    }

    private int frameColour(int id) {
        // Reads the colour of the drawable that the background's current state selects, which is
        // how the focus frame is checked.
        return ((GradientDrawable) live.mPtzToolView.findViewById(id).getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /** What the recorder keeps of the channel's PTZ (rs_query_param "ptz"). */
    private static JSONObject ptzState(RSChannel channel) throws Exception {
        // The query names the channel by its number in the "type" field.
        String json = "{\"message\": \"ptz\", \"type\": " + channel.model.channelNo + "}";
        // The reply is parsed as JSON; a reply that is not valid JSON makes the test throw.
        return new JSONObject(JniHandler.rs_query_param(channel.device.loginSession.deviceHandle, json));
    }

    @Test
    public void upHeldMovesTheCameraUntilReleased() throws Exception {
        RSDevice office = openLive("Office NVR", 9000, "admin123", "media");
        screen.menuClick(live.getString(R.string.MENU_PTZ));
        assertNotNull(live.mPtzToolView.getParent());
        // No range is asked of an SDK recorder: zoom, focus and iris all show.
        PtzControlPresenter.ControlState shown = live.mPtzToolView.controller.controlState;
        assertTrue(shown.zoomVisible.get() && shown.focusVisible.get() && shown.irisVisible.get());

        int up = com.dallatia.camviewplus.uisdk.R.id.iv_up;
        // Three downs with repeats 0, 1 and 2 count as one held key; the recorder then reports
        // "up" at speed 10.
        key(up, KeyEvent.ACTION_DOWN, 0);
        key(up, KeyEvent.ACTION_DOWN, 1);
        key(up, KeyEvent.ACTION_DOWN, 2);
        JSONObject state = ptzState(office.channels.get(0));
        assertEquals("up", state.getString("moving"));
        assertEquals(10, state.getInt("speed"));

        // Releasing the key sends a stop: moving is cleared and the last command's flag is "stop".
        key(up, KeyEvent.ACTION_UP, 0);
        state = ptzState(office.channels.get(0));
        assertEquals("", state.getString("moving"));
        assertEquals("stop", state.getJSONObject("last").getString("flag"));
        // The focused button is framed in white, the others not.
        assertEquals(Color.WHITE, frameColour(up));
        assertEquals(Color.TRANSPARENT, frameColour(com.dallatia.camviewplus.uisdk.R.id.iv_down));

        // The "Auto" box starts the recorder's auto scan.
        ArrayList<View> auto = new ArrayList<>();
        live.mPtzToolView.findViewsWithText(auto, "Auto", View.FIND_VIEWS_WITH_TEXT);
        // The Auto box is found by its text and pressed with the centre key; this sets autoScan in
        // the shared control state and starts "auto scan" on the recorder.
        key(auto.get(0), KeyEvent.ACTION_DOWN, 0);
        key(auto.get(0), KeyEvent.ACTION_UP, 0);
        assertTrue(shown.autoScan.get());
        state = ptzState(office.channels.get(0));
        assertEquals("auto scan", state.getString("moving"));
    }

    @Test
    public void presetCallSendsTheTypedPreset() throws Exception {
        RSDevice office = openLive("Office NVR", 9000, "admin123", "media");
        screen.menuClick(live.getString(R.string.MENU_PTZ));
        // Focusing the preset button is enough to show the preset controls; no key press is
        // needed.
        live.mPtzToolView.findViewById(com.dallatia.camviewplus.uisdk.R.id.btn_ptz_preset).requestFocus();
        LiveScreen.settle();
        assertTrue(live.mPtzToolView.controller.controlState.presetVisible.get());

        // The preset field is above the jump button: up from there, then the number.
        int jump = com.dallatia.camviewplus.uisdk.R.id.iv_preset_jump;
        ((TextView) live.mPtzToolView.findViewById(jump).focusSearch(View.FOCUS_UP)).setText("7");
        // Pressing jump reads the typed number and sends a call for it.
        key(jump, KeyEvent.ACTION_DOWN, 0);
        key(jump, KeyEvent.ACTION_UP, 0);
        JSONObject state = ptzState(office.channels.get(0));
        assertEquals(7, state.getInt("preset"));
        assertEquals("call", state.getJSONObject("last").getString("operation"));
    }

    @Test
    public void theSpeedRangeIsTheRecorders() throws Exception {
        // This recorder uses the http protocol, so unlike the SDK recorder it is asked for its PTZ
        // range when the panel opens.
        RSDevice shop = openLive("Shop recorder", 9001, "shop2024", "http");
        screen.menuClick(live.getString(R.string.MENU_PTZ));
        PtzControlPresenter presenter = live.mPtzToolView.controller;
        // Till's range in stubs/recorders.json.
        assertEquals(1, presenter.speedRangeMin.get());
        assertEquals(7, presenter.speedRangeMax.get());
        // The seek bar is scaled to the range's maximum and given a height, so it is visible.
        assertEquals(7, presenter.seekBar.getMax());
        assertTrue(presenter.seekBar.getHeight() > 0);
        assertTrue(presenter.controlState.zoomVisible.get());
        assertFalse(presenter.controlState.focusVisible.get());

        // The first move goes at the range's first level.
        key(com.dallatia.camviewplus.uisdk.R.id.iv_up, KeyEvent.ACTION_DOWN, 0);
        JSONObject state = ptzState(shop.channels.get(0));
        // This recorder gets moves under its own command names, such as "Ptz_Cmd_Up".
        assertEquals("Ptz_Cmd_Up", state.getString("moving"));
        assertEquals(1, state.getJSONObject("last").getInt("speed"));
        key(com.dallatia.camviewplus.uisdk.R.id.iv_up, KeyEvent.ACTION_UP, 0);

        int plus = com.dallatia.camviewplus.uisdk.R.id.iv_plus_speed;
        // Nine presses from level 1 would reach 10, but the level stops at the maximum of 7, which
        // shows it is clamped to the range.
        for (int i = 0; i < 9; i++) {
            key(plus, KeyEvent.ACTION_DOWN, 0);
            key(plus, KeyEvent.ACTION_UP, 0);
        }
        assertEquals(7, presenter.speedLevel);
        assertEquals(7, presenter.seekBar.getProgress());
    }

    @Test
    public void sirenTurnedOnIsKeptByTheRecorderAndShown() {
        RSDevice shop = openLive("Shop recorder", 9001, "shop2024", "http");
        RSChannel entrance = shop.channels.get(1);
        // Selects the Entrance channel by its menu name; its siren starts off.
        screen.menuClick("Entrance");
        assertFalse(entrance.locked.get());

        // The alert entry leaves the menu open: its icon follows the siren.
        LiveMenuFragment menu = screen.longPressCentre();
        MenuItem2 alert = LiveScreen.find(menu.menuItems, live.getString(R.string.MENU_ALERT));
        // The entry is clicked on the menu object kept here, so the same entry's icon can be
        // checked after the confirmation.
        menu.onMenuItemClicked(null, alert);
        LiveScreen.settle();
        // The alert asks for confirmation, and the positive button turns the siren on.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LiveScreen.settle();
        // The recorder keeps it and tells its logins of the changed siren.
        assertTrue(entrance.locked.get());
        assertEquals(Integer.valueOf(R.drawable.ic_alarm_on), alert.indexObservable.get());
        // A menu opened again shows the siren as the recorder keeps it.
        screen.longPressCentre();
        menu = screen.longPressCentre();
        alert = LiveScreen.find(menu.menuItems, live.getString(R.string.MENU_ALERT));
        assertEquals(Integer.valueOf(R.drawable.ic_alarm_on), alert.indexObservable.get());
    }

    @Test
    public void aRefusedRangeRequestShowsRequestFailedAndClosesThePanel() {
        RSDevice shop = openLive("Shop recorder", 9001, "shop2024", "http");
        // The recorder no longer knows the login's token.
        shop.loginInfo.setToken("stale");
        screen.menuClick(live.getString(R.string.MENU_PTZ));
        assertEquals(live.getString(R.string.IDS_REQUEST_FAILED),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        // With no parent, the panel has been taken off the page.
        assertNull(live.mPtzToolView.getParent());
    }
}
