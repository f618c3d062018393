package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Shows the column with the captured arguments; changed and the incoming composer flags are not
 * forwarded.
 */
class ContentRecomposer(
    private val style: Modifier,
    private val items: List<*>,
    private val content: Function2<*, *, *>,
    private val onSelect: Function1<*, *>,
    private val changed: Int,
) : Function2<Any?, Int, Unit> {
    @Composable
    override fun invoke(
        composer: Any?,
        changedFlags: Int,
    ) {
        ShowColumnWay(
            style = style,
            items = items,
            content = content,
            onSelect = onSelect,
        )
    }
}
