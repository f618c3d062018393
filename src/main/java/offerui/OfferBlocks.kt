package offerui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.offer.details.DeliveryType2
import navigation.compose.Screen
import offerscreen.review.ReviewItem
import offerscreen.review.ReviewViewState
import ru.sylalio.lanmenix.core.data.catalogue.model.IngredientRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.InstructionRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.ReviewRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SpecialsRepo
import ru.sylalio.lanmenix.core.model.enums.OfferStatus
import ru.sylalio.lanmenix.offer.review.AbuseBottomSheetScreen
import theme.EaptekaTypography
import theme.TextSecondaryColor
import zenvaza.Router
import java.text.SimpleDateFormat
import java.util.Locale

/** The picture at [index] of [pictures] over the whole screen (its address; the app loads no art here); a click closes it. */
@Composable
fun FullscreenGallery(pictures: List<String>, index: Int, onClose: () -> Unit) {
    Box(
        Modifier.fillMaxSize().background(ColorTokens.colorWhite).clickable(onClick = onClose),
        contentAlignment = Alignment.Center,
    ) {
        Text(pictures.getOrNull(index).orEmpty(), style = EaptekaTypography.body)
    }
}

/** The offer's status (in stock, preorder, out of stock...), and that it is a PKU offer. */
@Composable
fun OfferStatusBlock(status: OfferStatus, isPku: Boolean, onClick: () -> Unit, modifier: Modifier) {
    Column(modifier.clickable(onClick = onClick)) {
        Text(status.value, style = EaptekaTypography.body)
        if (isPku) Text("PKU", style = EaptekaTypography.caption.copy(color = TextSecondaryColor))
    }
}

/** The offer's promotions: a click on one opens it; a promo code (its text) is copied on a click. */
@Composable
fun PromoBlock(
    promotions: List<SpecialsRepo>,
    modifier: Modifier,
    onPromotionClick: (Int) -> Unit,
    onPromoCodeClick: (String) -> Unit,
    onShown: () -> Unit,
) {
    if (promotions.isEmpty()) return
    LaunchedEffect(promotions) { onShown() }
    Column(modifier) {
        promotions.forEach { promotion ->
            Text(promotion.title, Modifier.clickable { onPromotionClick(promotion.id) }, style = EaptekaTypography.bodyBold)
            if (promotion.text.isNotEmpty()) {
                Text(promotion.text, Modifier.clickable { onPromoCodeClick(promotion.text) }, style = EaptekaTypography.caption)
            }
        }
    }
}

/** The ways the offer can be delivered; a click opens the delivery conditions. */
@Composable
fun DeliveryBlock(deliveryTypes: List<DeliveryType2>, modifier: Modifier, onClick: () -> Unit) {
    Column(modifier.clickable(onClick = onClick)) {
        deliveryTypes.forEach { Text(it::class.simpleName.orEmpty(), style = EaptekaTypography.body) }
    }
}

/** The offer's specifications. */
data class SpecificationsData(
    val isShelfLifeExpired: Boolean,
    val ean: String,
    val vendor: String,
    val ingredients: List<IngredientRepo>,
    val temperature: String,
)

/** The specifications, one a line; a click on the ean copies it. */
@Composable
fun SpecificationsBlock(data: SpecificationsData, modifier: Modifier, onCopy: (String) -> Unit) {
    Column(modifier) {
        Text(data.ean, Modifier.clickable { onCopy(data.ean) }, style = EaptekaTypography.body)
        if (data.vendor.isNotEmpty()) Text(data.vendor, style = EaptekaTypography.body)
        if (data.ingredients.isNotEmpty()) Text(data.ingredients.joinToString { it.name }, style = EaptekaTypography.body)
        if (data.temperature.isNotEmpty()) Text(data.temperature, style = EaptekaTypography.body)
    }
}

/** The offer's instruction, part by part, and the link to the state drug register when it has one. */
@Composable
fun InstructionBlock(instruction: List<InstructionRepo>, registryUrl: String, onUrlClick: (String) -> Unit, modifier: Modifier) {
    Column(modifier) {
        instruction.forEach { part ->
            Text(part.title, style = EaptekaTypography.bodyBold)
            Text(part.text, style = EaptekaTypography.body)
        }
        if (registryUrl.isNotEmpty()) {
            ClickableText(AnnotatedString(registryUrl), style = EaptekaTypography.body) { onUrlClick(registryUrl) }
        }
    }
}

/** A review of [offer], drawn by the app's review item; its complaint opens the complaint sheet. */
@Composable
fun ReviewItem(review: ReviewRepo, offer: OfferRepo, bottomSheetNavigator: Router<Screen>) {
    ReviewItem(
        review = ReviewViewState(
            reviewId = review.reviewId,
            ean = offer.ean,
            user = review.user,
            rate = review.rate,
            text = review.text,
            likes = review.likes,
            reviewDateText = SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(review.reviewDate),
            timestamp = review.timestamp,
        ),
        modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp),
        onAbuseClick = { bottomSheetNavigator.push(AbuseBottomSheetScreen(review.reviewId)) },
    )
}
