/*
 * Supplies the localized text for the location-permission dialog, one lambda per slot (two
 * buttons, title and message), each resolving its string resource only when composed.
 */
package app.location2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringRes

internal object LocationPermissionComposables {
    /**
     * Both button lambdas take a RowScope receiver because TextButton's content slot requires that
     * type.
     */
    val settingsButtonContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        Text(text = stringResource(StringRes.open_settings))
    }
    
    val dismissButtonContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        Text(text = stringResource(StringRes.dismiss))
    }
    
    val titleContent: @Composable () -> Unit = {
        Text(text = stringResource(StringRes.location_permission))
    }
    
    val messageContent: @Composable () -> Unit = {
        Text(text = stringResource(StringRes.location_permission_is_blocked_you_can))
    }
}
