/*
 * Keeps three Compose content lambdas as static fields, created once and returned by INSTANCE's
 * getters, so callers get the same objects each time. Each field's Function2 unboxes its arguments
 * and calls a static body. That body either emits content, wrapped in trace events while tracing
 * runs, or skips its group. The first shows showAuthInform; the other two show identical
 * registration-hint tooltips.
 */
package app.dalbenex;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;

import ui.Modifier;

import resource.ResourcesKt;

import app.resources2.StringRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import layout.PaddingKt;

import designsystem.compose.tooltip.TooltipKt;

import composable.ComposableLambdaKt;

import unit.Dp;

public final class RegistrationSingletons {
    /**
     * Shared instance; the getters are instance methods, so callers reach the lambdas through it.
     */
    public static final RegistrationSingletons INSTANCE = new RegistrationSingletons();
    /**
     * Key 1136892423 matches the key given to traceEventStart in the body.
     */
    private static Function2 placeholderOne = ComposableLambdaKt.composableLambdaInstance(1136892423, false, (Function2) new Function2() {
        @Override // kotlin.jvm.functions.Function2
        public final Object invoke(Object composer, Object changed) {
            Unit unit;
            // The composer argument must be a Composer and changed a non-null Integer, or the cast
            // or unboxing throws.
            unit = RegistrationSingletons.placeholderOne$lambda$0((Composer) composer, ((Integer) changed).intValue());
            return unit;
        }
    });
    private static Function2 placeholderTwo = ComposableLambdaKt.composableLambdaInstance(1160593275, false, (Function2) new Function2() {
        @Override // kotlin.jvm.functions.Function2
        public final Object invoke(Object composer, Object changed) {
            Unit unit;
            unit = RegistrationSingletons.placeholderTwo$lambda$1((Composer) composer, ((Integer) changed).intValue());
            return unit;
        }
    });
    /**
     * Same body as placeholderTwo; only the key and trace text differ.
     */
    private static Function2 placeholderThree = ComposableLambdaKt.composableLambdaInstance(-366506463, false, (Function2) new Function2() {
        @Override // kotlin.jvm.functions.Function2
        public final Object invoke(Object composer, Object changed) {
            Unit unit;
            unit = RegistrationSingletons.placeholderThree$lambda$2((Composer) composer, ((Integer) changed).intValue());
            return unit;
        }
    });

    private static final Unit placeholderOne$lambda$0(Composer composer, int changed) {
        // Runs the body unless the low two changed bits equal 2 and the composer allows skipping.
        // For example, changed 6 gives 6 & 3 = 2, so the group may be skipped, while changed 0
        // gives 0 and the body runs.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // Trace start and end stay paired inside the same branch, so a skipped group emits
                // no trace events.
                ComposerKt.traceEventStart(1136892423, changed, -1, "ru.sylalio.lanmenix.auth.registration.ComposableSingletons$RegistrationScreenKt.lambda$1136892423.<anonymous> (RegistrationScreen.kt:224)");
            }
            RegistrationScreen2.showAuthInform(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps the content emitted for this group in the earlier composition.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit placeholderTwo$lambda$1(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1160593275, changed, -1, "ru.sylalio.lanmenix.auth.registration.ComposableSingletons$RegistrationScreenKt.lambda$1160593275.<anonymous> (RegistrationScreen.kt:409)");
            }
            // Tooltip text comes from the registrationHint resource, laid out with 10 dp padding
            // on an empty Modifier.
            TooltipKt.Tooltip(ResourcesKt.stringResource(StringRes.registrationHint, composer, 0), PaddingKt.padding(Modifier.Companion, Dp.of(10)), null, composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit placeholderThree$lambda$2(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-366506463, changed, -1, "ru.sylalio.lanmenix.auth.registration.ComposableSingletons$RegistrationScreenKt.lambda$-366506463.<anonymous> (RegistrationScreen.kt:475)");
            }
            TooltipKt.Tooltip(ResourcesKt.stringResource(StringRes.registrationHint, composer, 0), PaddingKt.padding(Modifier.Companion, Dp.of(10)), null, composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * The getters return the static fields, which the shown code assigns only in their
     * initializers.
     */
    public final Function2 getPlaceholderThree() {
        return placeholderThree;
    }

    public final Function2 getPlaceholderOne() {
        return placeholderOne;
    }

    public final Function2 getPlaceholderTwo() {
        return placeholderTwo;
    }
}
