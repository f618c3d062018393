package app.invocation;

import orders.OrdersStatus;
import app.storage2.OrdersFilterType;

import kotlin.coroutines.Continuation;

public interface Invoker {
    // Applies the default arguments selected by the bit mask before calling invoke
    static Object invoke$default(Invoker invoker, OrdersFilterType type, OrdersStatus status, int page, Continuation continuation, int mask, Object marker) {
        // A non-null marker means a super call, which cannot take default arguments, so the call
        // is rejected before anything is substituted.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
        }
        // Bit 1 defaults type to DB, bit 2 defaults status to null, bit 4 defaults page to 0; for
        // example mask 5 keeps only status as given.
        return invoker.invoke((mask & 1) != 0 ? OrdersFilterType.DB : type, (mask & 2) != 0 ? null : status, (mask & 4) != 0 ? 0 : page, continuation);
    }

    Object invoke(OrdersFilterType type, OrdersStatus status, int page, Continuation continuation);
}
