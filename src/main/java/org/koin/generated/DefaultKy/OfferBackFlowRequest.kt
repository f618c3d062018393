/*
 * Serializable request with commId and rType strings. SerialName sets its descriptor name, not its
 * field keys.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("sid.sdk.elk.data.models.requests.OfferBackFlowRequest")
class OfferBackFlowRequest(
    val commId: String,
    val rType: String
)
