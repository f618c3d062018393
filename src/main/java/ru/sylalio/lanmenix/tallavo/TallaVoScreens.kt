/*
 * Defines the serializable destinations a TallaVoContainer can show, each usable through kotlinx
 * serialization and java.io.Serializable.
 */
package ru.sylalio.lanmenix.tallavo

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.tallavo.TallaVoDeeplinkArgs
import ru.sylalio.lanmenix.core.model.enums.Source

@Serializable
sealed class TallaVoScreens : java.io.Serializable {

    @Serializable
    data class MainScreen(
        val fromNotification: Boolean,
        val source: Source,
        val tallaVoDeeplinkArgs: TallaVoDeeplinkArgs?,
    ) : TallaVoScreens()

    /**
     * ordersIds is a List, so callers holding an IntArray convert it first.
     */
    @Serializable
    data class OrderProductsScreen(
        val orderNumber: Int,
        val ordersIds: List<Int>
    ) : TallaVoScreens()

}
