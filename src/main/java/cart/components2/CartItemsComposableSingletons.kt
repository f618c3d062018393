/*
 * Holds three prebuilt composable lambdas for cart list sections: a pre-order header with its info
 * block, an items header, and a divider with spacing.
 */
package cart.components2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.VerticalSpacer
import app.order.OrderType
import app.orderinfo.OrderTypeInfo
import app.resources2.StringRes
import ui.divider.HorizontalDivider

/**
 * As a Kotlin object, its properties are initialized once, so every caller reuses the same lambda
 * instances.
 */
internal object CartItemsComposableSingletons {

    val headerLambda = @Composable {
        // The pre-order header shows the timer, unlike the items header in itemLambda.
        CartSectionHeader(title = stringResource(StringRes.preOrderHeader), showTimer = true)

        OrderTypeInfo(
            title = stringResource(StringRes.preOrderInfoTitle),
            description = stringResource(StringRes.preOrderInfoDescription),
            orderType = OrderType.PRE_ORDER
        )
    }
    /**
     * The LazyItemScope receiver lets it be passed directly as lazy list item content.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        VerticalSpacer(height = 16.dp)
        CartSectionHeader(title = stringResource(StringRes.itemsHeader), showTimer = false)
    }
    /**
     * A 24dp gap, then a divider inset 16dp on both sides.
     */
    val spacerLambda: @Composable () -> Unit = {
        VerticalSpacer(height = 24.dp)
        HorizontalDivider(Modifier.padding(horizontal = 16.dp))
    }
}
