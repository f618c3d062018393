/*
 * Adapts a (Composer, Int) call into rendering showFrontSide with the stored offer, modifier,
 * optional content callback and click handler.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import sid.sdk.ui.models.root.ELKData

class ContentWrapperLambda4(
    val offer: ELKOfferMedium,
    val modifier: Modifier,
    val content: ((ELKData, CardItem?) -> Unit)?,
    val onClick: Function0<Unit>,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, force: Int) {
    val call: @Composable () -> Unit = { showFrontSide(offer, modifier, content, onClick) }
    // Wrapped with key 0 and untracked, then invoked at once with changedFlags ORed with 1 instead
    // of the Int argument.
    composableLambdaInstance(0, false, call).invoke(composer, changedFlags or 1)
  }
}
