@file:JvmName("BannerCompose")

package informers

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Modifier.clickable(onClick = ...), in the form InformerBanner.java calls (Java can't name it: Role is a value class). */
@JvmName("clickable") fun clickable(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.clickable(onClick = onClick)
