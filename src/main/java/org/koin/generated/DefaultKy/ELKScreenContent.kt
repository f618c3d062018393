/*
 * Stores a modifier, an activity supplier and container parameters so the ELK screen can be drawn
 * later as a composable call.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import sid.sdk.elk.presentation.container.models.ELKContainerParameters
import sid.sdk.ui.screens.compose.elk.root.ELKScreen

internal class ELKScreenContent(
    val modifier: Modifier,
    val activity: () -> FragmentActivity,
    val parameters: ELKContainerParameters,
) {
    /**
     * Must be called from a composable context; it passes the stored values on unchanged, with the
     * activity still a lazy supplier.
     */
    @Composable
    operator fun invoke() {
        ELKScreen(
            this.modifier,
            this.activity,
            this.parameters
        )
    }
}
