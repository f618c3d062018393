/*
 * Dagger factory that creates a new GlobalExceptionHandler on each get call; the CardsModule
 * argument is not stored, and the null check returns the instance unchanged.
 */
package app.payment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalExceptionHandlerFactory implements Factory {

    public GlobalExceptionHandlerFactory(CardsModule cardsModule) {
    }

    @Override
    public Object get() {
        GlobalExceptionHandler instance = new GlobalExceptionHandler();
        return Preconditions.checkNotNullFromProvides(instance);
    }
}
