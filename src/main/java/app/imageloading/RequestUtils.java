/*
 * Coil request helpers that decide whether a request may load at an inexact size, resolve a
 * fallback drawable, and expose one shared DefaultRequestOptions.
 */
package app.imageloading;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import coil.request.DefaultRequestOptions;
import coil.request.ImageRequest;
import coil.size.DisplaySizeResolver;
import coil.size.ViewSizeResolver;
import coil.target.ViewTarget;

import kotlin.NoWhenBranchMatchedException;

public abstract class RequestUtils {

    private static final DefaultRequestOptions defaultOptions;

    public static final boolean isInexactSizeAllowed(ImageRequest imageRequest) {
        switch (imageRequest.getPrecision()) {
            case EXACT:
                return false;
            case INEXACT:
                return true;
            case AUTOMATIC:
                // AUTOMATIC allows an inexact size when the size resolver was not set explicitly
                // and is a DisplaySizeResolver. Otherwise it allows one only when the target is a
                // ViewTarget whose view is an ImageView and is the same view its ViewSizeResolver
                // measures.
                return (imageRequest.getDefined().getSizeResolver() != null || !(imageRequest.getSizeResolver() instanceof DisplaySizeResolver)) ? (imageRequest.getTarget() instanceof ViewTarget) && (imageRequest.getSizeResolver() instanceof ViewSizeResolver) && ((ViewTarget) imageRequest.getTarget()).getView() instanceof ImageView && ((ViewTarget) imageRequest.getTarget()).getView() == ((ViewSizeResolver) imageRequest.getSizeResolver()).getView() : true;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final DefaultRequestOptions getDefaultOptions() {
        return defaultOptions;
    }

    public static final Drawable resolveFallbackDrawable(ImageRequest imageRequest, Drawable drawable, Integer num, Drawable drawable2) {
        // The drawable wins if present. Otherwise a resource id of 0 yields null, a nonzero id is
        // loaded and throws if invalid, and a null id falls back to drawable2.
        return drawable != null ? drawable : (num == null || num.intValue() != 0) ? num != null ? ContextResources.getDrawableOrThrow(imageRequest.getContext(), num.intValue()) : drawable2 : null;
    }

    static {
        defaultOptions = new DefaultRequestOptions();
    }
}
