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
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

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
    textColor: Color = ColorTokens.colorInfo,
    readOnly: Boolean = false,
    size: InputSize = InputSize.M,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
    textStyle: TextStyle = TextStyle.Default,
    shape: Shape = OutlinedTextFieldDefaults.shape,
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
    size: InputSize,
    enabled: Boolean,
    placeholder: String,
    onClick: () -> Unit,
) {
    val (width, height) =
        when (size) {
            InputSize.L -> Pair(110.dp, 56.dp)
            InputSize.M -> Pair(90.dp, 48.dp)
            // S deliberately shares M's 90×48 dp, so only L gets the larger 110×56 dp button.
            InputSize.S -> Pair(90.dp, 48.dp)
        }
    // The colour reflects enabled; the click handler runs only when enabled.
    val containerColor =
        when {
            enabled -> ColorTokens.colorPrimary
            else -> ColorTokens.colorSecondary
        }
    // An empty placeholder renders nothing in the content slot, so no button and no click target
    // appear; onClick is then never reachable.
    showIf(visible = placeholder.isNotEmpty()) {
        labelContent(
            width = width,
            height = height,
            onClick = { if (enabled) onClick() },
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
            .padding(end = spToDp(4))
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
            color = ColorTokens.colorWhite,
            style = Typography.bodyMedium,
        )
    }
}
