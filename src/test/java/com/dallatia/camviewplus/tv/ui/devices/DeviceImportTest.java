/*
 * Drives the phone-to-TV device import end to end. The Devices page's Import shows a QR code, and
 * setup decodes it from the drawn bitmap into the server's host and a 32-character token. Setup
 * then builds a TLS socket factory trusting only the app's ca.cer. Tests post form fields to the
 * bound AndServerService over HTTPS, pairing through the client route first, then sending a device
 * list through import (plain Base64) or importEncryptData (encrypted as encrypt does). The
 * received list appears in DeviceImportItemListFragment, whose buttons choose what is stored, and
 * stopServer tears down the activity and service and waits for the server to stop.
 */
package com.dallatia.camviewplus.tv.ui.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.client.satvision.tv.R;
import com.dallatia.camviewplus.tv.AppTestRunner;
import com.dallatia.camviewplus.tv.andserver.AndServerService;
import com.dallatia.camviewplus.tv.model.DeviceModel;
import com.dallatia.camviewplus.tv.model.data.DeviceRepository;
import com.dallatia.camviewplus.tv.model.data.RSDevice;
import com.dallatia.camviewplus.tv.MainScreen;
import com.dallatia.camviewplus.tv.ui.MainActivity;

import app.db.migration.DatabaseHolder;
import app.fragment.DeviceManagerFragment;
import device.DeviceController;

/**
 * Importing devices from a phone, from MainActivity's Devices page: Import opens the pairing QR
 * code, the test reads it as the phone does and posts to the server at its test address over HTTPS,
 * trusting the app's ca.cer. Run inside scripts/netns-test.sh, where 192.0.2.1 is the only
 * non-loopback address; elsewhere it is skipped.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR code is read from the drawn pixels
public class DeviceImportTest {

    /**
     * Two devices as JSON, differing in name, port and password; importing both lists two rows,
     * while the encrypted test keeps only the second, on port 9001.
     */
    private static final String TWO = "[{\"mDeviceName\":\"Office\",\"mAddress\":\"127.0.0.1\",\"mPort\":9000,"
            + "\"mUserName\":\"admin\",\"mPassword\":\"admin123\"},{\"mDeviceName\":\"Shop\","
            + "\"mAddress\":\"127.0.0.1\",\"mPort\":9001,\"mUserName\":\"admin\",\"mPassword\":\"shop2024\"}]";

    /**
     * Created by hand in setup, because bindService is handed this service's binder; destroyed in
     * stopServer.
     */
    private ServiceController<AndServerService> service;
    private ActivityController<MainActivity> main;
    private DeviceManagerFragment page;
    /**
     * host and token come from the decoded QR code, and tls is the factory trusting only ca.cer;
     * all three are set in setup before any test posts.
     */
    private String host;
    private String token;
    private SSLSocketFactory tls;

    /**
     * Polls the condition up to 300 times, sleeping 20 ms and advancing the main looper 20 ms each
     * round, about 6 s in all, so background threads can answer and the main thread can handle
     * their results; the final assert fails the test if the condition never held.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets a frame lay out
        }
        assertTrue(done.call());
    }

    /**
     * Clicks a view on whichever screen the Devices page currently shows, then runs what the click
     * posted, so the next screen is in place before the caller looks.
     */
    private void click(int id) throws Exception {
        page.currentFragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void openPairingCode() throws Exception {
        List<String> addresses = new ArrayList<>();
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                if (a instanceof Inet4Address && !a.isLoopbackAddress()) addresses.add(a.getHostAddress());
            }
        }
        // A failed assumption skips the test before main is set, which is why stopServer returns
        // early on null.
        assumeTrue("run inside scripts/netns-test.sh", addresses.equals(Arrays.asList("192.0.2.1")));
        // The repository is a single instance kept across tests, so it is emptied to start with no
        // devices.
        DeviceRepository.INSTANCE.devices.clear();
        System.clearProperty("standin.recorders"); // the default stubs/recorders.json, whatever ran before
        // Robolectric runs no service itself: the bound service is created here and handed to bindService.
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(AndServerService.class).create();
        Intent intent = new Intent(app, AndServerService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, AndServerService.class), service.get().onBind(intent));
        main = MainScreen.start();
        shadowOf(Looper.getMainLooper()).idle();
        // The Devices page is found among the activity's fragments by type; click and the tests
        // reach its screens through page.currentFragment.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceManagerFragment) page = (DeviceManagerFragment) f;
        }
        click(R.id.import_device);
        ImageView code = page.currentFragment.getView().findViewById(R.id.iv_qr_code);
        // The QR drawable is set asynchronously, so this waits for it before reading pixels.
        await(() -> code.getDrawable() != null);
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        String[] parts = text.split("redirect_host=https://|&token=");
        assertEquals("RSDev://devices/import?", parts[0]);
        host = parts[1];
        token = parts[2];
        assertEquals("192.0.2.1:8080", host);
        assertEquals(32, token.length());
        // The phone trusts the TV's certificate, the app's ca.cer, and nothing else.
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty store, so the certificate added next is its only
        // entry.
        trusted.load(null, null);
        try (InputStream in = app.getAssets().open("ca.cer")) {
            trusted.setCertificateEntry("tv", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        tls = context.getSocketFactory();
    }

    @After
    public void stopServer() throws Exception {
        // main is null when the assumption skipped setup, leaving nothing to stop.
        if (main == null) return;
        main.pause().stop().destroy();
        service.destroy();
        // Waits up to 500 rounds of 20 ms, about 10 s, for the server to report it stopped, so the
        // next test's server can start on the same port.
        for (int i = 0; service.get().server.isRunning() && i < 500; i++) Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts one form field as the phone does: the answer's status and text, "-1" when the server closes without one. */
    private String post(String route, String auth, String name, String value) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + host + "/api/tv/devices/" + route).openConnection();
        c.setSSLSocketFactory(tls);
        c.setHostnameVerifier((address, session) -> true); // the trust rests on ca.cer, not on the address
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", auth);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The body is a single name=value pair with the value URL-encoded, matching the
            // declared form content type.
            out.write((name + "=" + URLEncoder.encode(value, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try {
            int status = c.getResponseCode();
            // Statuses of 400 and above carry their text on the error stream, lower ones on the
            // input stream; a refused token thus reads "401 Authorization failed".
            try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                return status + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // An IOException while reading the answer, as when the server closes without one, is
            // reported as -1 rather than thrown.
            return "-1";
        } finally {
            c.disconnect();
            // Idling after each request runs what the server posted to the main thread, such as a
            // dialog or a screen change, before the test checks it.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Encrypts as the phone does, under the key made from the TV's and the phone's tokens. */
    private String encrypt(String text) throws Exception {
        // The key text is the UUID built from the hash codes of the TV token and "phone-token",
        // with dashes removed and cut to 32 characters; it matches the server only if the same
        // phone token was sent to the client route.
        String key = new UUID(token.hashCode(), "phone-token".hashCode()).toString().replaceAll("-", "").substring(0, 32);
        // Those 32 characters are decoded as Base64 into 24 bytes, so the cipher runs AES with a
        // 192-bit key, and the first 16 of those bytes also serve as the IV.
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        // Pads as PKCS#7 by hand: a 20-byte text gets 12 bytes of value 12 to reach 32, and a
        // 32-byte text gets a whole block of 16, so at least one pad byte is always present.
        int pad = 16 - plain.length % 16;
        byte[] padded = Arrays.copyOf(plain, plain.length + pad);
        Arrays.fill(padded, plain.length, padded.length, (byte) pad);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes, 0, 16));
        // NO_WRAP keeps the Base64 on one line, so the form value carries no line breaks.
        return Base64.encodeToString(cipher.doFinal(padded), Base64.NO_WRAP);
    }

    /** The received list as the import screen shows it. */
    private RecyclerView receivedList(String route, String data) throws Exception {
        // Posts with the real token; success must switch the page to the import list.
        assertEquals("200 OK", post(route, token, "data", data));
        assertTrue(page.currentFragment instanceof DeviceImportItemListFragment);
        RecyclerView rows = page.currentFragment.getView().findViewById(R.id.import_device_recycview);
        // Both devices in TWO must appear as laid-out rows.
        assertEquals(2, rows.getChildCount());
        return rows;
    }

    @Test
    public void aWrongTokenOrABadPayloadIsRefused() throws Exception {
        // Both routes check the Authorization header first: a wrong token gets 401 for pairing and
        // for import alike.
        assertEquals("401 Authorization failed", post("client", "wrong", "token", "phone-token"));
        assertEquals("401 Authorization failed", post("import", "wrong", "data", "W10="));
        // An empty data field with the right token is refused with 400.
        assertEquals("400 Bad Request", post("import", token, "data", ""));
        // The handler answers 600, a code that httpcore has no status line for (it takes 100-599), so
        // the phone sees the connection close without an answer.
        assertEquals("-1", post("importEncryptData", token, "data", Base64.encodeToString(new byte[5], Base64.NO_WRAP)));
        // None of the refused posts moved the page off the QR code screen.
        assertTrue(page.currentFragment instanceof DeviceImportFragment);
    }

    @Test
    public void pairingThenImportOfTwoDevicesListsThem() throws Exception {
        // Pairing sends "phone-token" to the client route; encrypt derives its key from this same
        // value.
        assertEquals("200 OK", post("client", token, "token", "phone-token"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // pairing success
        receivedList("import", Base64.encodeToString(TWO.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        // Selects every received row, then imports the selection.
        click(R.id.btn_all);
        click(R.id.btn_import);
        // After import the page shows DeviceListFragment, whose adapter holds the imported
        // devices.
        List<RSDevice> listed = ((DeviceListFragment) page.currentFragment).adapter.getData();
        assertEquals(2, listed.size());
        // Login runs in the background, so both devices are awaited until online.
        await(() -> listed.get(0).online.get() && listed.get(1).online.get());
        // The name differs from the Office sent in TWO, so it is replaced once the device is
        // logged in.
        assertEquals("Office NVR", listed.get(0).deviceName.get());
        click(R.id.import_device); // the list's Import opens a new code, with a fresh token
        assertTrue(page.currentFragment instanceof DeviceImportFragment);
        // authToken is compared with the token read in setup, showing the new code carries a
        // different one.
        assertNotEquals(token, DeviceController.authToken);
    }

    @Test
    public void importingAnEncryptedSelectionStoresOnlyTheSelected() throws Exception {
        assertEquals("200 OK", post("client", token, "token", "phone-token"));
        // The list is sent encrypted under the key built from both tokens, after pairing with
        // phone-token.
        RecyclerView rows = receivedList("importEncryptData", encrypt(TWO));
        click(R.id.btn_reverse); // both were ticked
        // With nothing ticked, Import is disabled.
        assertFalse(page.currentFragment.getView().findViewById(R.id.btn_import).isEnabled());
        // Ticking the second row selects only Shop, on port 9001.
        rows.getChildAt(1).performClick();
        click(R.id.btn_import);
        // One device both in memory and in the database shows the unticked one was not imported.
        assertEquals(1, DeviceRepository.INSTANCE.devices.size());
        List<DeviceModel> stored = DatabaseHolder.helper.deviceModelDao.loadAll();
        assertEquals(1, stored.size());
        assertEquals(9001, stored.get(0).port);
    }
}
