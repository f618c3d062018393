/*
 * Lays out an optional icon and an annotated text in a vertically centred row. The icon comes from
 * the TabIcon's iconRes, is tinted and sized by the caller, and is the only element wired to
 * onClick through noRippleClick. The text never receives the click handler.
 */
package designsystem.compose.info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.product.category.TabIcon
import app.ui.compose.noRippleClick

@Composable
fun IconWithText(
	modifier: Modifier = Modifier,
	annotatedString: AnnotatedString,
	icon: TabIcon = TabIcon.NO_ICON,
	contentDescription: String? = null,
	tint: Color,
	iconSize: Dp = 16.dp,
	onClick: () -> Unit = {},
){
	Row(
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically,
		modifier = modifier,
	) {
		// When iconRes is null, no Icon is composed and the row holds the text alone.
		icon.iconRes?.let {
			Icon(
				painter = painterResource(id = it),
				contentDescription = contentDescription,
				modifier = Modifier
					.noRippleClick(onClick = onClick)
					.size(iconSize),
				tint = tint
			)
		}

		// The 8dp start padding is fixed, so the text stays offset even when no icon is drawn.
		Text(
			text = annotatedString,
			modifier = Modifier.padding(start = 8.dp)
		)
	}
}
