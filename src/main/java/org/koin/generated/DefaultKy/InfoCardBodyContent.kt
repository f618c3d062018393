package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Modifier

/**
 * Restart lambda that re-invokes UserInfoDataType2BlockText with the captured arguments when its scope recomposes.
 */
class InfoCardBodyContent(private val title: String?, private val modifier: Modifier?, private val color: Long, private val typography: TextAlign?, private val changedFlags: Int, private val defaultFlags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, n: Int) {
        // OR-ing in 0x1 forces the changed flags to mark the call as a restart.
        // The restart of a (text, modifier, colour, textAlign) body text: UserInfoDataType2BlockText, the first of that shape in TextCollection.
        val body: @Composable () -> Unit = { UserInfoDataType2BlockText(title.orEmpty(), modifier ?: Modifier, Color(color.toULong()), typography) }
        composableLambdaInstance(0, false, body).invoke(composer, changedFlags or 0x1)
    }
}
