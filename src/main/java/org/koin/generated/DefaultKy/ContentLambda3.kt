/*
 * Passes the root, modifier and content callback to ShowContent, converting three Long values into
 * Compose Colors between them.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import sid.sdk.ui.models.root.ELKData

@Composable
fun ContentLambda3(
    root: ELKRoot,
    option: Modifier,
    firstColor: Long,
    secondColor: Long,
    thirdColor: Long,
    content: (ELKData, CardItem?) -> Unit
) {
    // Each Long is reinterpreted bit for bit as Color's packed ULong value.
    ShowContent(
        root,
        option,
        Color(firstColor.toULong()),
        Color(secondColor.toULong()),
        Color(thirdColor.toULong()),
        content
    )
}
