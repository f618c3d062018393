package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import sid.sdk.ui.models.root.ELKData

/**
 * Composable callback that calls ScrollSection again with the arguments it captured.
 */
public class DsButtonContentLambda(
   public val model: ScrollSectionData,
   public val modifier: Modifier,
   public val content: (ELKData, CardItem?) -> Unit,
   public val flags: Int,
   public val defaults: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

   override fun invoke(composer: Composer, changed: Int) {
      // Setting bit 0 of flags forces the call again; every argument is passed, so defaults is
      // not needed.
      val call: @Composable () -> Unit = { ScrollSection(model, modifier, content) }
      composableLambdaInstance(0, false, call).invoke(composer, flags or 1)
   }
}
