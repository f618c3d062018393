package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ProfileImageEcomContentLambda(
    val source: ConfigSource,
    val modifier: Modifier,
    val color1: Long,
    val color2: Long,
    val color3: Long,
    val color4: Long,
    val color5: Long,
    val content: Function2<Composer, Int, Unit>,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer?, Int, Unit> {
  /**
   * Re-calls ShowContent with the captured arguments. Bit 1 is set in changedFlags so the call
   * runs instead of skipping. The force argument is ignored.
   */
  override fun invoke(composer: Composer?, force: Int) {
    ShowContent(source,modifier,color1,color2,color3,color4,color5,content,composer,updateChangedFlags(changedFlags or 1),defaultFlags)
  }
}
