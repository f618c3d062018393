/*
 * Groups catalogue feature flags, all false by default; the three var flags can change in place,
 * which also changes equality and hashCode.
 */
package app.catalogue

data class FRCSettings(
  val isRenrinoShow: Boolean = false,
  var isFastDeliveryWorking: Boolean = false,
  val showDeliveryDate: Boolean = false,
  var isShortShelfLifeLabelEnabled: Boolean = false,
  var erDeliveryAvailableByToggle: Boolean = false,
  val installmentAvailableByToggle: Boolean = false,
  val isWowSalesLabelEnabledByToggle: Boolean = false,
  val isOfferSpasiboEarnShowEnabledByToggle: Boolean = false,
)
