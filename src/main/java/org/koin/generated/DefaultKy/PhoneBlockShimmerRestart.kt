package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

public class PhoneBlockShimmerRestart(private val modifier:Modifier, private val changed:Int, private
    val flags:Int):(Composer, Int)->Unit {
  /**
   * Sets the lowest bit of changed on every restart; the modifier is always passed, so flags (the
   * defaults mask) is not needed.
   */
  override fun invoke(p1: Composer, p2: Int) {
    val content: @Composable () -> Unit = { PhoneBlockShimmer(modifier = modifier) }
    composableLambdaInstance(0, false, content).invoke(p1, changed or 1)
  }
}
