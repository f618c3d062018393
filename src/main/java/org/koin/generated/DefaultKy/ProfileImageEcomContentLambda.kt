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
    val color1: Color,
    val color2: Color,
    val color3: Color,
    val color4: Color,
    val color5: Color,
    val content: (ELKData, CardItem?) -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
  /**
   * Re-calls ShowContent with the captured arguments. Bit 1 is set in changedFlags so the call
   * runs instead of skipping. The force argument is ignored.
   */
  override fun invoke(composer: Composer, force: Int) {
    val render: @Composable () -> Unit = { ShowContent(source,modifier,color1,color2,color3,color4,color5,content) }
    composableLambdaInstance(0, false, render).invoke(composer, changedFlags or 1)
  }
}
