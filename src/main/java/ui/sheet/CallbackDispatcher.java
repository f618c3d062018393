/*
 * Forwards image-request lifecycle events to optional callbacks held in three CallbackHolder
 * objects. A cancel event reads from the first holder, an error from the second and a success from
 * the third. A missing callback is ignored, and start events reach no callback at all.
 */
package ui.sheet;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import kotlin.jvm.functions.Function0;

public final class CallbackDispatcher implements ImageRequest.Listener {
    /**
     * Each holder is consulted for one event only, so the three references may point to the same
     * object or to different ones.
     */
    final CallbackHolder primary;
    final CallbackHolder secondary;
    final CallbackHolder tertiary;

    @Override // image.ImageRequest.Listener
    public final void onCancel(ImageRequest imageRequest) {
        Function0 onCancel = primary.getOnCancel();
        // The holder is read each time the event fires, not at construction, so a callback set on
        // the holder later is still used.
        if (onCancel != null) {
            onCancel.invoke();
        }
    }

    @Override // image.ImageRequest.Listener
    public final void onError(ImageRequest imageRequest, ErrorResult errorResult) {
        Function0 onError = secondary.getOnError();
        if (onError != null) {
            onError.invoke();
        }
    }

    @Override // image.ImageRequest.Listener
    public final void onStart(ImageRequest imageRequest) {
    }

    @Override // image.ImageRequest.Listener
    public final void onSuccess(ImageRequest imageRequest, SuccessResult successResult) {
        Function0 onSuccess = tertiary.getOnSuccess();
        if (onSuccess != null) {
            onSuccess.invoke();
        }
    }

    public CallbackDispatcher(CallbackHolder primary, CallbackHolder secondary, CallbackHolder tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
