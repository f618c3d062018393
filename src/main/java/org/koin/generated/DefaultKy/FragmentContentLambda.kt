package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class FragmentContentLambda(
  val state: ELKRoot?,
  val activity: FragmentActivity,
  val modifier: Modifier,
  val changed: Int,
  val flags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changedArg: Int) {
    // changedArg is ignored. The captured changed value gets bit 1 set to force recomposition, and
    // flags is forwarded unchanged.
    ELKBottomSheet(state, activity, modifier, composer, updateChangedFlags(changed or 1), flags)
  }
}
