/*
 * Builds the five fixed main tabs and feeds them to the generic tab bar. Only the cart tab carries
 * a badge, a counter holding cartCount. The selected enum's name is matched against the type
 * strings, and a clicked type is turned back into the enum before it reaches onSelected.
 */
package ui.bottomtabbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import app.resources2.DrawableIds
import app.resources2.StringRes
import kotlinx.collections.immutable.persistentListOf

@Composable
fun MainBottomTabBar(
  selected: MainBottomTabBarItem,
  cartCount: Int,
  bottomInset: Dp,
  onSelected: (MainBottomTabBarItem) -> Unit,
) {
  // The list is rebuilt on each recomposition, so the cart badge always shows the latest
  // cartCount.
  val items =
      persistentListOf(
          BottomTabBarItemModel("MAIN",
              StringRes.bottomBarMain, DrawableIds.icBottomBarMain),
          BottomTabBarItemModel("CATALOG",
              StringRes.bottomBarCatalog, DrawableIds.icBottomBarCatalog),
          BottomTabBarItemModel("CART",
              StringRes.bottomBarCart, DrawableIds.icBottomBarCart, OfferDao.Count(
                  cartCount
              )),
          BottomTabBarItemModel("FAVOURITE",
              StringRes.bottomBarFavourite, DrawableIds.icBottomBarFavourite),
          BottomTabBarItemModel("PROFILE",
              StringRes.bottomBarProfile, DrawableIds.icBottomBarProfile),
      )

  // Labels are turned off, so the bar shows icons only.
  BottomTabBar(
      selectedType = selected.name,
      items = items,
      bottomInset = bottomInset,
      showLabels = false,
      onClick = { type -> selectTab(onSelected, type) },
  )
}

private fun selectTab(
  onSelected: (MainBottomTabBarItem) -> Unit,
  type: String,
) {
  // valueOf needs the type to match a constant name exactly, case included, or it throws
  // IllegalArgumentException.
  onSelected(MainBottomTabBarItem.valueOf(type))
}
