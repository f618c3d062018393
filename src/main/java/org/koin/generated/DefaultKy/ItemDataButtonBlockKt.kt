/*
 * Renders one clickable list row whose state comes from an ElkViewModel that is looked up by a key
 * built from the data's hash code. FirstShowEvent is sent once for each view model, and the
 * loading flag together with isFill() then picks a shimmer, the row content, or nothing. Whenever
 * content is shown, DismissAction is sent. ShowContent lays out an icon, then a title with an
 * arrow or a same-sized spacer, then a divider, and a click hands the item and its click target to
 * onItemClickChip.
 */
package org.koin.generated.DefaultKy

import androidx.compose.ui.layout.ContentScale
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import sid.sdk.auth.R

// The row's sizes, matching ItemDataButtonBlockShimmer: 16 above and below the content and before
// the divider's end.
private val ContentSpacing = 16.dp
/**
 * The icon plus its 16dp top and bottom padding gives the row a minimum height of 56dp.
 */
private val IconSize = 24.dp
private val IconEndPadding = 16.dp
private val ClickArrowSize = 24.dp
private val TitleVerticalPadding = 16.dp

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
    color: Color = Color.accentColor,
    onItemClickChip: ((ItemDataButtonBlock, CardItem?) -> Unit)? = null
) {
    // Data objects with equal hash codes produce the same key string.
    val key = data.hashCode().toString()
    // checkNotNull throws IllegalStateException when no ViewModelStoreOwner is provided, and the
    // cast throws ClassCastException if the result is not an ElkViewModel.
    val viewModel = ViewModelResolver.rememberViewModel(checkNotNull(LocalViewModelStoreOwner.current), ElkViewModel::class, key) as ElkViewModel
    val elkState = viewModel.stateFlow.collectAsState()
    // Keyed on the view model, so recomposition does not resend the event.
    LaunchedEffect(viewModel) {
        viewModel.onIntent(FirstShowEvent(data))
    }

    // Falls back to the passed data while the state holds nothing, or holds some other type.
    val item = elkState.value.elkData as? ItemDataButtonBlock ?: data
    // Exactly one flag is true: isFill wins regardless of loading, and otherwise loading picks the
    // shimmer. For example, isLoading=true and isFill=false shows the shimmer.
    val showLoader = elkState.value.isLoading && !item.isFill()
    val showEmptySpace = !elkState.value.isLoading && !item.isFill()
    val showContent = item.isFill()

    // Reruns whenever the data or loading changes, so DismissAction can be sent more than once
    // while content stays visible.
    LaunchedEffect(showContent, elkState.value.elkData, elkState.value.isLoading) {
        if (showContent) viewModel.onIntent(DismissAction(item))
    }

    when {
        showLoader -> ItemDataButtonBlockShimmer()
        showContent -> ShowContent(item, modifier, color, onItemClickChip)
        // Nothing is drawn and no space is reserved.
        showEmptySpace -> Unit
    }
}

/**
 * Стрелка при наличии действия по клику, иначе пустое место того же размера.
 */
@Composable
fun RowScope.ShowClickLabelOrSpace(
    click: CardItem?
) {
    // The spacer keeps the title's width the same whether or not an arrow is shown.
    if (click != null) {
        Image(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = "",
            modifier = Modifier.size(ClickArrowSize).align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(
                Color(if (DarkThemeCheck.isDarkTheme()) 0xFF8A8B8C else 0xFF6A7273)
            )
        )
    } else {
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
    onItemClickChip: ((ItemDataButtonBlock, CardItem?) -> Unit)? = null
) {
    val title = item.title
    val iconUrl = item.icon
    val click = item.click
    val tintIcon = item.isPaint
    Row(
        modifier = modifier
            .height(IntrinsicSize.Max)
            .composed {
                // The row stays clickable even when onItemClickChip is null, and a click then does
                // nothing.
                clickable {
                    onItemClickChip?.invoke(item, click)
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Null icon or title values become empty strings.
        AsyncImageWithCache(
            iconUrl.orEmpty(),
            title.orEmpty(),
            Modifier
                .padding(top = ContentSpacing, end = IconEndPadding, bottom = ContentSpacing)
                .size(IconSize),
            contentScale = ContentScale.Fit,
            colorFilter = if (tintIcon) ColorFilter.tint(color) else null
        )
        // IntrinsicSize.Max on the parent row lets fillMaxHeight stretch this column to the icon's
        // height, so the divider sits at the bottom.
        Column(modifier = Modifier.fillMaxHeight()) {
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With no title, nothing takes the weight, so the arrow sits at the start of the
                // row.
                if (!title.isNullOrBlank()) {
                    ItemDataButtonBlockText(
                        text = title,
                        modifier = Modifier.weight(1f).padding(vertical = TitleVerticalPadding),
                        color = Color.textColor
                    )
                }
                ShowClickLabelOrSpace(click)
            }
            drawDivider(modifier = Modifier.padding(end = ContentSpacing))
        }
    }
}
