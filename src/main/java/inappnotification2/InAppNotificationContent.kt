/*
 * Renders the card an InAppNotificationConfig describes, showing each optional part only when the
 * config fills it in. Removing the card is left to the caller. Every hide path, timed or tapped,
 * goes through onHide. If the card stays composed after a tap, the timer can still call onHide
 * again later.
 */
package inappnotification2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.DrawableIds
import kotlinx.coroutines.delay

/**
 * The in-app notification card: optional image, title, message, up to two actions and a close
 * icon. It hides itself (onHide) config.duration ms after it appears; a new
 * previousVisibleNotification value (the provider bumps it when the user starts dragging) starts
 * that wait again. An action or the close icon runs its callback and hides the card; a tap on the
 * card reports onNotificationItemClick.
 */
@Composable
fun InAppNotificationContent(
    inAppNotificationConfig: InAppNotificationConfig,
    modifier: Modifier = Modifier,
    previousVisibleNotification: Int = 0,
    onHide: () -> Unit = {},
    onNotificationItemClick: () -> Unit = {},
) {
    val config = inAppNotificationConfig
    // A new config or a changed previousVisibleNotification cancels the running delay and starts a
    // full config.duration again. With the default duration, that is 3000 ms from the change.
    LaunchedEffect(config, previousVisibleNotification) {
        delay(config.duration)
        onHide()
    }
    // The outer padding comes before the shadow and background, so the card sits inset by 16 dp
    // and 8 dp. The inner padding comes after clickable, so it lies inside the tappable area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .shadow(8.dp, RoundedCornerShape(16.dp))
            .background(ColorTokens.colorWhite, RoundedCornerShape(16.dp))
            .clickable(onClick = onNotificationItemClick)
            .padding(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // -1 is the config's default and means no image; any other value is loaded as a drawable
        // resource.
        if (config.imageId != -1) {
            Image(
                painter = painterResource(config.imageId),
                contentDescription = null,
                modifier = Modifier.padding(end = 12.dp).size(40.dp),
            )
        }
        // The text column takes whatever width is left after the image and the close icon.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // An empty title or message, which is the config default, draws no text line.
            if (config.title.isNotEmpty()) Text(text = config.title, color = ColorTokens.colorDisabled, style = Typography.bodyMedium)
            if (config.message.isNotEmpty()) Text(text = config.message, color = ColorTokens.colorShadowDark, style = Typography.labelLarge)
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Each action runs its own callback first and then onHide.
                config.buttonAction?.let { (label, action) ->
                    Text(
                        text = label,
                        modifier = Modifier.padding(top = 8.dp).clickable { action(); onHide() },
                        color = ColorTokens.colorSecondary,
                        style = Typography.labelLargeStrong,
                    )
                }
                config.extraAction?.let { (label, action) ->
                    Text(
                        text = label,
                        modifier = Modifier.padding(top = 8.dp).clickable { action(); onHide() },
                        color = ColorTokens.colorShadowDark,
                        style = Typography.labelLargeStrong,
                    )
                }
            }
        }
        // The icon appears only when closeButtonAction is set. Without it, this composable calls
        // onHide only from its timer or from an action.
        config.closeButtonAction?.let { close ->
            Icon(
                painter = painterResource(DrawableIds.closeIcon),
                contentDescription = null,
                modifier = Modifier.size(24.dp).clickable { close(); onHide() },
                tint = ColorTokens.colorSuccess,
            )
        }
    }
}
