package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Calls BrowserHeaderText again with the text and modifier it captured.
 */
public class DsTextLambda(
   public val text: String,
   public val modifier: Modifier,
   public val flags: Int,
   public val defaults: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

   override fun invoke(composer: Composer, changed: Int) {
      // flags has bit 0 set, forcing the restarted call.
      val content: @Composable () -> Unit = { BrowserHeaderText(text, modifier) }
      composableLambdaInstance(0, false, content).invoke(composer, flags or 1)
   }
}
