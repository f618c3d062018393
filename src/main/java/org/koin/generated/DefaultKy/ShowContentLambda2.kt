/*
 * Composable wrapper that renders OfferChip with the captured chip and callback.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class ShowContentLambda2(
  val chip: ELKChip,
  val content: (ELKChip, CardItem?) -> Unit,
  val flags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    val call: @Composable () -> Unit = { OfferChip(chip, content) }
    // The incoming changed argument is ignored; the captured flags, with the lowest bit set, are
    // passed to the content instead.
    composableLambdaInstance(0, false, call).invoke(composer, flags or 1)
  }
}
