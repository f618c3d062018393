/*
 * Maps the server's icon names to constants, each keeping its wire string in value.
 */
package ru.sylalio.lanmenix.core.network.installment.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class InstallmentIconTypeApi(val value: String) {
  @SerialName("cart")
  CART("cart"),
  @SerialName("car")
  CAR("car"),
  @SerialName("points")
  POINTS("points"),
  @SerialName("card")
  CARD("card"),
  /**
   * UNKNOWN has no SerialName, so it uses its constant name; InstallmentContentApi uses it as the
   * default icon.
   */
  UNKNOWN("")
}
