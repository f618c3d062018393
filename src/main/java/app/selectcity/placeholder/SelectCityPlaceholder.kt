/*
 * Centres one not-found message in all the space its parent gives it; it takes no parameters,
 * holds no state and is drawn in place of the list's content.
 */
package app.selectcity.placeholder

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.sylalio.lanmenix.R

/** The city list's answer when the search finds no city. */
@Composable
fun SelectCityPlaceholder() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = stringResource(R.string.select_city_not_found))
    }
}
