package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

/**
 * Holds the arguments of a UserInfoDataBlockText call so the call can be repeated later.
 */
internal class ScreenWrapper(
    val text: String,
    val modifier: Modifier,
    val flags: Int,
    val flags2: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Bit 1 in the flags forces recomposition. The incoming changed mask is ignored.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { UserInfoDataBlockText(text, modifier) }
        composableLambdaInstance(0, false, content).invoke(composer, flags or 1)
    }
}
