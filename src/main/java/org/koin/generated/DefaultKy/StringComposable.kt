package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign

/**
 * Перезапускает композицию [TextComponents.Text] с сохранёнными аргументами.
 *
 * - [text]: строка для отображения.
 * - [modifier]: модификатор Compose.
 * - [textAlign]: выравнивание текста.
 * */
class StringComposable(
  val text: String,
  val modifier: Modifier,
  val textAlign: TextAlign?,
  val color: Long,
  val singleLine: Boolean,
  val onTextLayout: Function1<*, *>,
  val changed: Int,
  val default: Int,
) : (Composer, Int) -> Unit {

  /**
   * The flags from the caller are ignored; color, singleLine and onTextLayout are passed unchanged along
   * with the documented arguments.
   */
  override operator fun invoke(composer: Composer, flags: Int) {

    // Bit 1 in changed forces recomposition, and default carries which arguments fell back to
    // defaults.
    // The restart of a (text, modifier, textAlign, colour, singleLine, onTextLayout) text:
    // InfoCardTitleText, the first of that shape in TextCollection.
    @Suppress("UNCHECKED_CAST")
    val body: @Composable () -> Unit = { InfoCardTitleText(text, modifier, textAlign, Color(color.toULong()), singleLine, onTextLayout as (TextLayoutResult) -> Unit) }
    composableLambdaInstance(0, false, body).invoke(composer, changed or 1)
  }


}
