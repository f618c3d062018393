package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/** True on narrow phones (under 360 dp wide), where the ELK widgets use their tighter spacings. */
@Composable
fun isSmallScreen(): Boolean = LocalConfiguration.current.screenWidthDp < 360
