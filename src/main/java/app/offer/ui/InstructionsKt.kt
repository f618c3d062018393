/*
 * Draws a headed list of collapsible instruction sections, followed by an optional registry link.
 * Instructions walks the repo entries and draws one InstructionItem for each, with thin dividers
 * between them. After the list it adds link text that passes the URL to the caller's callback.
 * Each InstructionItem keeps its own expanded flag; a tap toggles it, swaps the arrow icon and
 * animates the body in or out. Body text first passes through formatText, which turns whitespace
 * runs into line breaks.
 */
package app.offer.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId as withTestTag
import ru.sylalio.lanmenix.core.data.catalogue.model.InstructionRepo

/**
 * Collapsible section: the title row always shows and the body shows only while expanded. A tap
 * anywhere on the column toggles the state.
 */
@Composable
private fun InstructionItem(
    title: String,
    text: String
) {
    // Remembered per call position, so each item in the list starts collapsed and keeps its own
    // state across recompositions.
    var isExpanded by remember { mutableStateOf(false) }

    // animateContentSize smooths the column's height change as the body appears or disappears.
    Column(
        modifier = Modifier.animateContentSize()
            .noRippleClick(onClick = { isExpanded = !isExpanded }),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title the row's free width and keeps the arrow at the end.
            Text(
                modifier = Modifier
                    .padding(vertical = 14.dp)
                    .weight(1f),
                text = title,
                style = Typography.bodyMedium.copy(color = ColorTokens.colorDisabled)
            )
            Icon(
                painter = painterResource(if (isExpanded) DrawableIds.icExpandedArrow else DrawableIds.icCollapsedArrow),
                contentDescription = null,
                tint = ColorTokens.colorSuccess,
            )
        }

        // Opening expands the body downward from the top; closing shrinks it back toward the top
        // over 200 ms.
        AnimatedVisibility(
            visible = isExpanded,
            enter = expandVertically(expandFrom = Alignment.Top),
            exit = shrinkVertically(
                animationSpec = tween(200),
                shrinkTowards = Alignment.Top
            ),
            label = "InstructionItem"
        ) {
            Text(
                text = text.formatText(),
                modifier = Modifier.padding(bottom = 16.dp),
                style = Typography.headlineMediumStrong.copy(color = ColorTokens.colorDisabled)
            )
        }
    }
}

/**
 * The caller supplies the instruction entries, an optional registry URL, and the callback that
 * gets that URL when the link is tapped.
 */
@Composable
fun Instructions(
    instructions: List<InstructionRepo>,
    govRegistryUrl: String?,
    govRegistryDrugsOnClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(StringRes.instructionsTitle),
            style = Typography.titleSmall.copy(color = ColorTokens.colorDisabled)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // With an empty list, only the heading, the spacer and possibly the link are drawn.
        instructions.forEachIndexed { index, instruction ->
            InstructionItem(title = instruction.title, text = instruction.text)
            // No divider after the last item unless the registry link follows
            if (index < instructions.lastIndex || !govRegistryUrl.isNullOrBlank()) {
                Divider(
                    color = ColorTokens.colorPrimary,
                    thickness = 0.5.dp
                )
            }
        }
        // A null, empty or whitespace-only URL hides the link. The check also smart-casts
        // govRegistryUrl to non-null for the callback.
        if (!govRegistryUrl.isNullOrBlank()) {
            Text(
                modifier = Modifier
                    .withTestTag("gov_registry_url_tv")
                    .padding(top = 8.dp)
                    .noRippleClick { govRegistryDrugsOnClick(govRegistryUrl) },
                text = stringResource(StringRes.govRegistryDrugs),
                style = Typography.labelLarge.copy(
                    color = ColorTokens.colorSecondary,
                    fontWeight = FontWeight.Medium
                )
            )
        }
    }
}

/**
 * Any run of two or more whitespace characters, newlines included, becomes one line break, while
 * single spaces stay. For example, "Dose:   1 tab\n\n  daily" becomes "Dose:\n1 tab\ndaily".
 */
private fun String.formatText(): String {
    if (isBlank()) return ""

    // Trimming first stops leading or trailing whitespace from becoming line breaks at the ends of
    // the text.
    return trim()
        .replace(Regex("\\s{2,}"), "\n")
        .replace(Regex("(?m)^\\s+"), "")
        .replace(Regex("(?m)^(\\s*\n){2,}"), "\n\n")
}
