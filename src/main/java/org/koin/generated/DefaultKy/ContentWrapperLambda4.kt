package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ContentWrapperLambda4(
    val offer: OfferMediumElementsLink,
    val modifier: Modifier,
    val content: Function2<Composer, Int, Unit>,
    val onClick: Function0<Unit>?,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer?, Int, Unit> {
  /**
   * Re-calls showFrontSide with the captured arguments. Bit 1 is set in changedFlags to force it
   * to run. The force argument is ignored.
   */
  override fun invoke(composer: Composer?, force: Int) {
    showFrontSide(offer,modifier,content,onClick,composer,updateChangedFlags(changedFlags or 1),defaultFlags)
  }
}
