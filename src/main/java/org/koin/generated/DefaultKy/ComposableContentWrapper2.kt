/*
 * A composable lambda object that renders InfoCardLongType1 from stored arguments when invoked, so
 * the card can be passed wherever a @Composable () -> Unit is expected.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

public class ComposableContentWrapper2(
    private val sprite: ELKInfoCardLong,
    private val url: ((ELKInfoCardLong, CardItem?) -> Unit)?,
    private val theme: Modifier,
    private val shop: Long,
    private val imageUrl: Long,
    private val type: Long,
    private val modifier: Long,
    private val content: () -> Unit,
) : @Composable() () -> Unit {
    @Composable
    public override fun invoke(): Unit {
        // Each Long is reinterpreted bit for bit as a ULong and used as a Compose Color's packed
        // value; the stored names do not match what they fill, e.g. shop becomes valueColor and
        // content becomes isAdaptiveShow.
        InfoCardLongType1(
            data = sprite,
            onClick = url,
            modifier = theme,
            valueColor = Color(shop.toULong()),
            titleColor = Color(imageUrl.toULong()),
            pendingValueColor = Color(type.toULong()),
            iconColor = Color(modifier.toULong()),
            isAdaptiveShow = content,
        )
    }
}
