/*
 * Binds the promotion page to its view model. The screen asks the model to load while the state is
 * still idle, turns the model's one-shot events into navigation or Android intents, and draws the
 * state with PromoDetailsScreen2. The promotion id, list position and recommendation slot make up
 * the parcel, written and read in that order.
 */
package ru.sylalio.lanmenix.catalogue.promo.details

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.catalogue.CatalogueEvent
import app.catalogue.PromoDetailsEvent
import app.catalogue.PromoDetailsScreenState
import app.catalogue.PromoDetailsState
import app.recommendation2.RecommendationSlot
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import navigation.currentRouter
import org.koin.compose.koinInject
import product.ProductScreenFactory
import productroute.ProductDestination
import promo.PromoDetailsScreen2
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import screenmodel.rememberKoinScreenModel

/**
 * A promotion's page on the current tab (ScreenFactory.promoDetailsScreen): its picture, dates and
 * terms, then its products; a product opens its card, back leaves the page, the menu shares it.
 */
class PromoDetailsScreen(
    private val promoId: String,
    private val position: Int,
    private val neonEventName: RecommendationSlot = RecommendationSlot.PROMO_ITEMS,
) : SingleStateScreen<PromoDetailsScreenState, CatalogueEvent, PromoDetailsEvent, PromoDetailsViewModel>() {

    /**
     * The key depends only on promoId, so the same promotion opened from different positions or
     * slots counts as one screen.
     */
    override val key: String
        get() = "PromoDetailsScreen:$promoId"

    @Composable
    override fun rememberScreenModel(): PromoDetailsViewModel = rememberKoinScreenModel()

    @Composable
    override fun RenderState(
        state: PromoDetailsScreenState,
        uiEffect: SharedFlow<EventWrapper<PromoDetailsEvent>?>,
        onAction: (CatalogueEvent) -> Unit,
    ) {
        val router = currentRouter()
        val productScreenFactory = koinInject<ProductScreenFactory>()
        val context = LocalContext.current
        LaunchedEffect(Unit) {
            // Loading is requested only in Idle. A state that has moved on to loading, loaded or
            // error is not loaded again when the effect reruns.
            if (state.promoDetailsState == PromoDetailsState.Idle) onAction(CatalogueEvent.InitData(promoId, position))
        }
        LaunchedEffect(uiEffect) {
            // An event acts only if getContentIfNotHandled hands it out. A null wrapper, or an
            // event it withholds, yields null and falls to the else branch.
            uiEffect.collect { wrapper ->
                when (val effect = wrapper?.getContentIfNotHandled()) {
                    // A promotion the model could not find leaves the page the same way a back
                    // press does.
                    PromoDetailsEvent.NavigateBack, PromoDetailsEvent.OnPromoDetailNotFound -> router.navigateBack()
                    is PromoDetailsEvent.OnOfferItemClick ->
                        router.push(productScreenFactory.create(ProductDestination.ById(effect.offer.id, effect.offer.name, Source.PROMO)))
                    is PromoDetailsEvent.SharePromo -> effect.promo?.let { promo ->
                        val text = listOf(promo.name, promo.siteUrl).filter { it.isNotBlank() }.joinToString("\n")
                        // The shared text is the non-blank values of name and site link, joined by
                        // a newline. For example, a blank link leaves only the name, and a null
                        // promo starts nothing.
                        context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
                    }
                    is PromoDetailsEvent.OnOpenLegalInfoDetails ->
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(effect.url)))
                    else -> Unit
                }
            }
        }
        PromoDetailsScreen2(state, rememberLazyListState(), onAction, onOffersShown = {})
    }

    override fun describeContents(): Int = 0

    /**
     * Fields are written in constructor order and must be read back in that order. The slot is
     * stored by its enum name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(promoId)
        dest.writeInt(position)
        dest.writeString(neonEventName.name)
    }

    companion object CREATOR : Parcelable.Creator<PromoDetailsScreen> {
        override fun createFromParcel(parcel: Parcel) =
            PromoDetailsScreen(parcel.readString()!!, parcel.readInt(), RecommendationSlot.valueOf(parcel.readString()!!))

        override fun newArray(size: Int): Array<PromoDetailsScreen?> = arrayOfNulls(size)
    }
}
