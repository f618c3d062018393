package comment

import address.DeliveryScreenIntent
import address.DeliveryScreenState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resources2.StringRes
import delivery.block.CartOrderRouter

/**
 * The courier's comment on the cart's delivery address: the address block's model keeps it with the address
 * ([DeliveryScreenIntent.CommentChanged]); nothing is drawn until an address is chosen.
 */
@Composable
fun CourierCommentComponent(modifier: Modifier = Modifier, viewModel: CartOrderRouter) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val address = (state as? DeliveryScreenState.Content)?.address ?: return
    OutlinedTextField(
        value = address.comment,
        onValueChange = { viewModel.handleEvent(DeliveryScreenIntent.CommentChanged(it)) },
        modifier = modifier.fillMaxWidth(),
        label = { Text(stringResource(StringRes.comment_hint)) },
    )
}
