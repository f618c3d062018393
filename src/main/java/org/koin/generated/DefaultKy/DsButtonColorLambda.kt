package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import sid.sdk.ui.models.root.ELKData
import kotlin.jvm.internal.Lambda

/**
 * Callback that calls ListSection again with the config, modifier, five colors and click handler
 * it captured.
 */
public class DsButtonColorLambda(
   public val config: ConfigSource,
   public val modifier: Modifier,
   public val firstColor: Color,
   public val secondColor: Color,
   public val thirdColor: Color,
   public val fourthColor: Color,
   public val fifthColor: Color,
   public val content: (ELKData, CardItem?) -> Unit,
   public val flags: Int,
   public val defaults: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

   override fun invoke(composer: Composer, changed: Int) {
      // Bit 0 of flags is set, in the same way as the other composable callbacks; the modifier and
      // colours are always passed, so defaults is not needed.
      val render: @Composable () -> Unit = { ListSection(config, modifier, firstColor, secondColor, thirdColor, fourthColor, fifthColor, content) }
      composableLambdaInstance(0, false, render).invoke(composer, flags or 1)
   }
}
