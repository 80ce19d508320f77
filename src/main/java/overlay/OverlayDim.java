/*
 * Builds the Paint for a dim overlay from a color and two levels in the range 0 to 1. The
 * constructor clamps both levels, strips the color's own alpha, and sets the paint alpha from the
 * levels. fromTheme reads the color and levels from the Leanback theme, falling back to the
 * library's default resources when the theme omits them.
 */
package overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.leanback.R;

public final class OverlayDim {
    public final Paint paint;
    public final float activeLevel;
    public final float dimmedLevel;

    public OverlayDim(int color, float activeLevel, float dimmed) {
        // Levels outside 0 to 1 are clamped; for example, 1.4 becomes 1.0 and -0.2 becomes 0.0.
        float clampedActive = activeLevel;
        if (clampedActive > 1.0f) {
            clampedActive = 1.0f;
        }
        if (clampedActive < 0.0f) {
            clampedActive = 0.0f;
        }
        float clampedDimmed = dimmed;
        if (clampedDimmed > 1.0f) {
            clampedDimmed = 1.0f;
        }
        if (clampedDimmed < 0.0f) {
            clampedDimmed = 0.0f;
        }

        Paint paint = new Paint();
        // Rebuilding the color from red, green and blue drops any alpha in the input, so only the
        // levels decide transparency.
        paint.setColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
        this.paint = paint;
        this.activeLevel = clampedActive;
        this.dimmedLevel = clampedDimmed;

        // alpha = (activeLevel - dimmedLevel) * 1.0 + dimmedLevel
        float alpha = ((clampedActive - clampedDimmed) * 1.0f + clampedDimmed) * 255.0f;
        paint.setAlpha((int) alpha);
    }

    public static OverlayDim fromTheme(Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(R.styleable.LeanbackTheme);
        int tintColor = typedArray.getColor(
                R.styleable.LeanbackTheme_overlayDimMaskColor,
                context.getResources().getColor(R.color.lb_view_dim_mask_color)
        );
        float activeLevel = typedArray.getFraction(
                R.styleable.LeanbackTheme_overlayDimActiveLevel,
                1,
                1,
                context.getResources().getFraction(R.fraction.lb_view_active_level, 1, 0)
        );
        float dimmedLevel = typedArray.getFraction(
                R.styleable.LeanbackTheme_overlayDimDimmedLevel,
                1,
                1,
                context.getResources().getFraction(R.fraction.lb_view_dimmed_level, 1, 1)
        );
        // Recycled only after all three values are read, because a TypedArray must not be used
        // after recycle.
        typedArray.recycle();
        return new OverlayDim(tintColor, activeLevel, dimmedLevel);
    }
}
