package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Хранит аргументы HotKeyPicture для повторной композиции
 */
internal class ComposeTitleContent(private val title: String, private val modifier: Modifier, private val fontSize: Float, private val color: Long, private val subtitle: String, private val lineHeight: Float, private val textStyle: a3.i_2, private val letterSpacing: Float, private val fontFamily: k2.t1_2, private val shape: o2.c_2, private val onClick: () -> Unit, private val onLongClick: () -> Unit, private val onDismiss: () -> Unit) {

    /**
     * Each call forwards all thirteen stored arguments to HotKeyPicture in their declared order,
     * so a stored instance can be recomposed without capturing them again.
     */
    @Composable
    operator fun invoke() {
        HotKeyPicture(title, modifier,  fontSize,  color,  subtitle, lineHeight, textStyle, letterSpacing, fontFamily, shape, onClick, onLongClick, onDismiss)
    }
}
