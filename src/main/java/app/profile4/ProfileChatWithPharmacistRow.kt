package app.profile4

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.textStyles
import app.resources2.DrawableIds
import app.resources2.StringRes

/**
 * The profile's chat-with-pharmacist button: the chat picture with its title and the unread count in
 * a round badge (primary colour when there are unread messages). Kotlin form of the decompiled
 * ProfileChatWithPharmacistKt.java, which stays out of the build.
 */
@Composable
fun ProfileChatWithPharmacist(
    messagesCount: Int,
    modifier: Modifier = Modifier,
    onRowClick: () -> Unit = {},
) {
    Row(
        modifier = modifier.wrapContentSize().clickable(onClick = onRowClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box {
            Image(painter = painterResource(DrawableIds.CHAT), contentDescription = null, modifier = Modifier.padding(top = 6.dp))
            Text(
                text = stringResource(StringRes.TITLE),
                modifier = Modifier.align(Alignment.CenterStart).padding(horizontal = 8.dp),
                color = ColorTokens.colorWhite,
                fontSize = 12.sp,
                fontFamily = textStyles,
            )
        }
        Box(
            modifier = Modifier
                .padding(end = 4.dp)
                .size(24.dp)
                .background(if (messagesCount > 0) ColorTokens.colorPrimary else ColorTokens.colorGrayMedium, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = messagesCount.toString(), color = ColorTokens.colorWhite, fontSize = 12.sp)
        }
    }
}
