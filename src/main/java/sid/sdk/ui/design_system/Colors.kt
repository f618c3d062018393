package sid.sdk.ui.design_system

import androidx.compose.ui.graphics.Color

/** Light end of the shimmer gradient. */
val Color.Companion.ShimmerStart: Color get() = Color(0xFFF2F2F2)

/** Dark end of the shimmer gradient. */
val Color.Companion.ShimmerEnd: Color get() = Color(0xFFD9D9D9)
