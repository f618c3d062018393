/*
 * Holds one cached composable lambda that draws the local-notifications toolbar, an AppToolbar
 * titled with the localized local_notifications_title string. renderContent follows the Compose
 * skipping rule. When the changed bits report no change and the composer is skipping, it jumps to
 * the end of the group. Otherwise it draws the toolbar and adds trace start and end markers when
 * tracing is on.
 */
package notifications.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.StringResources_androidKt;

import app.resources2.StringRes;

import app.designsystem.toolbar.AppToolbarKt;

public final class LocalNotificationsComposables {
    public static final LocalNotificationsComposables instance = new LocalNotificationsComposables();

    /**
     * The key given here is the same one renderContent passes to traceEventStart.
     */
    private static Function2 content = ComposableLambdaKt.composableLambdaInstance(-462490367, false, (Function2) (composer, changed) -> renderContent((Composer) composer, (int) changed));

    private static final Unit renderContent(Composer composer, int changed) {
        // A low two-bit value of 2 means no change; together with skipping, that skips the body.
        // Any other value, for example 0 or 1, draws the toolbar again.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-462490367, changed, -1, "com.example.app.secret.ui.notifications.ComposableSingletons$LocalNotificationsScreenKt.lambda$-462490367.<anonymous> (LocalNotificationsScreen.kt:215)");
            }
            AppToolbarKt.AppToolbar(StringResources_androidKt.stringResource(StringRes.local_notifications_title, composer, 0), null, 0L, 0, true, 0L, false, false, null, 0L, 0.0f, null, null, composer, 24576, 0, 8174);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getContent() {
        return this.content;
    }
}
