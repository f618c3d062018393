package designtheme

import androidx.compose.ui.graphics.Color

// The bonus account's surface colours (app.checkout3.SolreDorScreen); the text colours are theme's.
val AccountCardContent = Color(0xFF6345DC)
val CardBackground = Color(0xFFF6F7FA)
val ContentBackground = Color(0xFFFFFFFF)
val HeaderBackground = Color(0x00FFFFFF)
val Inactive = Color(0xFFDEE1EB)
val Warning = Color(0xFFE53935)
