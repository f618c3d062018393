/*
 * Stacks four StepProgressIndicator instances, one each for step 0, 1, 2 and 3, under a "Progress
 * bar" toolbar, so every state is visible at once. The screen has no state, and its step values
 * are constants.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.parcelize.Parcelize
import app.profile4.StepProgressIndicator
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.chat.pharmacist.ColorTokens
import toolbar.AppToolbar

/**
 * With no constructor properties, the parcelled screen carries nothing but its type.
 */
@Parcelize
class ProgressBarScreen : ParcelableScreen {
    @Composable
    override fun Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding()
                .background(color = ColorTokens.colorWhite),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppToolbar(title = "Progress bar")
            // Arrangement.Top adds no gaps, so each indicator's top padding alone sets the
            // spacing: 24dp below the toolbar for the first, and 32dp between the rest.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                StepProgressIndicator(
                    step = 0,
                    modifier = Modifier
                        .padding(top = 24.dp)
                )
                StepProgressIndicator(
                    step = 1,
                    modifier = Modifier
                        .padding(top = 32.dp)
                )
                StepProgressIndicator(
                    step = 2,
                    modifier = Modifier
                        .padding(top = 32.dp)
                )
                StepProgressIndicator(
                    step = 3,
                    modifier = Modifier
                        .padding(top = 32.dp)
                )
            }
        }
    }

    companion object
}
