/*
 * Holds lambda values whose types match the content parameter of lazy list item and items calls,
 * so a list can pass them without declaring new composables. Each lambda forwards to a private
 * LazyItemScope function. The indexed lambdas both render loadingItem. The plain item lambda draws
 * a shimmer heading bar, and the spacer lambda shows FavouritesEmptySearchStateView.
 */
package favourite.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.shimmer.ShimmerBox

object FavouriteListComposables {

    /**
     * Stored as object fields, so each lambda is created once and the same instance is reused on
     * every composition.
     */
    val itemsContent: @Composable LazyItemScope.(index: Int) -> Unit = {
        buildItems(it)
    }

    val spacerItemContent: @Composable LazyItemScope.() -> Unit = {
        buildSpacerItem()
    }

    val itemContent: @Composable LazyItemScope.() -> Unit = {
        buildItem()
    }

    val listItemsContent: @Composable LazyItemScope.(Int) -> Unit = { index ->
        buildListItems(index)
    }

    @Composable
    private fun LazyItemScope.buildItems(index: Int) {
        // animateItem is a member of LazyItemScope, which is why these builders are declared as
        // extensions on that scope.
        loadingItem(modifier = Modifier.animateItem())
    }

    @Composable
    private fun LazyItemScope.buildItem() {
        // The bar spans 70% of the row width and is 24dp tall, with 24dp above, 16dp below and
        // 16dp on each side.
        ShimmerBox(
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .padding(top = 24.dp, bottom = 16.dp)
                .padding(horizontal = 16.dp)
                .height(24.dp)
                .animateItem()
        )
    }

    @Composable
    private fun LazyItemScope.buildListItems(index: Int) {
        loadingItem(modifier = Modifier.animateItem())
    }

    @Composable
    private fun LazyItemScope.buildSpacerItem() {
        FavouritesEmptySearchStateView(
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp)
        )
    }
}
