package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

public class PhoneBlockShimmerRestart(private val modifier:Modifier, private val changed:Int, private
    val flags:Int):(Composer, Int)->Unit {
  /**
   * Sets the lowest bit of changed on every restart, and passes flags unchanged.
   */
  override fun invoke(p1: Composer, p2: Int): Unit = PhoneBlockShimmer(modifier = modifier, composer
      = p1, changed = (changed or 1), flags = flags)
}
