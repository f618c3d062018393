package promodetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.image.ImageLoader2
import app.profile.promocodes.PersonalPromoCodeDetailsScreenKt
import app.promocode.PersonalPromoCodeDetailsState
import app.promocode.PromoCodeEvent

/**
 * The personal promo code's details under the name the screen imports, drawn by the first
 * commit's PersonalPromoCodeDetailsScreenKt.java.
 */
@Composable
fun showScreen(
    state: PersonalPromoCodeDetailsState,
    imageLoader: ImageLoader2,
    onAction: (PromoCodeEvent) -> Unit,
) {
    PersonalPromoCodeDetailsScreenKt.showScreen(state, imageLoader, onAction, currentComposer, 0)
}
