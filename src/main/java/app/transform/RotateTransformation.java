/*
 * Bitmap transformation that rotates by a fixed angle with a matrix. Equality, the hash and the
 * disk cache key all use the angle reduced into 0 to 359, so equal rotations share cache entries.
 * The rotation itself uses the raw angle.
 */
package app.transform;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import app.bitmap.BitmapTransform;
import app.bitmap.BitmapUtils;
import app.option.CacheKey;
import app.pool.BitmapPool;

import java.security.MessageDigest;

public final class RotateTransformation extends BitmapTransform {
    public int degrees = 0;
    public int normalizedDegrees = 0;

    public RotateTransformation(int i) {
        this.degrees = i;
        // For angles from -360 upward, -90 gives 270 and 450 gives 90.
        this.normalizedDegrees = (i + 360) % 360;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key text is the class name followed by the normalized angle, for example
        // "RotateTransformation270".
        messageDigest.update(("RotateTransformation" + this.normalizedDegrees).getBytes(CacheKey.CHARSET));
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap bitmap, int i, int i2) {
        Paint paint = BitmapUtils.DEFAULT_PAINT;
        int degrees = this.degrees;
        // An angle of 0 returns the input bitmap itself, with no new bitmap made.
        if (degrees != 0) {
            try {
                Matrix matrix = new Matrix();
                matrix.setRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                if (Log.isLoggable("TransformationUtils", 6)) {
                    Log.e("TransformationUtils", "Exception when trying to orient image", e);
                }
            }
        }
        return bitmap;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof RotateTransformation) && this.normalizedDegrees == ((RotateTransformation) obj).normalizedDegrees;
    }

    @Override
    public final int hashCode() {
        // Built from the normalized angle, so it agrees with equals.
        return normalizedDegrees * 10 + 193197412;
    }
}
