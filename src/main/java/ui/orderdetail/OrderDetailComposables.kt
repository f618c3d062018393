/*
 * Each field holds one composable lambda, created once in this singleton object so callers pass
 * the same instance every time. Fields with a LazyItemScope receiver are meant as items in a lazy
 * list, and those with a RowScope receiver are row-scoped content slots that render a single
 * localized text. detailTopBar is the only field that composes another field: it hands
 * shimmerPlaceholder to ShimmerProvider.
 */
package ui.orderdetail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.StringRes
import app.ui.orderdetail.OrderDetailScreenShimmer
import ui.shimmer.ShimmerProvider

object OrderDetailComposables {

    /**
     * The BoxScope receiver lets this lambda be passed straight to ShimmerProvider as its content.
     */
    val shimmerPlaceholder: @Composable BoxScope.() -> Unit = {
        OrderDetailScreenShimmer()
    }

    /**
     * shimmerPlaceholder is read when this lambda runs, not when the object is built, so the order
     * of the two declarations does not matter.
     */
    val detailTopBar: @Composable () -> Unit = {
        ShimmerProvider(content = shimmerPlaceholder)
    }

    /**
     * Fixed 16dp vertical gap. The spacer items differ only in height: 8, 16 or 64dp.
     */
    val spacer16Item: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }

    /**
     * Uses colorWhite, as lowerPrimaryActionButton does; every other action text uses
     * colorSecondary.
     */
    val primaryActionButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringRes.primaryActionText),
            style = Typography.bodyMedium.copy(color = ColorTokens.colorWhite),
        )
    }

    val spacer8Item: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(8.dp))
    }

    val secondaryActionButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringRes.secondaryActionText),
            style = Typography.bodyMedium.copy(color = ColorTokens.colorSecondary),
        )
    }

    /**
     * Same height as spacer8Item but kept as its own instance, so the two can be changed apart.
     */
    val spacer8AfterTitle: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(8.dp))
    }

    val extraActionButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringRes.extraActionText),
            style = Typography.bodyMedium.copy(color = ColorTokens.colorSecondary),
        )
    }

    /**
     * The two chained paddings add up to 16dp on the top, left and right with none below, so
     * whatever follows sits directly under the title.
     */
    val sectionTitle: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringRes.sectionTitleText),
            style = Typography.titleSmall,
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
        )
    }

    val sectionActionButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringRes.sectionActionText),
            style = Typography.bodyMedium.copy(color = ColorTokens.colorSecondary),
        )
    }

    val lowerPrimaryActionButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringRes.lowerPrimaryActionText),
            style = Typography.bodyMedium.copy(color = ColorTokens.colorWhite),
        )
    }

    val lowerSecondaryActionButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringRes.lowerSecondaryActionText),
            style = Typography.bodyMedium.copy(color = ColorTokens.colorSecondary),
        )
    }

    val bottomSecondaryActionButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringRes.bottomSecondaryActionText),
            style = Typography.bodyMedium.copy(color = ColorTokens.colorSecondary),
        )
    }

    /**
     * The largest gap, 64dp, four times the 16dp spacer.
     */
    val spacer64Item: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(64.dp))
    }
}
