/*
 * Small view and remote-config helpers. One gives a view a ripple foreground taken from the theme.
 * The others read two boolean remote-config flags.
 */
package app.ui.view

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import app.config.RemoteConfig
import app.config.RemoteConfigKey

fun View.applyRippleForeground() {
    val typedValue = TypedValue()
    // Passing true resolves references, so resourceId points at the drawable that the theme
    // attribute refers to.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
    foreground = ContextCompat.getDrawable(context, typedValue.resourceId)
}

fun RemoteConfig.isTalviRioEnabled() =
    getBoolean(RemoteConfigKey.RC_IS_OFFERS_SUBSCRIPTION_ENABLED)

fun RemoteConfig.isTalviRioReduced() =
    getBoolean(RemoteConfigKey.RC_IS_OFFERS_SUBSCRIPTION_REDUCED)
