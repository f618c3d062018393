package org.koin.generated.DefaultKy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Java-callable forms of the Compose calls that the SDK's decompiled Compose Java makes: their JVM
 * names are mangled for the Dp and Color value classes, or their defaults bridges are synthetic,
 * so javac cannot name them. A Dp comes as its float value, a Color as its packed long.
 */
object ComposeJavaCalls {
    @JvmStatic fun height(modifier: Modifier, dp: Float): Modifier = modifier.height(dp.dp)
    @JvmStatic fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)
    @JvmStatic fun background(modifier: Modifier, color: Long): Modifier = modifier.background(Color(color.toULong()))
    @JvmStatic fun roundedCornerShape(dp: Float): RoundedCornerShape = RoundedCornerShape(dp.dp)
}

/**
 * The start of a @Composable getter's group as the decompiled Java writes it (a design-system colour
 * read): opens a replaceable group under [key] and tells whether composition tracing is on.
 */
object ComposeGroupTracing {
    @Suppress("UNUSED_PARAMETER", "DEPRECATION")
    @JvmStatic fun startGroupAndCheckTrace(receiver: Color.Companion, name: String, composer: Composer, key: Int): Boolean {
        composer.startReplaceableGroup(key)
        return isTraceInProgress()
    }
}
