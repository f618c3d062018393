package app.state

import androidx.compose.material.Typography
import app.chat.pharmacist.appTypography

/** The app's Material typography under the name the cart's address block reads. */
object AppTypography {
    val typography: Typography get() = appTypography
}
