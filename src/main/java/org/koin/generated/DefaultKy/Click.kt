package org.koin.generated.DefaultKy

import oe.c_2
import serialization2.Serializable

/**
 * Every field defaults to null, so the input may omit any of them.
 */
@Serializable
data class Click(
    @field:c_2("browserUrl") val browserUrl: String? = null,
    @field:c_2("deeplinkUrl") val deeplinkUrl: String? = null,
    @field:c_2("nativeUrl") val nativeUrl: String? = null,
    @field:c_2("callback") val callback: String? = null,
    @field:c_2("sso") val sso: SsoModel? = null,
    @field:c_2("isAdaptive") val isAdaptive: Boolean? = null,
)
