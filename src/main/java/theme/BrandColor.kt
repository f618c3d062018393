package theme

import androidx.compose.ui.graphics.Color

/** The brand's accent colour (progress bars, selected tabs). */
val BrandColor = Color(0xFF2E7D32)
