package yk0

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.analogs.model.AnalogItemData
import app.analogs.model.CartAnalogSnippet
import app.image.ImageLoader2
import org.koin.compose.koinInject

/** The cart's analogue snippet on a sample analogue (the product card sample's first cart block). */
@Composable
fun cartAnalogSnippetCpsMock(
    modifier: Modifier = Modifier,
    onAddToCartClick: () -> Unit,
) = CartAnalogSnippet(
    modifier = modifier,
    analog = AnalogItemData(name = "Ибупрофен таблетки 200 мг 50 шт", price = 98.0, oldPrice = 120.0),
    imageLoaderCompose = koinInject<ImageLoader2>(),
    onPlus = onAddToCartClick,
)
