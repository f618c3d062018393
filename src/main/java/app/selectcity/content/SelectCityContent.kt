/*
 * A full-screen composable that reports once that it appeared, then draws a close button at the
 * top end over a bottom-aligned column holding a title, two buttons and a retry text button. It
 * holds no state of its own. Every tap goes straight to the caller's lambda, so the caller decides
 * what defining the location, choosing manually, retrying or closing does.
 */
package app.selectcity.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.appTypography
import app.ui2.ButtonColors
import app.ui2.SecondaryButton
import ru.sylalio.lanmenix.R

/** The city screen of the delivery container: find the city from the position, or choose the address on the map. */
@Composable
fun SelectCityContent(
    onShown: () -> Unit,
    onDefineLocationClick: () -> Unit,
    onRetryClick: () -> Unit,
    onSelectManuallyClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // Because the effect is keyed on Unit, it calls onShown once when the screen enters
    // composition, not on each recomposition; it runs again only if the screen leaves composition
    // and comes back.
    LaunchedEffect(Unit) { onShown() }
    // navigationBarsPadding keeps the bottom buttons clear of the system navigation bar.
    Box(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
        IconButton(onClick = onCloseClick, modifier = Modifier.align(Alignment.TopEnd)) {
            Icon(painter = painterResource(R.drawable.ic_close), contentDescription = stringResource(R.string.close))
        }
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = stringResource(R.string.select_city_title), style = appTypography.h5)
            // Only the location button gets the primary colours, so it stands out over the manual
            // choice below it.
            SecondaryButton(
                text = stringResource(R.string.select_city_define_location),
                colors = ButtonColors.Primary(),
                onClick = onDefineLocationClick,
            )
            SecondaryButton(
                text = stringResource(R.string.select_city_select_manually),
                onClick = onSelectManuallyClick,
            )
            TextButton(onClick = onRetryClick) {
                Text(text = stringResource(R.string.select_city_retry))
            }
        }
    }
}
