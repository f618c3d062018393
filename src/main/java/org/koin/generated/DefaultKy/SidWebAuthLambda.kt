/*
 * Keeps a Modifier and seven callbacks and, when invoked as a Function2 of Composer and Int, calls
 * sidWebAuth with them positionally, onClose first and onCancel last, so the call order must
 * follow sidWebAuth's parameters.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import sid.sdk.ui.models.root.ELKData

internal class SidWebAuthLambda(
  private val onClose: () -> Unit,
  private val modifier: Modifier,
  private val onBack: () -> Unit,
  private val onReload: () -> Unit,
  private val onResult: (ELKData) -> Unit,
  private val onError: () -> Unit,
  private val onLoaded: () -> Unit,
  private val onCancel: () -> Unit,
) : Function2<Composer, Int, Unit> {
  public override fun invoke(p1: Composer, p2: Int) {
      sidWebAuth(onClose,
          modifier,
          onBack,
          onReload,
          onResult,
          onError,
          onLoaded,
          onCancel)
  }
}
