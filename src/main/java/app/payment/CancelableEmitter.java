/*
 * Flow collector that applies each emitted Boolean to whether the held dialog can be cancelled.
 */
package app.payment;

import kotlinx.coroutines.flow.FlowCollector;
import android.app.Dialog;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CancelableEmitter implements FlowCollector {
    public final Dialog dialog;

    public CancelableEmitter(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Object emit(Object cancelable, Continuation cont) {
        // A null emission throws NullPointerException on unboxing, so upstream must emit only
        // Boolean values.
        boolean isCancelable = ((Boolean) cancelable).booleanValue();
        this.dialog.setCancelable(isCancelable);
        return Unit.INSTANCE;
    }
}
