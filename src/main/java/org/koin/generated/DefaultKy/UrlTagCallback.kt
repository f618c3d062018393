/*
 * Passes the item of the first URL_TAG annotation at a clicked offset to callback, and does
 * nothing when there is none.
 */
package org.koin.generated.DefaultKy

import androidx.compose.ui.text.AnnotatedString

class UrlTagCallback(
  private val text: AnnotatedString,
  private val callback: (kotlin.Any?) -> Unit,
) : (Int) -> Unit {
  override fun invoke(offset: Int) {
    text.getStringAnnotations("URL_TAG", offset, offset).firstOrNull()?.let { callback(it.item) }
  }
}
