/*
 * Renders a compact delivery address row from the router's screen state. Hidden and Loading draw
 * nothing, Empty shows a prompt to choose an address, and Content shows the address with an edit
 * icon. The prompt and the icon both send AddressClicked to the router.
 */
package delivery.block

import address.DeliveryScreenIntent
import address.DeliveryScreenState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import ru.sylalio.lanmenix.R
import app.ui.compose.noRippleClick
import org.koin.compose.koinInject

@Composable
fun DeliveryBlockShort(
    modifier: Modifier = Modifier,
    viewModel: CartOrderRouter = koinInject(),
) {
    // Collection is lifecycle-aware, pausing while the owner is below STARTED, and each new state
    // recomposes this block.
    val state by viewModel.state.collectAsStateWithLifecycle()

    when (state) {
        DeliveryScreenState.Hidden,
        DeliveryScreenState.Loading,
        -> {
            // Не показываем ничего
        }

        // The caller's modifier lands on whichever element a branch draws, here the prompt text,
        // which alone takes clicks.
        DeliveryScreenState.Empty -> {
            Text(
                modifier = modifier
                    .background(ColorTokens.colorWhite)
                    .padding(horizontal = 16.dp)
                    .noRippleClick { viewModel.handleEvent(DeliveryScreenIntent.AddressClicked) },
                text = stringResource(R.string.select_delivery_address),
                style = Typography.buttonText,
                color = ColorTokens.colorSecondary,
            )
        }

        is DeliveryScreenState.Content -> {
            // Делегированное свойство не даёт smart cast, поэтому приводим явно
            val address = (state as DeliveryScreenState.Content).address
            Row(
                modifier = modifier
                    .background(ColorTokens.colorWhite)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Joins the address and, if non-empty, its details with a comma and space: "Main
                // 1" and "apt 5" give "Main 1, apt 5", while empty details give just "Main 1".
                val text = buildList {
                    val details = address.toDisplayString()
                    add(address.address)
                    if (details.isNotEmpty()) add(details)
                }.joinToString()

                // weight(1f) gives the text all the width the icon leaves, so long addresses wrap
                // rather than push the icon off.
                Text(
                    modifier = Modifier.weight(1f),
                    text = text,
                    style = Typography.headlineMediumStrong,
                    color = ColorTokens.colorShadowDark,
                )

                // Padding applied after size(40.dp) sits inside it, leaving 24dp for the icon and
                // doubling as the gap from the text.
                Icon(
                    painter = painterResource(R.drawable.ic_edit_address),
                    contentDescription = stringResource(R.string.change_delivery_address),
                    modifier = Modifier
                        .size(40.dp)
                        .padding(start = 16.dp)
                        .noRippleClick { viewModel.handleEvent(DeliveryScreenIntent.AddressClicked) },
                    tint = ColorTokens.colorSuccess,
                )
            }
        }
    }
}
