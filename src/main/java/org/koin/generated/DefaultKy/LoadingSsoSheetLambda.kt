/*
 * Composable lambda that shows the loading content for the given controller inside a bottom sheet
 * container.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable

class LoadingSsoSheetLambda(
    private val controller: PlayServicesSheetFragment
) : @Composable ()-> Unit {

    @Composable
    override fun invoke() {
        BottomSheetContainer {
            with(LoadingSsoSheetContent(controller)) { invoke() }
        }
    }
}
