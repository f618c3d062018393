/*
 * Composable content lambda that draws an AsyncImageWithCache with the given tag and a background
 * colour built from offset.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function3
import l0.f

class ShowFrontSideContent(
    private val tag: String,
    private val offset: Long,
) : Function3<l0.i0_2, Any?, Int, Unit> {
    @Composable
    override fun invoke(
        bubbleScope: l0.i0_2,
        composer: Any?,
        changed: Int,
    ) {
        // offset is used as Color's packed ULong value, so it must hold that internal encoding
        // rather than plain ARGB.
        AsyncImageWithCache(
            tag = tag,
            url = "",
            modifier = Modifier.f().background(color = Color(offset.toULong())),
        )
    }
}
