package org.koin.generated.DefaultKy

import android.graphics.Color as AndroidColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import sid.sdk.ui.models.ELKColorModel

internal fun ELKColorResponse.toColorModel(): ELKColorModel? {
    // Only "#RRGGBB" (7 chars) or "#AARRGGBB" (9 chars) pass; any other length, a missing '#' or a
    // null hex gives a null model.
    val validHexColor = hex.takeIf {
        it?.startsWith(prefix = "#") == true &&
                (it.length == HEX_LENGTH || it.length == HEX_LENGTH_WITH_ALPHA)
    }

    return validHexColor?.let { hex ->
        ELKColorModel(
            hex,
            transparent ?: DEFAULT_TRANSPARENCY
        )
    }
}

/**
 * Возвращает цвет из [ELKColorModel].
 *
 * Не выбрасывает исключение при некорректном HEX — в этом случае возвращает [Color.Gray].
 *
 * @receiver Модель цвета [ELKColorModel].
 * @param doIfError Действие, которое нужно выполнить при ошибке парсинга цвета.
 * @return Цвет, который прошел валидацию.
 */
@Composable
internal fun ELKColorModel?.getColorOrDo(doIfError: () -> Unit): Color = remember(this) {
    // Keyed on the model, so parsing and the error callback repeat only when the model changes.
    mutableStateOf(
        runCatching {
            val hexColor = this?.hex ?: throw IllegalStateException("ParseColorError - HEX IS EMPTY")
            val cacheColor = Color(AndroidColor.parseColor(hexColor))

            // Alpha is overridden only when transparency differs from 1f and the model reports it
            // in range; otherwise the parsed colour, including any alpha from the hex, is kept.
            if (this.transparent == DEFAULT_TRANSPARENCY || !this.isInRange) {
                cacheColor
            } else {
                cacheColor.copy(alpha = this.transparent)
            }
        }.getOrElse {
            // On any parse failure the callback runs, the error is logged, and gray is returned
            // instead of throwing.
            doIfError()
            DiLogger2.log(TAG, it.toString())
            Color.Gray
        }
    )
}.value

private const val TAG = "ELKColorModel"
private const val DEFAULT_TRANSPARENCY = 1f
private const val HEX_LENGTH = 7
private const val HEX_LENGTH_WITH_ALPHA = 9
