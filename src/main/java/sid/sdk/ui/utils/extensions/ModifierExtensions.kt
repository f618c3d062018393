package sid.sdk.ui.utils.extensions

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import org.koin.generated.DefaultKy.ShimmerEffectModifier

/** Draws the loading shimmer over this element. */
fun Modifier.shimmerEffect(): Modifier = composed { ShimmerEffectModifier(this) }
