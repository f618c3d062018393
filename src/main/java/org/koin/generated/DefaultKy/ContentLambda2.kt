/*
 * Wraps an InfoCard call as a function taking a Composer and an Int, so Compose can run it again
 * with the arguments held in the fields.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Restart lambda for InfoCard; it keeps the original arguments so Compose can
 * re-invoke the call.
 */
class ContentLambda2(
    val state: ELKInfoCard,
    val density: Modifier,
    val content: ((ELKInfoCard, CardItem) -> Unit)?,
    val onDismiss: (Boolean) -> Unit,
    val flags: Int,
    val defaultFlags: Int,
) : Lambda<Unit>(arity = 2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val call: @Composable () -> Unit = { InfoCard(state, density, content, onDismiss) }
        // p2 is not used; the stored flags with the lowest bit set are passed as the Int argument
        // instead.
        composableLambdaInstance(0, false, call).invoke(p1, flags or 1)
    }
}
