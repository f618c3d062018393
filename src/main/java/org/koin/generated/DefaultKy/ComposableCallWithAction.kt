/*
 * Passes its arguments through to InfoCardLongType1 in the same order, turning each of the four
 * Long colors into a Compose Color on the way.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun ComposableCallWithAction(
    card: ELKInfoCardLong,
    content: ((ELKInfoCardLong, CardItem?) -> Unit)?,
    option: Modifier,
    firstColor: Long,
    secondColor: Long,
    thirdColor: Long,
    fourthColor: Long,
    onClick: () -> Unit
) {
    // toULong keeps the bits as they are, so each Long must already hold Color's packed value
    // rather than a plain ARGB Int.
    InfoCardLongType1(
        card,
        content,
        option,
        Color(firstColor.toULong()),
        Color(secondColor.toULong()),
        Color(thirdColor.toULong()),
        Color(fourthColor.toULong()),
        onClick
    )
}
