/*
 * Holds three fixed pieces of cart list content as composable lambdas: an items section header
 * with space above it, a pre-order header followed by its notice, and a spaced, side-inset
 * divider. Because each one is a val in an object, every read returns the same lambda instance.
 */
package cart.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.VerticalSpacer
import ui.divider.HorizontalDivider
import app.product.category.TabIcon
import app.resources2.StringRes

internal object CartItemsSingletons {
    /**
     * The LazyItemScope receiver lets this be passed directly as a lazy list item's content; the
     * 16 dp spacer comes before the header.
     */
    val itemComposable: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(height = 16.dp)
        showSectionHeader(title = stringResource(id = StringRes.cart_items_title), forProduct = true)
    }

    /**
     * With no receiver, this lambda is not tied to a lazy list item scope; the notice uses the
     * pre-order tab icon.
     */
    val headerComposable: @Composable () -> Unit = {
        showSectionHeader(title = stringResource(id = StringRes.cart_preorder_title), forProduct = true)
        InfoNotice(
            stringResource(id = StringRes.cart_preorder_notice_title),
            stringResource(id = StringRes.cart_preorder_notice_text),
            icon = TabIcon.PRE_ORDER
        )
    }

    /**
     * The spacer gives 24 dp above the divider, which is inset 16 dp on each side.
     */
    val dividerComposable: @Composable () -> Unit = {
        VerticalSpacer(height = 24.dp)
        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
    }
}
