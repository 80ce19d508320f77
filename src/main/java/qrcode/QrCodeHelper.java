/*
 * Encodes text with ZXing's QRCodeWriter into a size-by-size bit matrix, then copies it pixel by
 * pixel into an ARGB_8888 bitmap. Encoder failures are caught and turned into null, so callers
 * must check the result.
 */
package qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Draws a text as a square QR code, black on white, size pixels wide.
 */
public final class QrCodeHelper {

    /**
     * Returns null when the text cannot be encoded.
     */
    public static Bitmap createQrBitmap(String content, int size) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // One int per pixel in row-major order: pixel (x, y) sits at y * size + x, so with size
        // 160 the pixel (3, 2) is index 323.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }
}
