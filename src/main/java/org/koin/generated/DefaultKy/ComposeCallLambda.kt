package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ComposeCallLambda(
    private val title: String?,
    private val modifier: Modifier,
    private val textColor: Long,
    private val maxPirce: Long
) : @Composable ()-> Unit {

    @Composable
    override fun invoke() {
        // The value named maxPirce is passed as the background color, not as a price.
        TextCollection.profileImageEcomText(
            title = title,
            modifier = modifier,
            textColor = textColor,
            bgColor = maxPirce,
        )
    }
}
