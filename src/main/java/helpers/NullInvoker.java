package helpers;

import kotlin.jvm.functions.Function0;

public final class NullInvoker implements Function0 {
    public NullInvoker() {
    }

    /**
     * Supplies the provider's default value, which is always the null from currentEmpty.
     */
    @Override
    public final OfferDao invoke() {
        return DialogHelper.currentEmpty();
    }
}
