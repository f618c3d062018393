/*
 * Composable that draws a Material 3 button with one text label, using backgroundColor as its
 * container colour and cornerRadius for its rounded shape.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
public fun DsBaseButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  backgroundColor: Color = Color.Transparent,
  cornerRadius: Dp = UserInfoDimens.buttonCornerRadius,
  text: String,
  textColor: Color = Color.Unspecified,
): Unit {
    // Only the container colour is overridden, and other button colours keep the Material
    // defaults; the transparent default leaves just the label showing.
    val colors = ButtonDefaults.buttonColors(containerColor = backgroundColor)
    Button(onClick = onClick, modifier = modifier, shape = RoundedCornerShape(cornerRadius), colors = colors) {
        Text(text = text, color = textColor)
    }
}
