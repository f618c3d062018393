/*
 * Adapts a (Composer, Int) call into rendering ShowContent with the stored config source,
 * modifier, five colors and content callback, passed through in that order.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import sid.sdk.ui.models.root.ELKData

class ProfileImageEcomContentLambda(
    val source: ConfigSource,
    val modifier: Modifier,
    val titleColor: Color,
    val descriptionColor: Color,
    val valueColor: Color,
    val iconColor: Color,
    val backgroundColor: Color,
    val content: (ELKData, CardItem?) -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, force: Int) {
    val render: @Composable () -> Unit = { ShowContent(source,modifier,titleColor,descriptionColor,valueColor,iconColor,backgroundColor,content) }
    // Wrapped with key 0 and untracked, then invoked at once with changedFlags ORed with 1 rather
    // than the Int argument.
    composableLambdaInstance(0, false, render).invoke(composer, changedFlags or 1)
  }
}
