/*
 * Adapts an optional callback into an image Loading-state handler. The state is ignored, and a
 * null callback does nothing.
 */
package org.koin.generated.DefaultKy

import coil.compose.AsyncImagePainter
import kotlin.jvm.internal.Lambda

class ClickCallback(
  private val callback: (() -> Unit)?,
) : Lambda<Unit>(1), (AsyncImagePainter.State.Loading) -> Unit {
  override operator fun invoke(it: AsyncImagePainter.State.Loading) {
    callback?.invoke()
  }
}
