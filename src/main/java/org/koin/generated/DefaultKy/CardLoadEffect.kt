/*
 * Sends FirstShowEvent for the card once per distinct offerBox, on entering composition or when
 * the card changes.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun cardLoadEffect(viewModel: ElkViewModel, offerBox: ELKInfoCardLong) {
    LaunchedEffect(key1 = offerBox) {
        viewModel.onIntent(FirstShowEvent(offerBox))
    }
}
