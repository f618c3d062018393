/*
 * Network model for one account-removal reason, with its sort, code and name.
 */
package ru.sylalio.lanmenix.core.network.dto.user.removing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every field has a default, so absent keys still decode.
 */
@Serializable
data class RemovingAccountReasonApi(
   @SerialName("sort")
   val sort:Int =0,
   @SerialName("code")
   val code:String ="",
   @SerialName("name")
   val name:String =""
):NetworkModel
