package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.l3_2
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Composable callback that calls ScrollSection again with the arguments it captured.
 */
public class DsButtonContentLambda(
   public val model: ScrollSectionModel,
   public val modifier: Modifier,
   public val content: Function2<Composer, Int, Unit>,
   public val flags: Int,
   public val defaults: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

   override fun invoke(composer: Composer, changed: Int) {
      // Setting bit 0 of flags forces the call again; l3_2.a adjusts the flags before they are
      // passed on.
      ScrollSection(model, modifier, content, composer, l3_2.a(flags or 1), defaults)
   }
}
