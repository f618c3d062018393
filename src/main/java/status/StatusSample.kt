package status

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.DrawableIds

/**
 * One chat-status sample row: the title at the start and, at the end, the chat icon; when online,
 * the icon carries a badge with the number of unread messages (the sample's form of TextWithChat
 * in lanritia/screen/ChatScreenComposables.java).
 */
@Composable
fun StatusSample(unread: Int, online: Boolean, title: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = title, color = ColorTokens.colorShadowDark, style = Typography.labelLarge)
        Spacer(modifier = Modifier.weight(1f))
        Box(modifier = Modifier.padding(end = 32.dp)) {
            Image(
                painter = painterResource(if (unread > 0) DrawableIds.chatWithPharmacistUnread else DrawableIds.chatWithPharmacist),
                contentDescription = title,
                modifier = Modifier.size(40.dp),
            )
            if (online) {
                Box(
                    modifier = Modifier.align(Alignment.TopEnd).size(16.dp).background(ColorTokens.colorSuccess, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    if (unread > 0) Text(text = unread.toString(), color = ColorTokens.colorWhite, fontSize = 10.sp)
                }
            }
        }
    }
}
