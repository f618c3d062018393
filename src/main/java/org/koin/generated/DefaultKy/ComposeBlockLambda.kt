package org.koin.generated.DefaultKy

import androidx.compose.runtime.l3_2
import androidx.compose.runtime.q_2
import d2.o_2

// Re-invokes OfferMediumCard with the captured arguments and the given composer.
class ComposeBlockLambda(
    val data: ELKOfferMedium,
    val modifier: o_2,
    val content: Function2<q_2, Int, Unit>,
    val onClick: () -> Unit,
    val onClose: () -> Unit,
    val changed: Int
) : (q_2, Int) -> Unit {

    /**
     * The incoming flags are ignored. The captured changed value is ORed with 1 before it goes to
     * l3_2.a.
     */
    override fun invoke(composer: q_2, flags: Int) {
        OfferMediumCard(data, modifier, content, onClick, onClose, composer, l3_2.a(changed or 1))
    }
}
