/*
 * Holds fixed composable lambdas for the feature toggles screen: a toolbar with its title and a
 * home button, and two section headings.
 */
package featuretoggles.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringRes
import featuretoggle.ui.FeatureToggleTitleItem
import toolbar.AppToolbar

internal object FeatureTogglesScreenSingletons {
    val screenLambda: @Composable () -> Unit = {
        AppToolbar(title = stringResource(StringRes.featureTogglesTitle), showHomeButton = true)
    }
    /**
     * The LazyItemScope receiver lets these lambdas be passed straight in as lazy list item
     * content.
     */
    val itemLambdaB: @Composable LazyItemScope.() -> Unit = {
        FeatureToggleTitleItem(text = stringResource(StringRes.featureTogglesFirstSection))
    }
    val itemLambdaC: @Composable LazyItemScope.() -> Unit = {
        FeatureToggleTitleItem(text = stringResource(StringRes.featureTogglesSecondSection))
    }
}
