/*
 * Interpolation helpers for text foreground styling. lerpBrush blends two solid colours smoothly,
 * but once a brush is involved it either switches discretely between brushes while blending their
 * alpha, or switches discretely between the whole foregrounds. scaleAlpha multiplies a packed
 * colour's alpha, and ifNaN swaps a lazily computed fallback in for NaN.
 */
package textstyle;

import androidx.compose.ui.graphics.Brush;
import k2.CardTheme;
import graphics.ColorMath;

import kotlin.jvm.functions.Function0;

import mathutil.ActivityStatus;

import text.LerpHelpers;

public abstract class LerpUtilsKt {
    public static final float ifNaN(float value, Function0<Float> fallback) {
        return resolveNaN(value, fallback);
    }

    public static final TextForeground lerpBrush(TextForeground start, TextForeground stop, float fraction) {
        if ((start instanceof BrushForeground) || (stop instanceof BrushForeground)) {
            if ((start instanceof BrushForeground) && (stop instanceof BrushForeground)) {
                TextForeground.Companion companion = TextForeground.Companion;
                BrushForeground startForeground = (BrushForeground) start;
                Brush startBrush = startForeground.getBrush();
                BrushForeground stopForeground = (BrushForeground) stop;
                return companion.fromBrush((Brush) LerpHelpers.lerpDiscrete(startBrush, stopForeground.getBrush(), fraction), ActivityStatus.lerp(startForeground.getAlpha(), stopForeground.getAlpha(), fraction));
            }
            // Only one side is a brush, so there is nothing to blend, and lerpDiscrete picks start
            // or stop whole.
            return (TextForeground) LerpHelpers.lerpDiscrete(start, stop, fraction);
        }
        return TextForeground.Companion.fromColor(ColorMath.lerp(start.getColor(), stop.getColor(), fraction));
    }

    public static final long scaleAlpha(long color, float alpha) {
        // NaN, or an alpha of 1 or more, leaves the colour untouched; for example, a colour at
        // alpha 0.8 scaled by 0.5 comes out at 0.4.
        if (!Float.isNaN(alpha) && alpha < 1.0f) {
            return CardTheme.copy(color, CardTheme.getAlpha(color) * alpha, 0.0f, 0.0f, 0.0f, 14, null);
        }
        return color;
    }

    private static final float resolveNaN(float value, Function0<Float> fallback) {
        return Float.isNaN(value) ? fallback.invoke().floatValue() : value;
    }
}
