/*
 * Passes ELKData and the card to the action, the card via copyWithAdaptive(false); null stays
 * null.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

internal class CardItemAdaptiveLambda(
  private val action: (ELKData, CardItem?) -> Unit,
) : Function2<ELKData, CardItem?, Unit> {
  public override fun invoke(p1: ELKData, p2: CardItem?) {
      action(p1, p2?.copyWithAdaptive(false))
  }
}
