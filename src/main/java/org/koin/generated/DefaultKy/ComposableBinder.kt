package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * Перезапускает композицию [TextComponents.TextButton] с сохранёнными аргументами.
 *
 * - [text] — отображаемый текст.
 * - [modifier] — модификатор Compose.
 * - [style] — стиль текста
 * - [enabled] — флаг активности.
 * */
class ComposableBinder(
  val text: String,
  val modifier: Modifier,
  val style: TextStyle,
  val color: Long,
  val enabled: Boolean,
  val onClick: Function1<*, *>,
  val changed: Int,
  val default: Int,
) : (Composer, Int) -> Unit {

  /**
   * The flags from the caller are ignored; bit 1 in changed forces recomposition with the saved
   * arguments.
   */
  override operator fun invoke(composer: Composer, flags: Int) {
    TextComponents.TextButton(
      text,
      modifier,
      style,
      color,
      enabled,
      onClick,
      composer,
      updateChangedFlags(changed or 1),
      default,
    )
  }

}
