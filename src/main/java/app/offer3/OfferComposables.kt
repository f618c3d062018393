/*
 * Holds reusable content lambdas for items of a lazy list on the offer screen. Each lambda is
 * stored once in an object, so the same instance is reused across compositions. Callers pick the
 * lambdas and place them in the list.
 */
package app.offer3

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
import app.offer.ui.LoadingShimmerBox
import app.resources2.StringRes
import ui.divider.HorizontalDivider

/** Composable lambdas for the offer screen's list items, held as singletons. */
internal object OfferComposables {

	/**
	 * Draws a loading shimmer placeholder inset 16dp on both sides.
	 */
	val dividerItem: @Composable LazyItemScope.() -> Unit = {
		LoadingShimmerBox(Modifier.padding(horizontal = 16.dp))
	}
	/**
	 * Renders the same section title text and style as titleItem.
	 */
	val textItem: @Composable LazyItemScope.() -> Unit = {
		Text(
			text = stringResource(id = StringRes.offer_section_title),
			modifier = Modifier
				.padding(horizontal = 16.dp)
				.padding(top = 16.dp),
			style = Typography.overlineStrong.copy(
				color = ColorTokens.colorSuccess
			)
		)
	}
	val titleItem: @Composable LazyItemScope.() -> Unit = {
		Text(
			text = stringResource(id = StringRes.offer_section_title),
			modifier = Modifier
				.padding(horizontal = 16.dp)
				.padding(top = 16.dp),
			style = Typography.overlineStrong.copy(
				color = ColorTokens.colorSuccess
			)
		)
	}
	/**
	 * Draws a horizontal divider with 16dp padding on all four sides, from the two chained
	 * paddings.
	 */
	val shadowItem: @Composable LazyItemScope.() -> Unit = {
		HorizontalDivider(
			modifier = Modifier
				.padding(vertical = 16.dp)
				.padding(horizontal = 16.dp),
		)
	}
	/**
	 * A fixed 72dp blank gap.
	 */
	val spacerItem: @Composable LazyItemScope.() -> Unit = {
		Spacer(
			modifier = Modifier.height(72.dp),
		)
	}

}
