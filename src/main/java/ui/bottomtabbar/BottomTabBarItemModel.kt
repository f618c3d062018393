/*
 * Describes one tab item, whose badge shows only when present and reporting itself visible.
 */
package ui.bottomtabbar

internal data class BottomTabBarItemModel(
  val type: String,
  val titleRes: Int,
  val iconRes: Int,
  val badge: OfferDao? = null,
){
  fun hasVisibleBadge(): Boolean =
      badge?.isVisible() == true

}
