/*
 * Converts a fixed 160 dp side to pixels by screen density, truncating toward zero; at density 1.5
 * it gives 240.
 */
package qrcode;

import android.content.Context;

/**
 * The side of a QR code on this screen: 160 dp in pixels.
 */
public final class QrCodeSize {

    public static int forContext(Context context) {
        return (int) (160 * context.getResources().getDisplayMetrics().density);
    }
}
