/*
 * Builds a no-argument callback, inside a Compose composition, that sends a back press. The
 * dispatcher comes from the composition's back-dispatcher owner when there is one. Otherwise it
 * comes from the local context, but only if that context is an AppCompatActivity. The callback is
 * remembered across recompositions and rebuilt only when the dispatcher instance changes. If
 * neither source yields a dispatcher, the callback does nothing.
 */
package app.navigation6;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class DefaultBackNavigationKt {
    /**
     * The int is the caller's changed-flags mask; here it is only forwarded to tracing.
     */
    public static final Function0 defaultBackNavigation(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1934869587, i, -1, "ru.sylalio.lanmenix.designsystem.compose.view.getDefaultBackNavigation (DefaultBackNavigation.kt:14)");
        }
        OnBackPressedDispatcherOwner current = LocalOnBackPressedDispatcherOwner.INSTANCE.getCurrent(composer, LocalOnBackPressedDispatcherOwner.$stable);
        OnBackPressedDispatcher onBackPressedDispatcher = null;
        OnBackPressedDispatcher onBackPressedDispatcher2 = current != null ? current.getOnBackPressedDispatcher() : null;
        if (onBackPressedDispatcher2 == null) {
            // No dispatcher owner in the composition: fall back to the hosting activity
            composer.startReplaceGroup(-1056012200);
            Object current2 = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            AppCompatActivity appCompatActivity = current2 instanceof AppCompatActivity ? (AppCompatActivity) current2 : null;
            if (appCompatActivity != null) {
                onBackPressedDispatcher = appCompatActivity.getOnBackPressedDispatcher();
            }
            onBackPressedDispatcher2 = onBackPressedDispatcher;
            composer.endReplaceGroup();
        } else {
            // An empty group with its own key keeps the group layout of the two branches distinct,
            // so switching branches is seen as a structural change.
            composer.startReplaceGroup(-311163449);
            composer.endReplaceGroup();
        }
        // The lambda is rebuilt on first composition, when the slot still holds the Empty
        // sentinel, or when a different dispatcher object arrives; otherwise the old callback is
        // reused.
        boolean changed = composer.changedInstance(onBackPressedDispatcher2);
        Object rememberedValue = composer.rememberedValue();
        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
            // The anonymous class can only capture a final local, so the dispatcher is copied into
            // one.
            final OnBackPressedDispatcher dispatcher = onBackPressedDispatcher2;
            rememberedValue = new Function0() {
                @Override // kotlin.jvm.functions.Function0
                public final Object invoke() {
                    Unit dispatchBack;
                    dispatchBack = DefaultBackNavigationKt.dispatchBack(dispatcher);
                    return dispatchBack;
                }
            };
            composer.updateRememberedValue(rememberedValue);
        }
        Function0 function0 = (Function0) rememberedValue;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return function0;
    }

    /**
     * A null dispatcher makes the callback a no-op that still returns Unit.
     */
    private static final Unit dispatchBack(OnBackPressedDispatcher onBackPressedDispatcher) {
        if (onBackPressedDispatcher != null) {
            onBackPressedDispatcher.onBackPressed();
        }
        return Unit.INSTANCE;
    }
}
