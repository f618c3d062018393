package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import d0.background
import d2.Alignment
import d2.Modifier
import ui.shadow.alpha
import k2.Color
import l0.Box
import l0.fillMaxSize
import y.animateFloatAsState
import y.spring

/**
 * Screen отображения спиннера при загрузке веб-вью.
 *
 * @param visible Видимость экрана
 * @param modifier [Modifier]
 * @param spinnerColor [Color] Цвет спиннера
 * @param backgroundColor [Color] Цвет фона
 */
@Composable
fun LoadingWebViewScreen(
    visible: Boolean,
    modifier: Modifier = Modifier,
    spinnerColor: Color = Color(0xFF8C9AA1),
    backgroundColor: Color = Color(0xFFF1F1F1)
) {
    // The alpha animates from the current value toward 1 when visible and toward 0 when hidden,
    // and the very low stiffness makes the fade slow.
    val alpha = animateFloatAsState(targetValue = if (visible) 1f else 0f, animationSpec = spring(stiffness = 5f), label = "LoadingWebViewError")

    // The box leaves composition only after the fade-out reaches 0, so hiding is animated and does
    // not cut off at once.
    if (alpha.value != 0f) {
        Box(
            modifier = modifier.alpha(alpha.value)
                .fillMaxSize()
                .background(backgroundColor)
        ) {
            Loader(
                modifier = Modifier.align(Alignment.Center),
                color = spinnerColor
            )
        }
    }
}
