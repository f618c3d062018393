package app.ui.input

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import app.ui.compose.spToDp
import r3.e1_2
import t0.i4_2
import t0.j4_2

/**
 * Поле ввода с кнопкой справа
 *
 * @param value Значение для отображения в поле
 * @param onValueChange Функция, которая вызывается при изменении текста в поле
 * @param modifier Модификатор для композиции
 * @param label Метка для текстового поля
 * @param placeholder Текст кнопки; пустой текст скрывает кнопку
 * @param enabled Активировано ли текстовое поле
 * @param isError Была ли ошибка валидации
 * @param readOnly Только для чтения
 * @param colors Цвет для поля ввода.
 * @param shape Форма поля
 * @param minLines Минимальное число строк для текстового поля
 * @param maxLines Максимальное число строк для текстового поля
 * @param size Размер поля
 */
@Composable
public fun TextFieldWithButton(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String = "",
    placeholder: String = "",
    enabled: Boolean = true,
    supportingText: String = "",
    isError: Boolean = false,
    textColor: Color = ColorTokens.Info,
    readOnly: Boolean = false,
    size: FieldSize = FieldSize.M,
    colors: e1_2 = e1_2.a.c(),
    textStyle: j4_2 = j4_2.g.a(),
    shape: i4_2 = i4_2.g.a(),
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    onButtonClick: () -> Unit = {},
    content: @Composable () -> Unit = { fieldContent(size, enabled, placeholder, onButtonClick) },
) {
    // The default content builds the button from size, enabled, placeholder and onButtonClick.
    // Passing a custom content replaces it, and those button parameters then have no effect.
    DesignSystemTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        enabled = enabled,
        supportingText = supportingText,
        isError = isError,
        textColor = textColor,
        readOnly = readOnly,
        size = size,
        colors = colors,
        textStyle = textStyle,
        shape = shape,
        minLines = minLines,
        maxLines = maxLines,
        content = content,
    )
}

@Composable
private fun fieldContent(
    size: FieldSize,
    enabled: Boolean,
    placeholder: String,
    onClick: () -> Unit,
) {
    val (width, height) =
        when (size) {
            FieldSize.L -> Pair(110.dp, 56.dp)
            FieldSize.M -> Pair(90.dp, 48.dp)
            // S deliberately shares M's 90×48 dp, so only L gets the larger 110×56 dp button.
            FieldSize.S -> Pair(90.dp, 48.dp)
        }
    // Only the colour reflects enabled; the click handler is attached either way.
    val containerColor =
        when {
            enabled -> ColorTokens.Primary
            else -> ColorTokens.Secondary
        }
    // An empty placeholder renders nothing in the content slot, so no button and no click target
    // appear; onClick is then never reachable.
    showIf(condition = placeholder.isNotEmpty()) {
        labelContent(
            width = width,
            height = height,
            onClick = onClick,
            containerColor = containerColor,
            placeholder = placeholder,
        )
    }
}

/**
 * Draws the button body with fixed dimensions chosen by fieldContent from the field size.
 */
@Composable
private fun labelContent(
    width: Dp,
    height: Dp,
    onClick: () -> Unit,
    containerColor: Color,
    placeholder: String,
) {
    // Order matters: padding comes first, so the 4 sp end gap sits outside the sized, clickable,
    // coloured area. The click is applied after size, so the tap area is the full width × height.
    // The background comes last, so the rounded fill covers exactly that sized box.
    val modifier =
        Modifier
            .padding(end = 4.spToDp())
            .size(
                width = width,
                height = height,
            ).noRippleClick(
                onClick = onClick,
            ).background(
                color = containerColor,
                shape = RoundedCornerShape(8.dp),
            )

    // TopStart places the label in the button's top-left corner, not centred.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = placeholder,
            color = ColorTokens.White,
            style = Typography.bodyMedium,
        )
    }
}
