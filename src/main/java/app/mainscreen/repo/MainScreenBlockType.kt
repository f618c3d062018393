/*
 * Lists the kinds of main screen block; MainScreenTypeSerializer encodes them wherever this enum
 * is serialized.
 */
package app.mainscreen.repo

import kotlinx.serialization.Serializable
import mainscreen.serialization.MainScreenTypeSerializer

@Serializable(with = MainScreenTypeSerializer::class)
enum class MainScreenBlockType {
    SERVICES, DAILY_OFFER, BANNERS, SPECIAL_FOR_YOU, CHAT, ISG, PROMO, WOW, AID_KIT, COMPILATIONS, ONLINE_PAYMENT_TUTORIAL, ERROR
}
