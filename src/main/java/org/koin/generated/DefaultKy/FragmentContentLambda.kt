package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class FragmentContentLambda(
  val root: ELKRoot,
  val activity: FragmentActivity,
  val modifier: Modifier,
  val changed: Int,
  val flags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changedArg: Int) {
    // changedArg is ignored. The captured changed value gets bit 1 set to force recomposition; the
    // modifier is always passed, so flags (the defaults mask) is not needed.
    val content: @Composable () -> Unit = { ELKBottomSheet(root, activity, modifier) }
    composableLambdaInstance(0, false, content).invoke(composer, changed or 1)
  }
}
