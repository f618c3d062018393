/*
 * Draws the delivery-opening page as a centred column with a title, a message and three buttons.
 * It keeps no state; each button only calls send with its event, and the caller decides what
 * Screen, Web and Back do.
 */
package ru.sylalio.lanmenix.delivery.opening

import actions.OpenEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.sylalio.lanmenix.R

/** The delivery-opening page: each button hands its event to [send]. */
@Composable
internal fun ObserveEvents(send: (OpenEvent) -> Unit) {
    // fillMaxSize with Arrangement.Center puts the block in the middle of the screen, and the 16
    // dp padding keeps the full-width buttons off the edges.
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.delivery_open_title))
        Text(stringResource(R.string.delivery_open_message), modifier = Modifier.padding(vertical = 16.dp))
        // Button emphasis drops from filled to outlined to text; only the first two stretch to
        // full width.
        Button(onClick = { send(OpenEvent.Screen) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.delivery_open_choose_address))
        }
        OutlinedButton(onClick = { send(OpenEvent.Web) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.delivery_open_more))
        }
        TextButton(onClick = { send(OpenEvent.Back) }) {
            Text(stringResource(R.string.delivery_open_close))
        }
    }
}
