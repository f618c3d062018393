/*
 * Adapts showContent to Compose's (Composer, Int) lambda shape. It captures every argument as a
 * field and replays them each time it is invoked.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import sid.sdk.ui.models.root.ELKData

class BubbleContentLayout(
    val style: ELKOfferMedium,
    val modifier: Modifier,
    val enabled: Boolean,
    val content: ((ELKData, CardItem?) -> Unit)?,
    val onLeft: ((ELKOfferMedium) -> Unit)?,
    val onRight: ((Boolean) -> Unit)?,
    val onPrimary: () -> Unit,
    val onSecondary: () -> Unit,
    val changedBits: Int,
    val defaultBits: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        val call: @Composable () -> Unit = {
            showContent(
                style,
                modifier,
                enabled,
                content,
                onLeft,
                onRight,
                onPrimary,
                onSecondary
            )
        }
        // The caller's p2 is ignored. The stored changedBits is passed on with its lowest bit set,
        // which Compose reads as a forced call, under key 0 with tracking off.
        composableLambdaInstance(0, false, call).invoke(p1, changedBits or 1)
    }
}
