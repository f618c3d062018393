package bottombar

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import ru.sylalio.lanmenix.R

/**
 * The main container's bottom bar: one item per BottomBarTab, the selected one marked, the cart
 * item with a badge while the cart holds goods. bottomPadding keeps it above the system bar.
 */
@Composable
fun BottomBar(selected: BottomBarTab, cartCount: Int, bottomPadding: Dp, onTabClick: (BottomBarTab) -> Unit) {
    NavigationBar(Modifier.padding(bottom = bottomPadding)) {
        BottomBarTab.entries.forEach { tab ->
            val label = stringResource(tab.labelRes())
            NavigationBarItem(
                selected = tab == selected,
                onClick = { onTabClick(tab) },
                label = { Text(label) },
                icon = {
                    if (tab == BottomBarTab.CART && cartCount > 0) {
                        BadgedBox(badge = { Badge { Text(cartCount.toString()) } }) { Icon(tab.icon(), label) }
                    } else {
                        Icon(tab.icon(), label)
                    }
                },
            )
        }
    }
}

private fun BottomBarTab.labelRes(): Int = when (this) {
    BottomBarTab.MAIN -> R.string.tab_main
    BottomBarTab.CATALOG -> R.string.tab_catalog
    BottomBarTab.CART -> R.string.tab_cart
    BottomBarTab.FAVOURITE -> R.string.tab_favourite
    BottomBarTab.PROFILE -> R.string.tab_profile
}

private fun BottomBarTab.icon(): ImageVector = when (this) {
    BottomBarTab.MAIN -> Icons.Filled.Home
    BottomBarTab.CATALOG -> Icons.Filled.Search
    BottomBarTab.CART -> Icons.Filled.ShoppingCart
    BottomBarTab.FAVOURITE -> Icons.Filled.Favorite
    BottomBarTab.PROFILE -> Icons.Filled.Person
}
