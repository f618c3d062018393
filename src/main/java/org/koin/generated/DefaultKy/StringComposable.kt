package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * Перезапускает композицию [TextComponents.Text] с сохранёнными аргументами.
 *
 * - [text]: строка для отображения.
 * - [modifier]: модификатор Compose.
 * - [style]: стиль текста.
 * */
class StringComposable(
  val text: String,
  val modifier: Modifier,
  val style: TextStyle?,
  val color: Long,
  val enabled: Boolean,
  val onClick: Function1<*, *>,
  val changed: Int,
  val default: Int,
) : (Composer, Int) -> Unit {

  /**
   * The flags from the caller are ignored; color, enabled and onClick are passed unchanged along
   * with the documented arguments.
   */
  override operator fun invoke(composer: Composer, flags: Int) {

    // Bit 1 in changed forces recomposition, and default carries which arguments fell back to
    // defaults.
    TextComponents.Text(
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
