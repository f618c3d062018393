package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import styles.TextConfig

/**
 * Captures the arguments of one offerMediumAdTextDescription call, so the same call can be
 * replayed as a (Composer, Int) lambda.
 */
internal class ContentRenderLambda(
    private val title: String,
    private val modifier: Modifier,
    private val config: TextConfig,
    private val timeoutMillis: Long,
    private val minRating: Boolean,
    private val onClick: (String) -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changedValue: Int,
    ) {
        // Sets the lowest bit of the captured changed flags, so Compose treats this call as
        // forced. The incoming changedValue is ignored.
        TextCollection.offerMediumAdTextDescription(
            title,
            modifier,
            config,
            timeoutMillis,
            minRating,
            onClick,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags,
        )
    }
}
