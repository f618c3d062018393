package app.profile4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/**
 * The profile's chat-with-pharmacist button under the name the profile menu calls, drawn by
 * ProfileChatWithPharmacistKt.java (the unread count badge shown).
 */
@Composable
fun ProfileChatWithPharmacist(
    messagesCount: Int,
    modifier: Modifier = Modifier,
    onRowClick: () -> Unit = {},
) {
    ProfileChatWithPharmacistKt.ProfileChatWithPharmacist(messagesCount, modifier, true, onRowClick, currentComposer, 0, 0)
}
