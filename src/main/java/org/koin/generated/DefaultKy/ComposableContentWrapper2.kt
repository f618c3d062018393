package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable

/**
 * Every captured value is passed on unchanged to InfoCardLongType1. Each argument goes to the
 * parameter it is written against below, not the one its field name suggests.
 */
public class ComposableContentWrapper2(
    private val sprite: ELKInfoCardLong,
    private val url: @Composable() () -> Unit,
    private val theme: d2.o_2,
    private val shop: Long,
    private val imageUrl: Long,
    private val type: Long,
    private val modifier: Long,
    private val content: () -> Unit,
) : @Composable() () -> Unit {
    @Composable
    public override fun invoke(): Unit {
        InfoCardLongType1(
            modifier = sprite,
            content = url,
            textStyle = theme,
            backgroundColor = shop,
            contentColor = imageUrl,
            borderColor = type,
            elevation = modifier,
            onClick = content,
        )
    }
}
