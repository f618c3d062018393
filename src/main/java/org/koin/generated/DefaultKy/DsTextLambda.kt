package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.l3_2
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Calls browserHeaderText again with the text and modifier it captured.
 */
public class DsTextLambda(
   public val text: String,
   public val modifier: Modifier,
   public val flags: Int,
   public val defaults: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

   override fun invoke(composer: Composer, changed: Int) {
      // flags has bit 0 set before l3_2.a is applied.
      browserHeaderText(text, modifier, composer, l3_2.a(flags or 1), defaults)
   }
}
