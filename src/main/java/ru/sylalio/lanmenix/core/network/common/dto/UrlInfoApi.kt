/*
 * Internal serializable network model wrapping a URL, which may be absent from the payload because
 * it has a default.
 */
package ru.sylalio.lanmenix.core.network.common.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
internal data class UrlInfoApi(val url: String = "") : NetworkModel
