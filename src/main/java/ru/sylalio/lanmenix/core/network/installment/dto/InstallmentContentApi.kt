/*
 * One installment info block with an icon type, a title and a text, read from JSON.
 */
package ru.sylalio.lanmenix.core.network.installment.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class InstallmentContentApi(
  @SerialName("icon")
  val iconType: InstallmentIconTypeApi = InstallmentIconTypeApi.UNKNOWN,
  @SerialName("title")
  val title: String = "",
  @SerialName("text")
  val text: String = "",
) : NetworkModel
