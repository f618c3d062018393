/*
 * Keeps singleton Compose lambdas for the cart summary: two that each draw a 12 dp vertical spacer
 * and one preview that renders a sample summary with its total rows. Each lambda is wrapped once
 * in the static block with its own key, and the two spacer lambdas are handed out through getters.
 */
package cart.components;

import app.chat.pharmacist.SpacersKt;

import app.flow2.SummarySeparatorRepoModel;

import app.product.category.TabIcon;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import composable.ComposableLambdaKt;

import unit.Dp;

public final class CartSummaryComposables {
    public static final CartSummaryComposables instance = new CartSummaryComposables();

    private static Function2<Composer, Integer, Unit> spacerLambda;
    private static Function2<Composer, Integer, Unit> spacerLambdaAlt;
    private static Function2<Composer, Integer, Unit> itemsLambda;

    /**
     * Runs the body only when the composer says to; the low two bits of $changed equal to 2 mean
     * nothing changed, so the group is skipped instead.
     */
    private static final Unit spacerLambdaAlt$lambda$0(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            // Trace markers bracket the body only while a trace is recording, and the key matches
            // the one passed to composableLambdaInstance.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1152021054, $changed, -1, "ru.sylalio.lanmenix.cart_new.components.ComposableSingletons$CartSummaryComponentKt.lambda$1152021054.<anonymous> (CartSummaryComponent.kt:92)");
            }
            // 6 and 2 are Compose's changed and default masks; the 2 leaves the second parameter
            // at its default.
            SpacersKt.VerticalSpacer(Dp.of(12), null, $composer, 6, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping reuses the output of the previous composition.
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same body as the alternate spacer; only the group key and trace label differ, so each call
     * site gets its own composition identity.
     */
    private static final Unit spacerLambda$lambda$1(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(813074553, $changed, -1, "ru.sylalio.lanmenix.cart_new.components.ComposableSingletons$CartSummaryComponentKt.lambda$813074553.<anonymous> (CartSummaryComponent.kt:71)");
            }
            SpacersKt.VerticalSpacer(Dp.of(12), null, $composer, 6, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Preview body that builds fixed sample rows and passes them to renderCartSummary; the null
     * third argument with default mask 4 leaves that parameter at its default.
     */
    private static final Unit spacerLambda$lambda$4(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(440413476, $changed, -1, "ru.sylalio.lanmenix.cart_new.components.ComposableSingletons$CartSummaryComponentKt.lambda$440413476.<anonymous> (CartSummaryComponent.kt:226)");
            }
            // Preview data: the summary rows followed by the total rows.
            CartSummaryComponentKt.renderCartSummary(CollectionsKt.q(new SummarySeparatorRepoModel[]{
                    new SummarySeparatorRepoModel(
                            "1 товар, 300 гр", "", null,
                            null, "1 000", "ruble", 12, null),
                    new SummarySeparatorRepoModel("Сервисный сбор", "Сервисный сбор за комплектацию заказа", TabIcon.INFO_ROUND.getLabel(),
                            null, "1 000", "ruble", 8, null),
                    new SummarySeparatorRepoModel("Скидка", "", null,
                            "-", "100", "ruble", 4, null),
                    new SummarySeparatorRepoModel("СберСпасибо", "", null,
                            "-", "125", "garlavik", 4, null)}),
                    CollectionsKt.q(new SummarySeparatorRepoModel[]{new SummarySeparatorRepoModel("**Итого**", "", null,
                            null, "**500**", "ruble", 12, null),
                            new SummarySeparatorRepoModel("Начислим СберСпасибо", "", null,
                                    "до +", "50", "garlavik", 4, null)}), null, $composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    static {
        // Each wrapper is created once at class load with a fixed key, so recompositions see the
        // same lambda instance and can skip on identity.
        spacerLambda = ComposableLambdaKt.composableLambdaInstance(813074553, false, (Function2<Composer, Integer, Unit>) ($composer, $changed) -> spacerLambda$lambda$1($composer, $changed));
        spacerLambdaAlt = ComposableLambdaKt.composableLambdaInstance(1152021054, false, (Function2<Composer, Integer, Unit>) ($composer, $changed) -> spacerLambdaAlt$lambda$0($composer, $changed));
        itemsLambda = ComposableLambdaKt.composableLambdaInstance(440413476, false, (Function2<Composer, Integer, Unit>) ($composer, $changed) -> spacerLambda$lambda$4($composer, $changed));
    }

    /**
     * Returns the wrapper keyed 1152021054; both getters hand out the shared static instance, so
     * callers compare equal across calls.
     */
    public final Function2<Composer, Integer, Unit> getSpacerLambdaAlt() {
        return spacerLambdaAlt;
    }

    public final Function2<Composer, Integer, Unit> getSpacerLambda() {
        return spacerLambda;
    }
}
