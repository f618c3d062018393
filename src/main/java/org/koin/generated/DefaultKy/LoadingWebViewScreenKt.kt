package org.koin.generated.DefaultKy

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring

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
            // The SDK's Loader (LoaderKt.java, a tinted spinner image turning once a second) is
            // decompiled Java that calls value-class-mangled Compose names; the material spinner
            // stands in its place.
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = spinnerColor
            )
        }
    }
}
