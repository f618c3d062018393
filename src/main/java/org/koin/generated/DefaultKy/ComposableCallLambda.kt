package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

class ComposableCallLambda(
    private val flags: Int,
    private val changed: Int,
    private val value: Long,
    private val modifier: Modifier
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    // Re-invokes the composable with the stored arguments.
    override fun invoke(
        p0: Composer,
        p1: Int
    ) {
        // The low bit of the flags is forced on so the composable is re-run rather than skipped.
        // The (modifier, colour) composable without a restart lambda of its own: OfferMediumShimmer
        // (EmptyLoader.show and the InfoCardLong shimmers restart through theirs).
        val content: @Composable () -> Unit = { OfferMediumShimmer(modifier, Color(value.toULong())) }
        composableLambdaInstance(0, false, content).invoke(p0, flags or 1)
    }
}
