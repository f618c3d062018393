package ru.sylalio.lanmenix.core.network.order.dto.banks

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** The SBP banks the server offers for an order, by their app link schema. */
@Serializable
data class BanksInfoApi(
    val banks: List<String> = emptyList()
) : NetworkModel
