package valtedor.thank_new.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.order.postcheckout.PostCheckoutSection
import app.ui2.SecondaryButton

/**
 * The post-checkout page's sections, one card each: title, text, its links (a tap hands the link's url to
 * [onLinkClick]) and its buttons (a tap hands the button's action, such as "repay.cash", to [onActionClick]).
 */
@Composable
fun ThankDynamicSections(
    state: List<PostCheckoutSection>,
    onLinkClick: (String) -> Unit,
    onActionClick: (String) -> Unit,
) {
    state.forEach { section ->
        Column(
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().clip(RoundedCornerShape(16.dp))
                .background(ColorTokens.colorWhite).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (section.title.isNotEmpty()) Text(text = section.title)
            if (section.text.isNotEmpty()) Text(text = section.text)
            section.links.forEach { link -> SecondaryButton(text = link.text, onClick = { onLinkClick(link.url) }) }
            section.buttons.forEach { button -> SecondaryButton(text = button.text, onClick = { onActionClick(button.action) }) }
        }
    }
}
