/*
 * Draws an error-screen button by forwarding the title, modifier and both colour values to
 * TextCollection.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ErrorScreenButtonContent(
  title: String,
  modifier: Modifier,
  textColorHex: Long,
  buttonColorHex: Long,
) {
  TextCollection.errorScreenButtonTextType1(title, modifier, textColorHex, buttonColorHex)
}
