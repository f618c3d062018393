/*
 * Caches one composable lambda that draws a toolbar titled with the local push history string
 * resource, and exposes it through the singleton's getter. The lambda casts its untyped arguments
 * to a composer and a flag word. It skips itself when the flags and composer allow it, and
 * otherwise renders AppToolbar between optional trace events.
 */
package notificationhistory;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.ui.res.StringResources_androidKt;

import app.resources2.StringRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.designsystem.toolbar.AppToolbarKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class NotificationHistoryComposables {
    public static final NotificationHistoryComposables INSTANCE = new NotificationHistoryComposables();

    /**
     * Created once at class load under key -1856529445, which toolbarContent reuses for its trace
     * event.
     */
    private static Function2 toolbarLambda = ComposableLambdaKt.composableLambdaInstance(-1856529445, false, new Function2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            return NotificationHistoryComposables.toolbarContent((Composer) obj, ((Integer) obj2).intValue());
        }
    });

    private static final Unit toolbarContent(Composer composer, int i) {
        // Skips the body when nothing changed since the last composition
        if (!((i & 3) != 2 || !composer.getSkipping())) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1856529445, i, -1, "com.example.app.secret.ui.notifications.history.ComposableSingletons$LocalPushHistoryScreenKt.lambda$-1856529445.<anonymous> (LocalPushHistoryScreen.kt:44)");
        }
        // Only the title string and true as the fifth argument are supplied explicitly, the other
        // values are positional, and the trailing integers carry the composer flags.
        AppToolbarKt.AppToolbar(StringResources_androidKt.stringResource(StringRes.local_push_history_title, composer, 0), null, 0L, 0, true, 0L, false, false, null, 0L, 0.0f, null, null, composer, 24576, 0, 8174);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Callers invoke this with a composer and a flag word.
     */
    public final Function2 getToolbarLambda() {
        return toolbarLambda;
    }
}
