package app.updater

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.chat.pharmacist.ColorTokens

/** The scrim behind the app's modal sheets: the material sheet scrim. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColorTokens.scrim(): Color = BottomSheetDefaults.ScrimColor
