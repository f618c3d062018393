package app.payment;

import gk.d_2;
import gk.h_2;

/**
 * Builds a new GlobalExceptionHandler on each get; the module argument is unused.
 */
public final class GlobalExceptionHandlerFactory implements d_2 {

    public GlobalExceptionHandlerFactory(CardsModule cardsModule) {
    }

    @Override
    public Object get() {
        GlobalExceptionHandler instance = new GlobalExceptionHandler();
        return h_2.e(instance);
    }
}
