/*
 * Runs an HTTPS web server on port 8080 as an Android service. onCreate only builds the server: it
 * picks the first non-loopback IPv4-style address, loads a CA certificate and a PKCS12 key store
 * from assets into a TLSv1.2 context, and registers a ServerCallback. Each onStartCommand calls
 * refreshServer, which starts a stopped server. When the start completes, the callback's onStarted
 * calls refreshServer again, and that second pass reports the port and host address to the
 * fragment. onDestroy shuts a running server down.
 */
package com.dallatia.camviewplus.tv.andserver;

import com.yanzhenjie.andserver.SSLSocketInitializer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.dallatia.camviewplus.tv.ui.devices.DeviceImportFragment;
import com.dallatia.common.security.JniSecurity;

import server.ServerStartListener;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.X509TrustManager;

import com.yanzhenjie.andserver.server.WebServer;

import android.util.Patterns;

public class AndServerService extends Service {
    /**
     * Built in onCreate and dereferenced by refreshServer and onDestroy; the Service lifecycle
     * runs onCreate before onStartCommand, so it is set by then.
     */
    public WebServer server;
    /**
     * Receives the port and host once the server is running; while it is null the report is
     * skipped.
     */
    public ServerStartListener fragment;
    /**
     * Fixed at 8080 by the constructor and used both for the builder and in the start report.
     */
    public final int port;

    public AndServerService() {
        this.port = 8080;
    }

    /**
     * Called from onStartCommand and from ServerCallback.onStarted. On the first pass the server
     * is stopped, so it is started and nothing is reported. When startup completes, onStarted
     * re-enters here, finds the server running and passes the port and the bound address text to
     * the fragment.
     */
    public final void refreshServer() {
        WebServer server = this.server;
        boolean running = server.isRunning();
        if (running) {
            if (!running) {
                throw new IllegalStateException("The server has not been started yet.");
            }
            String hostname = server.getInetAddress().getHostAddress();
            if (this.fragment != null) {
                ((DeviceImportFragment) this.fragment).onServerStart(this.port, hostname);
            }
        } else {
            server.startup();
        }
    }

    @Override
    public final void onCreate() {
        Context context = getApplicationContext();
        WebServer.Builder builder = WebServer.newBuilder(context, "default");
        Enumeration<NetworkInterface> networkInterfaces;
        try {
            // A SocketException leaves the enumeration null, which skips the search below and
            // leaves address null.
            networkInterfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
            networkInterfaces = null;
        }
        // First non-loopback address whose text form matches the address pattern.
        InetAddress address = null;
        // The label sits on the if block, so break findAddress leaves both loops as soon as a
        // match is found. If nothing matches, address stays null and null is handed to the
        // builder.
        findAddress:
        if (networkInterfaces != null) {
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                if (inetAddresses != null) {
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress candidate = inetAddresses.nextElement();
                        if (!candidate.isLoopbackAddress()) {
                            String hostAddress = candidate.getHostAddress();
                            // Patterns.IP_ADDRESS matches dotted IPv4 text, so IPv6 addresses are
                            // passed over.
                            if (Patterns.IP_ADDRESS.matcher(hostAddress).matches()) {
                                address = candidate;
                                break findAddress;
                            }
                        }
                    }
                }
            }
        }
        builder.inetAddress(address);
        builder.port(port);
        // Every checked exception below is only printed. If any step throws, this stays null and
        // the builder receives null.
        SSLContext sslContext = null;
        try {
            Context mContext = getApplicationContext();
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // The CA certificate is read first, and its stream is closed in finally even if
            // parsing fails.
            InputStream caInput = new BufferedInputStream(mContext.getResources().getAssets().open("ca.cer"));
            Certificate ca;
            try {
                ca = factory.generateCertificate(caInput);
            } finally {
                caInput.close();
            }
            InputStream bksInput = mContext.getAssets().open("server.p12");
            KeyStore clientKeyStore = KeyStore.getInstance("PKCS12");
            // The key store password comes from native code. A null or empty result becomes an
            // empty string, so toCharArray below always has a string to work on.
            String pwd = JniSecurity.getSecertKey();
            if (TextUtils.isEmpty(pwd)) {
                pwd = "";
            }
            clientKeyStore.load(bksInput, pwd.toCharArray());
            bksInput.close();
            KeyManagerFactory clientKeyManagerFactory = KeyManagerFactory.getInstance("X509");
            // The same password unlocks both the key store and the private key inside it.
            clientKeyManagerFactory.init(clientKeyStore, pwd.toCharArray());

            // A device lacking TLSv1.2 or the AndroidOpenSSL provider throws
            // NoSuchAlgorithmException or NoSuchProviderException, and both are caught below.
            sslContext = SSLContext.getInstance("TLSv1.2", "AndroidOpenSSL");
            // Local keys come from the PKCS12 store, and trust decisions go to a
            // CertificateTrustManager built from the asset CA.
            sslContext.init(clientKeyManagerFactory.getKeyManagers(),
                    new X509TrustManager[]{new CertificateTrustManager(ca)},
                    new SecureRandom());
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        builder.sslContext(sslContext);

        // ServerCallback.onStarted re-enters refreshServer, which completes the start report.
        builder.listener(new ServerCallback(this));
        // 10 s is 10000 ms.
        builder.timeout(10, TimeUnit.SECONDS);
        builder.sslSocketInitializer(new SSLSocketInitializer() {
            @Override
            public void onCreated(SSLServerSocket socket) {
            }
        });
        // Building does not start the server; startup is called from refreshServer.
        server = builder.build();
    }

    /**
     * Returned from onBind, so a bound caller can reach this service instance and its public
     * fields.
     */
    public final class LocalBinder extends Binder {
        public AndServerService getService() {
            return AndServerService.this;
        }
    }


    @Override
    public final IBinder onBind(Intent intent) {
        // Each bind creates a new binder, and every binder returns the same outer service.
        return new AndServerService.LocalBinder();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        refreshServer();
        // 1 is START_STICKY: if the process is killed, the system recreates the service and calls
        // onStartCommand again, possibly with a null intent.
        return 1;
    }

    @Override
    public final void onDestroy() {
        WebServer server = this.server;
        // Only a running server is shut down; a stopped one is left as it is.
        if (server.isRunning()) {
            server.shutdown();
        }
        super.onDestroy();
    }
}
