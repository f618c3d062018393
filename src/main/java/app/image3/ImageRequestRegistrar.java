/*
 * Registers the request behind a finished image state with the RequestRegistry for that request's
 * key, using a listener that overrides nothing.
 */
package app.image3;

import app.image.ImageRequest;
import app.image.RequestRegistry;

import layout.ColorFilter;

import listener.RequestListener;

public abstract class ImageRequestRegistrar {
    private static final RequestListener NO_OP_LISTENER = new RequestListener() {
    };

    /**
     * Only Success and Error states yield a request here; any other state returns before
     * registering, and every path returns null.
     */
    public static final ImagePainterBase registerRequest(ComposableType.State previous, ComposableType.State current, ColorFilter colorFilter) {
        ImageRequest request;
        if (current instanceof ComposableType.State.Success) {
            request = ((ComposableType.State.Success) current).getRequest();
        } else {
            if (!(current instanceof ComposableType.State.Error)) {
                return null;
            }
            request = ((ComposableType.State.Error) current).getRequest();
        }
        RequestRegistry.of(request.getKey()).register(NO_OP_LISTENER, request);
        return null;
    }
}
