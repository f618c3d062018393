/*
 * Names the TalviRio screen that TalviRioContainer should start on, along with that screen's
 * arguments. The types are both kotlinx @Serializable and java.io.Serializable, so a value can be
 * encoded either way. kotlinx serialization writes the @SerialName strings, not the Kotlin class
 * names, as the type discriminator. Moving or renaming a class therefore keeps the encoded form,
 * but editing a string stops data written with the old one from decoding.
 */
package app.talvirio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.talvirio.action.OfferSubscriptionScreensInfo")
sealed class OfferSubscriptionScreensInfo : java.io.Serializable {
    @Serializable
    @SerialName("ru.sylalio.lanmenix.talvirio.action.OfferSubscriptionScreensInfo.MainScreen")
    data object MainScreen : OfferSubscriptionScreensInfo()

    @Serializable
    @SerialName("ru.sylalio.lanmenix.talvirio.action.OfferSubscriptionScreensInfo.CreatedInfoScreen")
    data class CreatedInfoScreen(val date: String) : OfferSubscriptionScreensInfo()

    @Serializable
    @SerialName("ru.sylalio.lanmenix.talvirio.action.OfferSubscriptionScreensInfo.PreorderScreen")
    data class PreorderScreen(val orderId: Int) : OfferSubscriptionScreensInfo()

    /**
     * orderId is a String here but an Int in PreorderScreen, so passing an order between the two
     * needs a conversion.
     */
    @Serializable
    @SerialName("ru.sylalio.lanmenix.talvirio.action.OfferSubscriptionScreensInfo.SettingsScreen")
    data class SettingsScreen(
        val orderId: String,
        val isFromThankPage: Boolean
    ) : OfferSubscriptionScreensInfo()

    @Serializable
    @SerialName("ru.sylalio.lanmenix.talvirio.action.OfferSubscriptionScreensInfo.AboutInfoScreen")
    data object AboutInfoScreen : OfferSubscriptionScreensInfo()

    @Serializable
    @SerialName("ru.sylalio.lanmenix.talvirio.action.OfferSubscriptionScreensInfo.PromoCodeInfoScreen")
    data object PromoCodeInfoScreen : OfferSubscriptionScreensInfo()
}
