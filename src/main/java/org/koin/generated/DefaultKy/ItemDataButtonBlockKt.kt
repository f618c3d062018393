package org.koin.generated.DefaultKy

import androidx.compose.ui.layout.ContentScale
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import d0.Image
import d0.clickable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import d2.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import k2.ColorFilter
import androidx.compose.foundation.layout.Column
import l0.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import l0.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import sid.sdk.auth.R

/**
 * UI-блок, отображающий компонент [ItemDataButtonBlock].
 *
 * Пока данные загружаются и кнопка не имеет тип Fill, отображает заглушку.
 * Если кнопка имеет тип Fill, отображает её содержимое, иначе ничего не отображает.
 *
 * Состояние блока берётся из ViewModel по ключу, построенному из хэша данных.
 *
 * @param data [ItemDataButtonBlock]
 * @param modifier Модификатор интерфейса
 * @param color Цвет иконки
 * @param onItemClickChip Лямбда-функция, вызываемая при клике на блок
 */
@Composable
public fun ItemDataButtonBlock(
    data: ItemDataButtonBlock,
    modifier: Modifier = Modifier,
    color: Color = Color.buttonColor(),
    onItemClickChip: ((ItemDataButtonBlock, ClickAction?) -> Unit)? = null
) {
    // The key comes from the data's hash, so equal data gets the same ViewModel and changed data
    // gets a new one.
    val key = data.hashCode().toString()
    val viewModel =
        ViewModelResolver.rememberViewModel(
            model = ItemDataButtonBlockViewModel::class,
            key = key,
        )
    // The state is looked up with the same hash-based key that was used for the ViewModel.
    val elkState = CardStateProvider.state(viewModel.uiState, data.hashCode().toString())
    // Keyed on the ViewModel, so loading runs once per ViewModel instance and not on every
    // recomposition.
    LaunchedEffect(viewModel) {
        viewModel.loadData(data)
    }

    // Until loaded data of the right type arrives, the passed-in data is shown as the fallback.
    val item = elkState.value.elkData as? ItemDataButtonBlock ?: data
    // A Fill item takes priority, so its content is shown even while loading, and the shimmer
    // appears only for non-Fill items.
    val showLoader = elkState.value.isLoading && !item.isFill
    val showEmptySpace = !elkState.value.isLoading && !item.isFill
    val showContent = item.isFill

    // Reports the state again whenever visibility, loaded data or the loading flag changes.
    LaunchedEffect(showContent, elkState.value.elkData, elkState.value.isLoading) {
        viewModel.onStateChanged(showContent, item, elkState.value)
    }

    when {
        showLoader -> ItemDataButtonBlockShimmer()
        showContent -> ShowContent(item, modifier, color, onItemClickChip)
        // A finished non-Fill item renders nothing and takes no space.
        showEmptySpace -> Unit
    }
}

/**
 * Стрелка при наличии действия по клику, иначе пустое место того же размера.
 */
@Composable
fun RowScope.ShowClickLabelOrSpace(
    click: ClickAction?
) {
    if (click != null) {
        Image(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = "",
            modifier = Modifier.size(ClickArrowSize).align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(
                Color(if (isDarkTheme()) 0xFF8A8B8C else 0xFF6A7273)
            )
        )
    } else {
        // An empty spacer of the same size keeps titles aligned whether or not a row has an arrow.
        Spacer(Modifier.size(ClickArrowSize))
    }
}

/**
 * Строка блока: иконка, заголовок со стрелкой и разделитель снизу.
 */
@Composable
fun ShowContent(
    item: ItemDataButtonBlock,
    modifier: Modifier = Modifier,
    color: Color,
    onItemClickChip: ((ItemDataButtonBlock, ClickAction?) -> Unit)? = null
) {
    val title = item.title
    val iconUrl = item.iconUrl
    val click = item.click
    val tintIcon = item.tintIcon
    Row(
        modifier = modifier
            .height(IntrinsicSize.Max)
            .composed {
                clickable {
                    onItemClickChip?.invoke(item, click)
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        RemoteImage(
            iconUrl,
            title,
            Modifier
                .padding(top = ContentSpacing, end = IconEndPadding, bottom = ContentSpacing)
                .size(IconSize),
            contentScale = ContentScale.b(),
            colorFilter = if (tintIcon) ColorFilter.tint(color) else null
        )
        Column(modifier = Modifier.fillMaxHeight()) {
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null or blank title is skipped, and the arrow still stays at the end of the
                // row.
                if (!title.isNullOrBlank()) {
                    ButtonTextComposables.itemDataButtonBlockText(
                        text = title,
                        modifier = Modifier.weight(1f).padding(vertical = TitleVerticalPadding),
                        color = Color.buttonTextColor()
                    )
                }
                ShowClickLabelOrSpace(click)
            }
            ItemDivider(modifier = Modifier.padding(end = ContentSpacing))
        }
    }
}
