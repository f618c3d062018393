/*
 * Keeps one preview composable for the checkout screen, created once at class load by n_2.c under
 * a fixed key and exposed through getCheckoutPreview. Its body calls CartItem.render with a null
 * first argument.
 */
package app.delivery.checkout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import cart.CartItem;

import w1.n_2;

public final class DeliveryMapComposables {
    public static final DeliveryMapComposables INSTANCE = new DeliveryMapComposables();
    private static Function2<Composer, Integer, Unit> checkoutPreview = n_2.c(-157736859, false, (Function2<Composer, Integer, Unit>) DeliveryMapComposables::checkoutPreview$lambda$0);

    private static final Unit checkoutPreview$lambda$0(Composer composer, int changed) {
        // shouldExecute gets whether the low two bits of changed differ from 2, plus bit 0 of
        // changed. When it returns false, the body is skipped with skipToGroupEnd.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-157736859, changed, -1, "ru.sylalio.lanmenix.delivery.map.checkout.ComposableSingletons$DeliveryMapScreenKt.lambda$-157736859.<anonymous> (DeliveryMapScreen.kt:293)");
            }
            CartItem.render(null, composer, 0, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2<Composer, Integer, Unit> getCheckoutPreview() {
        return checkoutPreview;
    }
}
