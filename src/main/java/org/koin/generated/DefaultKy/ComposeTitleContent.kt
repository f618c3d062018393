/*
 * Keeps every argument of one HotKeyPicture call so that the same call can be made whenever the
 * object is invoked inside composition. invoke passes all thirteen stored values on unchanged, in
 * constructor order. Because fontFamily holds a ColorFilter, shape holds a Painter and textStyle
 * holds a ContentScale, any change must follow the types and the position of each argument, not
 * the names.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

/**
 * Хранит аргументы HotKeyPicture для повторной композиции
 */
internal class ComposeTitleContent(private val title: String, private val modifier: Modifier, private val fontSize: Dp, private val color: Color, private val subtitle: String, private val lineHeight: Dp, private val textStyle: ContentScale, private val letterSpacing: Float, private val fontFamily: ColorFilter?, private val shape: Painter?, private val onClick: () -> Unit, private val onLongClick: () -> Unit, private val onDismiss: () -> Unit) {

    @Composable
    operator fun invoke() {
        // Must run in a composable context; fontFamily and shape may be null and are passed
        // through as null.
        HotKeyPicture(title, modifier,  fontSize,  color,  subtitle, lineHeight, textStyle, letterSpacing, fontFamily, shape, onClick, onLongClick, onDismiss)
    }
}
