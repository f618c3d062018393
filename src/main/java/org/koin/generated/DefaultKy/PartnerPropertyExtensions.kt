package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun PartnerProperty2.getPrimaryColorOrDefault(): Color = preferences.titleColor()

@Composable
fun PartnerProperty2.getThemeColorOrDefault(): Color = preferences.buttonColor()

@Composable
fun PartnerProperty2.getSecondaryColorOrDefault(): Color = preferences.descriptionColor()

// Uses the partner's warning color for the current theme; without one the colour is left
// unspecified, so the text keeps its own default colour.
@Composable
fun PartnerProperty2.getWarningColorOrDefault(): Color = preferences.warningColor.orDefault(Color.Unspecified)

@Composable
fun PartnerProperty2.getWidgetBackgroundColorOrDefault(): Color = preferences.bubbleColor()
