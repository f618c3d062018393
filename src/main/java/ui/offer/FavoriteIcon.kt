/*
 * Draws a favorite toggle icon that switches between filled and outline drawables on each tap. The
 * composable keeps a local copy of the flag so the icon changes without waiting for the caller.
 * Its click handler passes that state to toggleFavorite, which flips it, posts an accessibility
 * announcement and then reports the new value to the caller.
 */
package ui.offer

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.AccessibilityAnnouncer
import app.ui.compose.LocalListItemPosition
import app.ui.compose.iconResId
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId

@Composable
fun FavoriteIcon(
    modifier: Modifier,
    favorite: Boolean,
    onFavoriteClick: (Boolean) -> Unit
) {
    val context = LocalContext.current
    // Local state is reset whenever the caller passes a new favorite flag
    val isFavorite = remember(favorite) { mutableStateOf(favorite) }

    // The drawable is read from local state, so a tap recomposes with the other icon, and the same
    // id is exposed to semantics through iconResId.
    val icon = if (isFavorite.isFavorite()) DrawableIds.favoriteFilled else DrawableIds.favoriteOutline
    // The test id includes the list item position; for example, position 3 gives "3_like_button".
    val updModifier = modifier
        .withTestId("${LocalListItemPosition.current}_like_button")
        .semantics { iconResId = icon }
        .noRippleClick {
            toggleFavorite(
                favorite = favorite,
                context = context,
                onFavoriteClick = onFavoriteClick,
                state = isFavorite
            )
        }

    Image(
        painter = painterResource(id = icon),
        contentDescription = stringResource(StringRes.favoriteContentDescription),
        modifier = updModifier
    )
}

private fun MutableState<Boolean>.isFavorite(): Boolean {
    return value
}

private fun MutableState<Boolean>.setFavorite(value: Boolean) {
    this.value = value
}

private fun toggleFavorite(
    favorite: Boolean,
    context: Context,
    onFavoriteClick: (Boolean) -> Unit,
    state: MutableState<Boolean>
) {
    // The new value is the negation of the local state, so each tap flips it even before the
    // caller passes a new flag.
    val newState = !state.isFavorite()
    // State is written before the callback, so the icon flips even if the caller never changes
    // favorite.
    state.setFavorite(newState)

    val announcement = if (newState) {
        StringRes.addedToFavorites
    } else {
        StringRes.removedFromFavorites
    }
    // The announcement follows the new value: a false-to-true flip announces addedToFavorites.
    AccessibilityAnnouncer.announceResource(context = context, resId = announcement)

    // The caller receives the flipped value rather than the original flag.
    onFavoriteClick(newState)
}
