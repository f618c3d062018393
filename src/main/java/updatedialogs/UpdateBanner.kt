/*
 * Draws the new-version strip as a full-width tappable surface holding padded text, or draws
 * nothing when the state hides it.
 */
package updatedialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.sylalio.lanmenix.R
import updatebanner.UpdateBannerState

/** A strip that tells about a new version; a tap runs onClick. */
@Composable
fun UpdateBanner(state: UpdateBannerState, onClick: () -> Unit) {
    // Returning early leaves no empty surface behind, so a hidden banner takes no space and
    // catches no taps.
    if (!state.isVisible) return
    Surface(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Text(stringResource(R.string.update_available), Modifier.padding(16.dp))
    }
}
