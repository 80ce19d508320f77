package com.dallatia.camviewplus.tv.andserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.device.DeviceImportBean;
import com.dallatia.camviewplus.tv.model.event.ServerListViewEvent;
import device.DeviceController;

/**
 * The phone-import server, reached over HTTP at its test address. Run inside scripts/netns-test.sh,
 * where 192.0.2.1 is the only non-loopback address; elsewhere these tests are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class AndServerServiceTest {

    private ServiceController<AndServerService> controller;
    private String host;
    private ServerListViewEvent received;

    /** Where the import screen gets the received list. */
    @Subscribe
    public void onEvent(ServerListViewEvent event) {
        received = event;
    }

    @Before
    public void startServer() throws Exception {
        List<String> addresses = new ArrayList<>();
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                if (a instanceof Inet4Address && !a.isLoopbackAddress()) addresses.add(a.getHostAddress());
            }
        }
        assumeTrue("run inside scripts/netns-test.sh", addresses.equals(Arrays.asList("192.0.2.1")));
        controller = Robolectric.buildService(AndServerService.class).create();
        // What the import screen does: listen for the start, then put a fresh token in its QR code.
        controller.get().fragment = (port, address) -> host = address + ":" + port;
        controller.startCommand(0, 1);
        for (int i = 0; host == null && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("192.0.2.1:8080", host);
        DeviceController.authToken = "0123456789abcdef0123456789abcdef";
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() throws Exception {
        if (controller == null) return;
        EventBus.getDefault().unregister(this);
        controller.destroy();
        for (int i = 0; controller.get().server.isRunning() && i < 500; i++) Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int post(String route, String token, String name, String value) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + host + "/api/tv/devices/" + route).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write((name + "=" + URLEncoder.encode(value, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try {
            return c.getResponseCode();
        } catch (IOException e) {
            return -1; // the server closed the connection without an answer
        } finally {
            c.disconnect();
        }
    }

    /** Encrypts as the phone does, under the key made from the server's and the client's tokens. */
    private static String encrypt(String text) throws Exception {
        String key = new UUID(DeviceController.authToken.hashCode(), DeviceController.clientToken.hashCode())
                .toString().replaceAll("-", "").substring(0, 32);
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        int pad = 16 - plain.length % 16;
        byte[] padded = Arrays.copyOf(plain, plain.length + pad);
        Arrays.fill(padded, plain.length, padded.length, (byte) pad);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes, 0, 16));
        return Base64.encodeToString(cipher.doFinal(padded), Base64.NO_WRAP);
    }

    @Test
    public void aWrongTokenIsRefused() throws Exception {
        assertEquals(401, post("client", "wrong", "token", "phone-token"));
        assertEquals(401, post("import", "wrong", "data", "W10="));
    }

    @Test
    public void aBase64ListIsPassedOnToTheImportScreen() throws Exception {
        String list = "[{\"mDeviceName\":\"Front door\",\"mDeviceP2PID\":\"P2P001\"},"
                + "{\"mDeviceName\":\"Garage\",\"mAddress\":\"127.0.0.1\",\"mPort\":9000}]";
        String data = Base64.encodeToString(list.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertEquals(200, post("import", DeviceController.authToken, "data", data));
        List<DeviceImportBean> devices = (List<DeviceImportBean>) received.serverList;
        assertEquals("Front door", devices.get(0).name);
        assertEquals(9000, devices.get(1).port);
    }

    @Test
    public void anEncryptedListIsAcceptedAndABadPayloadGetsItsCode() throws Exception {
        String token = DeviceController.authToken;
        assertEquals(200, post("client", token, "token", "phone-token"));
        String list = "[{\"mDeviceName\":\"Front door\",\"mAddress\":\"127.0.0.1\",\"mPort\":9000}]";
        assertEquals(200, post("importEncryptData", token, "data", encrypt(list)));
        assertEquals(5, received.viewType);
        assertEquals("Front door", ((List<DeviceImportBean>) received.serverList).get(0).name);
        received = null;
        // The handler answers 600, a code that httpcore has no status line for (it takes 100-599), so
        // the phone sees the connection close without an answer.
        assertEquals(-1, post("importEncryptData", token, "data", Base64.encodeToString(new byte[5], Base64.NO_WRAP)));
        assertNull(received);
    }
}
