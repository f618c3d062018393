package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.l3_2
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Callback that calls ListSection again with the config, modifier, five Long colors and content it
 * captured.
 */
public class DsButtonColorLambda(
   public val config: ConfigSource,
   public val modifier: Modifier,
   public val firstColor: Long,
   public val secondColor: Long,
   public val thirdColor: Long,
   public val fourthColor: Long,
   public val fifthColor: Long,
   public val content: Function2<Composer, Int, Unit>,
   public val flags: Int,
   public val defaults: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

   override fun invoke(composer: Composer, changed: Int) {
      // Bit 0 of flags is set before l3_2.a is applied, in the same way as the other composable
      // callbacks.
      ListSection(config, modifier, firstColor, secondColor, thirdColor, fourthColor, fifthColor, content, composer, l3_2.a(flags or 1), defaults)
   }
}
