/*
 * Two composable entry points that fill in unset image arguments from a defaults bit mask, get an
 * image loader for the current Android Context, and pass everything to the CommonInteractor
 * variant that takes that loader explicitly. Because the loader becomes the third argument, each
 * method rebuilds its change-flag words so that every parameter's flags sit at the parameter's new
 * position. Trace start and end events wrap the forwarded call only while a composition trace is
 * running.
 */
package app.image3;

import android.content.Context;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.painter.ComposeFlags;

import drawscope.ClickLambda;

import graphics.CellValidator;

import imaging.ImageLoaders;

import kotlin.jvm.functions.Function1;

import layout.ColorFilter;

import ui.Alignment2;
import androidx.compose.ui.Modifier;

public abstract class AsyncImageKt {
    public static final void AsyncImage(Object model, String contentDescription, Modifier modifier, Function1 transform, Function1 onState, Alignment2 alignment, ColorFilter colorFilter, float alpha, CellValidator cellValidator, int filterQuality, boolean clip, Composer composer, int changed, int changed1, int defaults) {
        Modifier actualModifier;
        Function1 actualTransform;
        Function1 actualOnState;
        Alignment2 actualAlignment;
        ColorFilter actualColorFilter;
        float actualAlpha;
        CellValidator actualCellValidator;
        int actualFilterQuality;
        boolean actualClip;
        // In defaults, bit 1 << i marks parameter i as omitted, counting model as 0: 4 is modifier
        // and 1024 is clip. Bits 1 and 2 are never tested, so model and contentDescription are
        // always used as given.
        if ((defaults & 4) != 0) {
            actualModifier = Modifier.Companion;
        } else {
            actualModifier = modifier;
        }
        if ((defaults & 8) != 0) {
            actualTransform = ComposableType.Companion.getDefaultTransform();
        } else {
            actualTransform = transform;
        }
        if ((defaults & 16) != 0) {
            actualOnState = null;
        } else {
            actualOnState = onState;
        }
        if ((defaults & 32) != 0) {
            actualAlignment = Alignment2.Companion.getCenter();
        } else {
            actualAlignment = alignment;
        }
        if ((defaults & 64) != 0) {
            actualColorFilter = ColorFilter.Companion.getFit();
        } else {
            actualColorFilter = colorFilter;
        }
        if ((defaults & 128) != 0) {
            actualAlpha = 1.0f;
        } else {
            actualAlpha = alpha;
        }
        if ((defaults & 256) != 0) {
            actualCellValidator = null;
        } else {
            actualCellValidator = cellValidator;
        }
        if ((defaults & 512) != 0) {
            actualFilterQuality = ClickLambda.Companion.getDefaultFilterQuality();
        } else {
            actualFilterQuality = filterQuality;
        }
        if ((defaults & 1024) != 0) {
            actualClip = true;
        } else {
            actualClip = clip;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1976030921, changed, changed1, "coil3.compose.AsyncImage (SingletonAsyncImage.kt:117)");
        }
        // Shift the changed flags past the image loader inserted as third argument.
        int shifted = changed << 3;
        // Change flags use three bits per parameter, starting at bit 1, with ten parameters per
        // word. Mask 126 keeps model and contentDescription in place, the shifted masks move
        // modifier through cellValidator up one slot so that the loader's bits 7 to 9 stay zero,
        // and filterQuality, which would be pushed past bit 30, moves into the second word through
        // (changed >> 27) & 14, with clip placed after it. Example: a modifier flag of 256 in bits
        // 7 to 9 becomes 2048 in bits 10 to 12.
        CommonInteractor.AsyncImageWithLoader(model, contentDescription, ImageLoaders.get((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())), actualModifier, actualTransform, actualOnState, actualAlignment, actualColorFilter, actualAlpha, actualCellValidator, actualFilterQuality, actualClip, composer, (changed & 126) | (shifted & 7168) | (shifted & 57344) | (shifted & 458752) | (shifted & 3670016) | (shifted & 29360128) | (shifted & 234881024) | (shifted & 1879048192), ((changed >> 27) & 14) | ((changed1 << 3) & 112), 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Follows the same path as AsyncImage but also takes placeholder, error and fallback painters
     * and three state callbacks; its defaults bits run from 4 (modifier) to 16384 (clip).
     */
    public static final void AsyncImageWithPainters(Object model, String contentDescription, Modifier modifier, ComposeFlags placeholder, ComposeFlags error, ComposeFlags fallback, Function1 onLoading, Function1 onSuccess, Function1 onError, Alignment2 alignment, ColorFilter colorFilter, float alpha, CellValidator cellValidator, int filterQuality, boolean clip, Composer composer, int changed, int changed1, int defaults) {
        Modifier actualModifier;
        ComposeFlags actualPlaceholder;
        ComposeFlags actualError;
        ComposeFlags actualFallback;
        Function1 actualOnLoading;
        Function1 actualOnSuccess;
        Function1 actualOnError;
        Alignment2 actualAlignment;
        ColorFilter actualColorFilter;
        float actualAlpha;
        CellValidator actualCellValidator;
        int actualFilterQuality;
        boolean actualClip;
        if ((defaults & 4) != 0) {
            actualModifier = Modifier.Companion;
        } else {
            actualModifier = modifier;
        }
        if ((defaults & 8) != 0) {
            actualPlaceholder = null;
        } else {
            actualPlaceholder = placeholder;
        }
        if ((defaults & 16) != 0) {
            actualError = null;
        } else {
            actualError = error;
        }
        if ((defaults & 32) != 0) {
            // An omitted fallback reuses the error painter resolved just above, so an explicit
            // error painter also serves as the fallback; when both are omitted, both are null.
            actualFallback = actualError;
        } else {
            actualFallback = fallback;
        }
        if ((defaults & 64) != 0) {
            actualOnLoading = null;
        } else {
            actualOnLoading = onLoading;
        }
        if ((defaults & 128) != 0) {
            actualOnSuccess = null;
        } else {
            actualOnSuccess = onSuccess;
        }
        if ((defaults & 256) != 0) {
            actualOnError = null;
        } else {
            actualOnError = onError;
        }
        if ((defaults & 512) != 0) {
            actualAlignment = Alignment2.Companion.getCenter();
        } else {
            actualAlignment = alignment;
        }
        if ((defaults & 1024) != 0) {
            actualColorFilter = ColorFilter.Companion.getFit();
        } else {
            actualColorFilter = colorFilter;
        }
        if ((defaults & 2048) != 0) {
            actualAlpha = 1.0f;
        } else {
            actualAlpha = alpha;
        }
        if ((defaults & 4096) != 0) {
            actualCellValidator = null;
        } else {
            actualCellValidator = cellValidator;
        }
        if ((defaults & 8192) != 0) {
            actualFilterQuality = ClickLambda.Companion.getDefaultFilterQuality();
        } else {
            actualFilterQuality = filterQuality;
        }
        if ((defaults & 16384) != 0) {
            actualClip = true;
        } else {
            actualClip = clip;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-846727149, changed, changed1, "coil3.compose.AsyncImage (SingletonAsyncImage.kt:61)");
        }
        // Shift the changed flags past the image loader inserted as third argument.
        int shifted = changed << 3;
        int shifted1 = changed1 << 3;
        // Fifteen parameters need two words. The first word keeps the slots from model through
        // onError, alignment moves from bits 28 to 30 into the first slot of the second word, and
        // changed1, which holds colorFilter through clip, shifts up one slot. Example: clip's
        // flags in bits 13 to 15 land in bits 16 to 18, which mask 458752 keeps.
        CommonInteractor.AsyncImageWithLoaderAndPainters(model, contentDescription, ImageLoaders.get((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())), actualModifier, actualPlaceholder, actualError, actualFallback, actualOnLoading, actualOnSuccess, actualOnError, actualAlignment, actualColorFilter, actualAlpha, actualCellValidator, actualFilterQuality, actualClip, composer, (changed & 126) | (shifted & 7168) | (shifted & 57344) | (shifted & 458752) | (shifted & 3670016) | (shifted & 29360128) | (shifted & 234881024) | (shifted & 1879048192), ((changed >> 27) & 14) | (shifted1 & 112) | (shifted1 & 896) | (shifted1 & 7168) | (shifted1 & 57344) | (shifted1 & 458752), 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
