/*
 * Groups static HTTP and Android helpers with one stateless instance type that serves four library
 * interfaces. The static side writes protocol versions into httpcore buffers, throws
 * IllegalArgumentException for bad arguments, turns permission and app-op checks into small result
 * codes, resets View transforms and lazily builds a shared Gson. Instances act as a pass-through
 * Glide transcoder, an always-started lifecycle, an httpcore content-length strategy and
 * header/status-line formatter, and a Retrofit converter that yields one Character.
 * formatStatusLine relies on writeProtocolVersion, and most entry points validate through
 * checkNotNull first.
 */
package app.http;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import org.apache.httpcore.FormattedHeader;
import org.apache.httpcore.Header;
import org.apache.httpcore.HttpMessage;
import org.apache.httpcore.HttpVersion;
import org.apache.httpcore.ProtocolException;
import org.apache.httpcore.ProtocolVersion;
import org.apache.httpcore.StatusLine;
import org.apache.httpcore.entity.ContentLengthStrategy;
import org.apache.httpcore.util.CharArrayBuffer;

import app.json.GsonExclusionStrategy;
import app.p2p.P2pConfig;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * No instance fields exist, so each of the static instances below behaves identically in every
 * role.
 */
public class HttpUtils implements ResourceTranscoder, ContentLengthStrategy, Converter, Lifecycle {
    public static Method reflectMethod;
    public static boolean reflectionChecked;
    public static P2pConfig cacheProvider;
    public static ArrayList pendingList;
    /**
     * Cache filled on the first getGson call and returned as is afterwards.
     */
    public static Gson gson;
    public static final HttpUtils defaultInstance = new HttpUtils();
    public static final HttpUtils g726Instance = new HttpUtils();
    public static final HttpUtils simInstance = new HttpUtils();
    public static final HttpUtils allInstance = new HttpUtils();

    /**
     * Appends name, slash, major and minor as decimal text, so major 1 minor 0 gives "HTTP/1.0"; a
     * null version fails in checkNotNull before anything is written.
     */
    public static void writeProtocolVersion(CharArrayBuffer buffer, ProtocolVersion version) {
        checkNotNull(version, "Protocol version");
        String protocol = version.getProtocol();
        int len = protocol.length() + 4; // room for "HTTP/1.1"
        buffer.ensureCapacity(len);
        buffer.append(protocol);
        buffer.append('/');
        buffer.append(Integer.toString(version.getMajor()));
        buffer.append('.');
        buffer.append(Integer.toString(version.getMinor()));
    }

    /**
     * Codes are remapped only when translate is true: 4 to 2, 8 to 4, 128 or 131363440 to 1560568,
     * and 65536 to 1024; any other value, and every value when translate is false, comes back
     * unchanged.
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
     * Returns 0 when granted, -1 when the permission itself is denied or no package exists for
     * this uid, and -2 when the permission is granted but its app op is not in allowed mode.
     */
    public static int checkOpPermission(Context context, String str) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int permission = context.checkPermission(str, myPid, myUid);
        // checkPermission yields -1 for a denied permission, so the app-op step is skipped
        // entirely.
        if (permission == -1) {
            return -1;
        }
        String permissionToOp = Build.VERSION.SDK_INT >= 23 ? AppOpsManager.permissionToOp(str) : null;
        // A permission with no matching app op, and any call below API 23, counts as granted once
        // the plain check passes.
        if (permissionToOp == null) {
            return 0;
        }
        // Without a package name, the first package sharing this uid is used; a uid with no
        // packages is reported as denied.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        // noteProxyOpNoThrow returns 0 only for an allowed op; any other mode, such as ignored or
        // errored, maps to -2.
        if ((Build.VERSION.SDK_INT >= 23 ? context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName) : 1) != 0) {
            return -2;
        }
        return 0;
    }

    /**
     * T is erased, so the cast is unchecked and the given throwable, checked or not, propagates
     * unchanged; the RuntimeException return type only lets callers write throw sneakyThrow(e) so
     * the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Puts alpha, scale, translation and rotation back to neutral values and centres the pivot
     * using integer halves of the measured size, so a view 101 pixels tall gets pivot Y 50.
     */
    public static void resetViewState(View view) {
        view.setAlpha(1.0f);
        view.setScaleY(1.0f);
        view.setScaleX(1.0f);
        view.setTranslationY(0.0f);
        view.setTranslationX(0.0f);
        view.setRotation(0.0f);
        view.setRotationY(0.0f);
        view.setRotationX(0.0f);
        view.setPivotY((float) (view.getMeasuredHeight() / 2));
        view.setPivotX((float) (view.getMeasuredWidth() / 2));
        // Clearing the interpolator and start delay keeps a later animation on this view from
        // inheriting settings from an earlier one.
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
        animator.setInterpolator(null);
        animator.setStartDelay(0L);
    }

    /**
     * Fields rejected by GsonExclusionStrategy are left out when serializing, and with HTML
     * escaping disabled characters such as < > & are written as-is rather than as unicode escapes.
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
     * Walks up through parents that are themselves Views; true when viewGroup is reached,
     * including when view is viewGroup, false for a null view or once a parent that is not a View
     * ends the chain.
     */
    public static boolean isDescendantOf(ViewGroup viewGroup, View view) {
        ViewParent parent;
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

    /**
     * These checks throw IllegalArgumentException with the given name leading the message, e.g.
     * checkNotNull(null, "Header") reports "Header may not be null".
     */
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
     * Unlike the other checks, zero is rejected here too.
     */
    public static void checkBufferSize(int i) {
        if (i <= 0) {
            throw new IllegalArgumentException("Buffer size may not be negative or zero");
        }
    }

    /**
     * Hands back the same resource, so decoded data passes through untouched.
     */
    @Override
    public Resource transcode(Resource input, Options options) {
        return input;
    }

    @Override
    public void removeListener(LifecycleListener target) {

    }

    /**
     * Listeners are started at once and never stored, so this lifecycle acts as permanently
     * started and removeListener has nothing to undo.
     */
    @Override
    public void addListener(LifecycleListener target) {
        target.onStart();
    }

    /**
     * Returns -2 for chunked bodies, -1 for identity encoding or when neither header is present,
     * otherwise the Content-Length value; only the first header of each name is read.
     */
    @Override
    public long determineLength(HttpMessage message) throws ProtocolException {
        checkNotNull(message, "HTTP message");

        // Transfer-Encoding, if present, takes precedence over Content-Length
        Header transferEncodingHeader = message.getFirstHeader("Transfer-Encoding");
        if (transferEncodingHeader != null) {
            String s = transferEncodingHeader.getValue();
            // The whole value is compared, so a list such as "gzip, chunked" falls to the
            // unsupported branch and throws.
            if ("chunked".equalsIgnoreCase(s)) {
                // HTTP/1.0 and earlier cannot carry chunked bodies, so such messages are rejected.
                if (message.getProtocolVersion().lessEquals(HttpVersion.HTTP_1_0)) {
                    throw new ProtocolException("Chunked transfer encoding not allowed for " + message.getProtocolVersion());
                }
                return -2L;
            } else if ("identity".equalsIgnoreCase(s)) {
                return -1L;
            } else {
                throw new ProtocolException("Unsupported transfer encoding: " + s);
            }
        }
        // Check for Content-Length
        Header lengthHeader = message.getFirstHeader("Content-Length");
        if (lengthHeader != null) {
            String s = lengthHeader.getValue();
            // "42" returns 42; "-5" parses but throws the negative-length error, which this catch
            // does not swallow since it only handles NumberFormatException; "12abc" throws the
            // invalid-length error.
            try {
                long len = Long.parseLong(s);
                if (len < 0) {
                    throw new ProtocolException("Negative content length: " + s);
                }
                return len;
            } catch (NumberFormatException e) {
                throw new ProtocolException("Invalid content length: " + s);
            }
        }
        // no length information
        return -1;
    }

    /**
     * A FormattedHeader returns its own buffer and ignores the one passed in; otherwise a passed
     * buffer is overwritten from the start.
     */
    public CharArrayBuffer formatHeader(CharArrayBuffer buffer, Header header) {
        final String name;
        final String value;
        checkNotNull(header, "Header");
        if (header instanceof FormattedHeader) {
            buffer = ((FormattedHeader) header).getBuffer();
        } else {
            if (buffer != null) {
                buffer.clear();
            } else {
                buffer = new CharArrayBuffer(64);
            }

            name = header.getName();
            value = header.getValue();
            int len = name.length() + 2;
            // The value is optional: a null value yields just "Name: ".
            if (value != null) {
                len += value.length();
            }
            buffer.ensureCapacity(len);
            buffer.append(name);
            buffer.append(": ");
            if (value != null) {
                buffer.ensureCapacity(buffer.length() + value.length());
                for (int i = 0; i < value.length(); i++) {
                    char ch = value.charAt(i);
                    // CR, LF, form feed and vertical tab become spaces so the value cannot spill
                    // onto another line; "a\r\nb" is written as "a  b".
                    if (ch == '\r' || ch == '\n' || ch == '\f' || ch == 0x0B) {
                        ch = ' ';
                    }
                    buffer.append(ch);
                }
            }
        }
        return buffer;
    }

    @Override
    public Object convert(Object body) {
        // Accepts the body only when its text is exactly one char, so "x" gives 'x' while "" or
        // "xy" fail with an IOException; any failure, including a body that is not a ResponseBody,
        // is rethrown unchecked via sneakyThrow.
        try {
            String str = ((ResponseBody) body).string();
            if (str.length() == 1) {
                return Character.valueOf(str.charAt(0));
            }
            throw new IOException("Expected body of length 1 for Character conversion but was " + str.length());
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public CharArrayBuffer formatStatusLine(CharArrayBuffer buffer, StatusLine statusline) {
        // Builds "protocol/major.minor code reason", e.g. HTTP/1.1, 404 and "Not Found" give
        // "HTTP/1.1 404 Not Found"; a null reason leaves a trailing space, and a passed buffer is
        // cleared and reused, otherwise a 64-char one is made.
        checkNotNull(statusline, "Status line");
        if (buffer != null) {
            buffer.clear();
        } else {
            buffer = new CharArrayBuffer(64);
        }
        ProtocolVersion protoversion = statusline.getProtocolVersion();
        // Size estimate: protocol name, 4 for "/x.y", a space, three status digits, a space, plus
        // the reason length.
        int len = protoversion.getProtocol().length() + 4 + 1 + 3 + 1;
        final String reason = statusline.getReasonPhrase();
        if (reason != null) {
            len += reason.length();
        }
        buffer.ensureCapacity(len);
        writeProtocolVersion(buffer, protoversion);
        buffer.append(' ');
        buffer.append(Integer.toString(statusline.getStatusCode()));
        buffer.append(' ');
        if (reason != null) {
            buffer.append(reason);
        }
        return buffer;
    }

}
