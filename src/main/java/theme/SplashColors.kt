package theme

import androidx.compose.ui.graphics.Color

/** Behind the splash logo while start-up runs. */
val splashBackgroundColor: Color = Color.White
