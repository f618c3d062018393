package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Captures the arguments so the text call can be replayed on recomposition.
 */
public class DialogContentLambda2(
  private val text: String,
  private val modifier: Modifier,
  private val timeoutMillis: Long,
  private val color: Int,
  private val changed: Int,
  private val changed1: Int,
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, unused: Int) {
    // Sets the low bit of the changed mask so the recomposed call is forced rather than skipped;
    // changed1 passes through untouched.
    TextCollection.userInfoPhoneText(text, modifier, timeoutMillis, color, composer,
        updateChangedFlags(changed or 1), changed1)
  }
}
