package app.http;

import app.compat.platform.g_2;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import f6.b0_2;
import f6.c0_2;
import f6.f0_2;
import f6.n_2;
import f6.z_2;

import app.json.GsonExclusionStrategy;
import app.p2p.P2pConfig;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.WeakHashMap;

import k1.h_2;
import k1.i_2;

import n5.e0_2;

import n6.p_2;

import r6.f_2;

import x0.v_2;

import z.o_2;
import z.s_2;

/**
 * Shared static helpers plus several small interface implementations.
 */
public class HttpUtils implements j1.c_2, h6.d_2, p_2, f_2, h_2 {
    public static Method reflectMethod;
    public static boolean reflectionChecked;
    public static P2pConfig cacheProvider;
    public static ArrayList pendingList;
    public static Gson gson;
    public static final HttpUtils defaultInstance = new HttpUtils();
    public static final HttpUtils g726Instance = new HttpUtils();
    public static final HttpUtils simInstance = new HttpUtils();
    public static final HttpUtils allInstance = new HttpUtils();

    public static void writeProtocolVersion(p6.b_2 buffer, c0_2 version) {
        checkNotNull(version, "Protocol version");
        String protocol = version.f;
        // Counts the name plus '/', '.' and one digit on each side; "HTTP" gives 8, the length of
        // "HTTP/1.1".
        int len = protocol.length() + 4; // room for "HTTP/1.1"
        buffer.d(len);
        buffer.b(protocol);
        buffer.a('/');
        buffer.b(Integer.toString(version.g));
        buffer.a('.');
        buffer.b(Integer.toString(version.h));
    }

    /**
     * Only the listed values are remapped, and only when translate is true; every other value
     * passes through unchanged.
     */
    public static int adjustFlags(int i, boolean translate) {
        if (translate) {
            if (i == 4) {
                i = 2;
            } else if (i == 8) {
                i = 4;
            } else if (i == 128 || i == 131363440) {
                i = 1560568;
            } else if (i == 65536) {
                i = 1024;
            }
        }
        return i;
    }

    /**
     * Returns 0 if granted, -1 if the permission is denied or no package exists for this uid, and
     * -2 if the app op is refused.
     */
    public static int checkOpPermission(Context context, String str) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int permission = context.checkPermission(str, myPid, myUid);
        if (permission == -1) {
            return -1;
        }
        // Below API 23 there is no op to check, so a granted runtime permission alone returns 0.
        String permissionToOp = Build.VERSION.SDK_INT >= 23 ? AppOpsManager.permissionToOp(str) : null;
        if (permissionToOp == null) {
            return 0;
        }
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        if ((Build.VERSION.SDK_INT >= 23 ? ((AppOpsManager) g_2.q(context)).noteProxyOpNoThrow(permissionToOp, packageName) : 1) != 0) {
            return -2;
        }
        return 0;
    }

    /**
     * Generics are erased, so a checked exception is rethrown without being declared; the return
     * type lets callers write "throw sneakyThrow(e)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Restores the identity transform and centres the pivot from the measured size.
     */
    public static void resetViewState(View view) {
        WeakHashMap<View, s_2> viewAnimators = o_2.a;
        view.setAlpha(1.0f);
        view.setScaleY(1.0f);
        view.setScaleX(1.0f);
        view.setTranslationY(0.0f);
        view.setTranslationX(0.0f);
        view.setRotation(0.0f);
        view.setRotationY(0.0f);
        view.setRotationX(0.0f);
        // Integer division: a measured height of 101 gives a pivot of 50.
        view.setPivotY((float) (view.getMeasuredHeight() / 2));
        view.setPivotX((float) (view.getMeasuredWidth() / 2));
        s_2 animator = o_2.a(view);
        animator.d(null);
        animator.f(0L);
    }

    /**
     * Built once on the first call and then reused; HTML escaping is off, so '<' and '>' are
     * written as-is.
     */
    public static Gson getGson() {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.addSerializationExclusionStrategy(new GsonExclusionStrategy());
            gsonBuilder.disableHtmlEscaping();
            gson = gsonBuilder.create();
        }
        return gson;
    }

    /**
     * Anything other than a k5.c_2 is returned unchanged.
     */
    public static final i5.a_2 intercepted(i5.a_2 continuation) {
        k5.c_2 continuationImpl;
        m5.a_2.b(continuation, "$this$intercepted");
        if (!(continuation instanceof k5.c_2)) {
            continuationImpl = null;
        } else {
            continuationImpl = (k5.c_2) continuation;
        }
        if (continuationImpl != null) {
            // The result is cached in g so later calls skip the context lookup.
            continuation = continuationImpl.g;
            if (continuation == null) {
                i5.b_2 interceptor = (i5.b_2) continuationImpl.b().get(i5.b_2.a);
                // Falls back to the continuation itself when the context has no such element or it
                // yields null.
                if (interceptor == null || (continuation = interceptor.b()) == null) {
                    continuation = continuationImpl;
                }
                continuationImpl.g = continuation;
            }
        }
        return continuation;
    }

    public static boolean isDescendantOf(ViewGroup viewGroup, View view) {
        ViewParent parent;
        // The view itself counts as a descendant; the walk stops with false at the first parent
        // that is not a View.
        for (; view != null; view = (View) parent) {
            if (view == viewGroup) {
                return true;
            }
            parent = view.getParent();
            if (!(parent instanceof View)) {
                return false;
            }
        }
        return false;
    }

    public static void checkNotNegative(int i, String str) {
        if (i < 0) {
            throw new IllegalArgumentException(str.concat(" may not be negative"));
        }
    }

    public static void checkContentLength(long j) {
        if (j < 0) {
            throw new IllegalArgumentException("Content length may not be negative");
        }
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new IllegalArgumentException(str.concat(" may not be null"));
        }
    }

    /**
     * Unlike checkNotNegative, zero is rejected too.
     */
    public static void checkBufferSize(int i) {
        if (i <= 0) {
            throw new IllegalArgumentException("Buffer size may not be negative or zero");
        }
    }

    @Override
    public v_2 a(v_2 input, v0.h_2 options) {
        return input;
    }

    @Override
    public void b(i_2 target) {

    }

    @Override
    public void e(i_2 target) {
        target.j();
    }

    /**
     * Returns -2 for chunked, -1 for identity or when no length header exists, otherwise the
     * Content-Length value.
     */
    @Override
    public long c(n_2 message) throws b0_2 {
        checkNotNull(message, "HTTP message");

        // Transfer-Encoding, if present, takes precedence over Content-Length
        z_2 transferEncodingHeader = message.i("Transfer-Encoding");
        if (transferEncodingHeader != null) {
            String s = transferEncodingHeader.getValue();
            if ("chunked".equalsIgnoreCase(s)) {
                // Chunked encoding may still be refused, depending on the message's protocol
                // version.
                if (message.a().b(f6.v_2.j)) {
                    throw new b0_2("Chunked transfer encoding not allowed for " + message.a());
                }
                return -2L;
            } else if ("identity".equalsIgnoreCase(s)) {
                return -1L;
            } else {
                throw new b0_2("Unsupported transfer encoding: " + s);
            }
        }
        // Check for Content-Length
        z_2 lengthHeader = message.i("Content-Length");
        if (lengthHeader != null) {
            String s = lengthHeader.getValue();
            try {
                // Non-numeric values, and values too large for a long, become b0_2 rather than
                // NumberFormatException.
                long len = Long.parseLong(s);
                if (len < 0) {
                    throw new b0_2("Negative content length: " + s);
                }
                return len;
            } catch (NumberFormatException e) {
                throw new b0_2("Invalid content length: " + s);
            }
        }
        // no length information
        return -1;
    }

    /**
     * An f6.e_2 header returns its own buffer and ignores the one passed in; otherwise a passed
     * buffer is overwritten from the start.
     */
    public p6.b_2 formatHeader(p6.b_2 buffer, f6.f_2 header) {
        final String name;
        final String value;
        checkNotNull(header, "Header");
        if (header instanceof f6.e_2) {
            buffer = ((f6.e_2) header).a();
        } else {
            if (buffer != null) {
                buffer.g = 0;
            } else {
                buffer = new p6.b_2(64);
            }

            name = header.getName();
            value = header.getValue();
            int len = name.length() + 2;
            if (value != null) {
                len += value.length();
            }
            buffer.d(len);
            buffer.b(name);
            buffer.b(": ");
            if (value != null) {
                buffer.d(buffer.g + value.length());
                for (int i = 0; i < value.length(); i++) {
                    char ch = value.charAt(i);
                    // CR, LF, FF and VT become spaces so a value cannot break onto a new header
                    // line; "a\r\nb" is written as "a  b".
                    if (ch == '\r' || ch == '\n' || ch == '\f' || ch == 0x0B) {
                        ch = ' ';
                    }
                    buffer.a(ch);
                }
            }
        }
        return buffer;
    }

    @Override
    public Object d(Object body) {
        try {
            String str = ((e0_2) body).B();
            if (str.length() == 1) {
                return Character.valueOf(str.charAt(0));
            }
            throw new IOException("Expected body of length 1 for Character conversion but was " + str.length());
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public p6.b_2 formatStatusLine(p6.b_2 buffer, f0_2 statusline) {
        checkNotNull(statusline, "Status line");
        if (buffer != null) {
            buffer.g = 0;
        } else {
            buffer = new p6.b_2(64);
        }
        c0_2 protoversion = statusline.a();
        // Protocol, "/x.y", a space, a three-digit code and a space; "HTTP/1.1 200 OK" needs
        // 4+4+1+3+1+2 = 15.
        int len = protoversion.f.length() + 4 + 1 + 3 + 1;
        final String reason = statusline.c();
        if (reason != null) {
            len += reason.length();
        }
        buffer.d(len);
        writeProtocolVersion(buffer, protoversion);
        buffer.a(' ');
        buffer.b(Integer.toString(statusline.b()));
        // The space after the code is written even when the reason is null.
        buffer.a(' ');
        if (reason != null) {
            buffer.b(reason);
        }
        return buffer;
    }

}
