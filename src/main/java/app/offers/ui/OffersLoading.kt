package app.offers.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The loading line under the toolbar of the expiring goods list while its offers load. */
@Composable
fun OffersLoading() {
    LinearProgressIndicator(Modifier.fillMaxWidth())
}
