/*
 * Holds two composable lambdas, each created once in a static field and handed out through getters
 * on the shared INSTANCE. Both draw the same thin divider in the info color and differ only in
 * their group key and trace label. Because they are created once, callers get the same lambda
 * objects on every composition instead of allocating new ones.
 */
package pharmacy.ui;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;

import app.compose.JavaCompose;

import androidx.compose.ui.Modifier;


import app.chat.pharmacist.ColorTokens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;


public final class ProductMessageBlockSingletons {
    /**
     * The getters are instance methods, but the lambdas are static, so every caller shares the
     * same two objects.
     */
    public static final ProductMessageBlockSingletons INSTANCE = new ProductMessageBlockSingletons();
    /**
     * The lambda is created at class initialization under a fixed key; the false argument turns
     * off tracking for this instance.
     */
    private static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-1972192424, false, new Function2() {
        @Override // kotlin.jvm.functions.Function2
        public final Object invoke(Object obj, Object obj2) {
            Unit lambda1$lambda$0;
            lambda1$lambda$0 = ProductMessageBlockSingletons.lambda1$lambda$0((Composer) obj, ((Integer) obj2).intValue());
            return lambda1$lambda$0;
        }
    });
    private static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(2003854991, false, new Function2() {
        @Override // kotlin.jvm.functions.Function2
        public final Object invoke(Object obj, Object obj2) {
            Unit lambda2$lambda$0;
            lambda2$lambda$0 = ProductMessageBlockSingletons.lambda2$lambda$0((Composer) obj, ((Integer) obj2).intValue());
            return lambda2$lambda$0;
        }
    });

    /**
     * The divider is drawn unless the low flag bits read 2 (unchanged) while the composer is
     * skipping.
     */
    private static final Unit lambda1$lambda$0(Composer composer, int i) {
        if (((i & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1972192424, i, -1, "ru.sylalio.lanmenix.designsystem_compose.pharmacy.ComposableSingletons$ProductMessageBlockKt.lambda$-1972192424.<anonymous> (ProductMessageBlock.kt:61)");
            }
            // The divider is 0.5 dp thick, and both its color and its background use the info
            // color.
            JavaCompose.horizontalDivider(JavaCompose.background(Modifier.Companion, ColorTokens.getColorInfo()), ColorTokens.getColorInfo(), JavaCompose.dp((float) 0.5d), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * This matches lambda1 line for line; only the group key and trace label differ.
     */
    private static final Unit lambda2$lambda$0(Composer composer, int i) {
        if (((i & 3) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2003854991, i, -1, "ru.sylalio.lanmenix.designsystem_compose.pharmacy.ComposableSingletons$ProductMessageBlockKt.lambda$2003854991.<anonymous> (ProductMessageBlock.kt:78)");
            }
            JavaCompose.horizontalDivider(JavaCompose.background(Modifier.Companion, ColorTokens.getColorInfo()), ColorTokens.getColorInfo(), JavaCompose.dp((float) 0.5d), composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the first shared divider lambda; lambda2 holds an identical one under a different
     * key.
     */
    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }
}
