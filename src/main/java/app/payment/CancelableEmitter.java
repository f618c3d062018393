package app.payment;

import dq.h_2;
import kotlin.Unit;
import um.b_2;

/**
 * Mirrors an emitted Boolean onto the dialog's cancelable flag.
 */
public final class CancelableEmitter implements h_2 {
    public final Dialog dialog;

    public CancelableEmitter(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Object emit(Object cancelable, b_2 cont) {
        boolean isCancelable = ((Boolean) cancelable).booleanValue();
        this.dialog.setCancelable(isCancelable);
        return Unit.INSTANCE;
    }
}
