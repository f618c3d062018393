/*
 * Composable that passes every argument unchanged to ErrorScreenContent.render, with the
 * background and content colors given as Long values.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable

@Composable
fun ContentRenderLambda2(
    holder: ClickHandler,
    modifier: d2.o_2?,
    colorBg: Long,
    contentColor: Long,
    content: @Composable () -> Unit
) {
    ErrorScreenContent.render(
        holder = holder,
        modifier = modifier,
        colorBg = colorBg,
        contentColor = contentColor,
        content = content
    )
}
