/*
 * Network model wrapping the list of account-removal reasons read from the delete_reasons key.
 */
package ru.sylalio.lanmenix.core.network.dto.user.removing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * An absent key yields an empty list.
 */
@Serializable
data class RemovingAccountReasonsApi(
    @SerialName("delete_reasons")
    val reasons:List<RemovingAccountReasonApi> =emptyList()
):NetworkModel
