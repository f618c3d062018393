/*
 * Holds the subtitle content for WrongSearchInformer as one composable lambda, created when the
 * class initializes and reached through INSTANCE.getWrongSearchInformerContent(). Because the
 * lambda lives in a static field, every composition hands the same object to
 * VisibilityUtils.showIf instead of building a new one each time.
 */
package app.designsystem.searchinformer;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Composer;

import app.chat.pharmacist.ColorTokens;
import app.chat.pharmacist.Typography;

import app.resources2.StringRes;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.res.StringResources_androidKt;

import app.compose.JavaCompose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class SearchInformerSingletons {
    public static final SearchInformerSingletons INSTANCE = new SearchInformerSingletons();
    // Subtitle text shown under the informer row.
    private static Function2 wrongSearchInformerContent = ComposableLambdaKt.composableLambdaInstance(1158847903, false, new Function2() {
        @Override
        public Object invoke(Object p1, Object p2) {
            Composer composer = (Composer) p1;
            int i = (Integer) p2;
            // The group is skipped only when i & 3 is exactly 2 and the composer is skipping; any
            // other value re-emits the text, e.g. i = 3 always runs the body.
            if ((((i & 3) != 2) || !composer.getSkipping())) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1158847903, i, -1, "com.example.store.designsystem.compose.searchinformer.ComposableSingletons$WrongSearchInformerKt.lambda$1158847903.<anonymous> (WrongSearchInformer.kt:53)");
                }
                // Uses the same disabled color as the title but the overlineStrong style, and a 40
                // dp gap on one side where the title uses 16 dp.
                JavaCompose.text(StringResources_androidKt.stringResource(StringRes.wrongSearchSubtitle, composer, 0), JavaCompose.padding(Modifier.Companion, JavaCompose.dp(40), JavaCompose.dp(0), JavaCompose.dp(0), JavaCompose.dp(0)), ColorTokens.getColorDisabled(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, Typography.INSTANCE.getOverlineStrong(), composer, 432, 1572864, 65528);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
    });

    /**
     * Instance getter over the static field, so callers reach the lambda through INSTANCE.
     */
    public final Function2 getWrongSearchInformerContent() {
        return wrongSearchInformerContent;
    }
}
