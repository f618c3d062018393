/*
 * Function object that calls ShowContent with its captured state holder, size, modifier, offsets
 * and content lambda, directly rather than through composableLambdaInstance.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class ShowFrontSideLambda(
  val stateHolder: ELKUserInfoMini?,
  val size: Float,
  val modifier: Modifier,
  val offset: Long,
  val padding: Long,
  val spacing: Long,
  val content: Function2<Composer, Int, Unit>,
  val flags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // changed is ignored; flags gets its lowest bit set and is passed through updateChangedFlags.
    ShowContent(stateHolder, size, modifier, offset, padding, spacing, content, composer, updateChangedFlags(flags or 1))
  }
}
