package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/** The ELK service's answer on a slider's offers: each offer's communication id, template and weight. */
@Serializable
data class ElkMetaResponse(
    val offers: List<OfferData>? = null,
)
