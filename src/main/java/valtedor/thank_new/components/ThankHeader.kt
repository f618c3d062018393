/*
 * Renders the thank-you header card. In the normal state it is a white rounded card with an image,
 * a title and a subtitle from the state's header content. In the error state it is a fixed card
 * with an icon, resource strings and two hardcoded caption lines. Title and subtitle pass through
 * rememberLinksText, which turns marked link ids into clickable spans whose clicks hand the link's
 * url to onLinkClick.
 */
package valtedor.thank_new.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.price.addClickableAnnotationWithDefaults
import app.flow2.LinkRepo
import app.image.ImageLoader2
import app.checkout.thanks2.model.ThanksUiState
import app.resources2.StringRes
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper
import app.chat.pharmacist.VerticalSpacer
import app.resources2.DrawableIds as Drawables

@Composable
fun ThankHeader(
    state: ThanksUiState,
    imageLoaderCompose: ImageLoader2,
    onLinkClick: (url: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val content = state.content.header
    // Both annotated strings are built before the error check, so their remembered values are
    // composed whichever branch is shown. They share one links list, so any id can appear in
    // either text.
    val title: AnnotatedString = rememberLinksText(content.title, content.links, onLinkClick)
    val subTitle: AnnotatedString = rememberLinksText(content.subtitle, content.links, onLinkClick)
    when {
        // The error branch uses nothing from content; it shows only fixed resources and constants.
        state.isError -> {
            ThankHeaderError()
        }

        else -> {
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(ColorTokens.colorWhite),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The model is whatever imageLoaderCompose.load returns for content.image. A
                    // null contentDescription marks the 40dp image as decorative for
                    // accessibility.
                    AsyncImage(
                        model = imageLoaderCompose.load(content.image),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                    )
                    VerticalSpacer(12.dp)
                    Text(
                        text = title,
                        textAlign = TextAlign.Center,
                        style = TextStyleHelper.headlineStyle(Typography2)
                    )
                    VerticalSpacer(12.dp)
                    // Unlike the title, the subtitle is capped at three lines and ends with an
                    // ellipsis when it is longer.
                    Text(
                        text = subTitle,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = TextStyleHelper.bodyStyle(Typography2)
                    )
                }
            }
        }
    }
}

/**
 * Error variant of the header with the same white rounded card, padding and 12dp spacing as the
 * normal branch. Every text comes from resources or constants, so it needs no state.
 */
@Composable
fun ThankHeaderError(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(ColorTokens.colorWhite),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Color.Unspecified disables the Icon's default content-color tint, so the drawable
            // keeps its own colors.
            Icon(
                painter = painterResource(Drawables.ic_thank_header_error),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = Color.Unspecified,
            )
            VerticalSpacer(height = 12.dp)
            Text(
                text = stringResource(id = StringRes.thank_header_error_title),
                textAlign = TextAlign.Center,
                style = TextStyleHelper.headlineStyle(Typography2)
            )
            VerticalSpacer(height = 12.dp)
            Text(
                text = stringResource(id = StringRes.thank_header_error_subtitle),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = TextStyleHelper.bodyStyle(Typography2)
            )
            VerticalSpacer(height = 8.dp)
            // Two fixed caption lines in the secondary color follow the subtitle with 8dp gaps.
            // Each is held to a single line and neither is clickable.
            Text(
                text = "8 555 010 00 01",
                color = ColorTokens.colorSecondary,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = TextStyleHelper.captionStyle(Typography2)
            )
            VerticalSpacer(height = 8.dp)
            Text(
                text = "8 555 010 00 02",
                color = ColorTokens.colorSecondary,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = TextStyleHelper.captionStyle(Typography2)
            )
        }
    }
}

// Parts between '#' at odd positions are link ids; known ids become clickable link text.
@Composable
private fun rememberLinksText(
    text: String,
    links: List<LinkRepo>,
    onLinkClick: (url: String) -> Unit
): AnnotatedString {
    // Keyed on links, so the map is rebuilt only when the list changes. With duplicate ids,
    // associateBy keeps the last entry.
    val linkMap: Map<String, LinkRepo> = remember(links) {
        links.associateBy { it.id }
    }

    // Rebuilt only when the text or linkMap changes.
    return remember(text, linkMap) {
        buildAnnotatedString {
            // Example: "See #faq# or #x#" splits into ["See ", "faq", " or ", "x", ""]. Indexes 1
            // and 3 are ids, so a known "faq" becomes its link text and an unknown "x" is written
            // back as "#x#". Even parts, including the trailing empty one, are copied as is. Text
            // with no '#' yields one part and comes back unchanged.
            val parts: List<String> = text.split("#")
            parts.forEachIndexed { index, part ->
                if (index % 2 != 0) {
                    val linkRepo: LinkRepo? = linkMap[part]
                    if (linkRepo != null) {
                        // The builder length before the append is the offset where the link text
                        // begins. It must be read first, since append moves it.
                        val startIndex: Int = this.length
                        append(linkRepo.text)
                        // The tag is the link id, and the click handler sends that link's url, not
                        // its displayed text, to onLinkClick.
                        addClickableAnnotationWithDefaults(
                            start = startIndex,
                            item = linkRepo.text,

                            onClick = { onLinkClick(linkRepo.url) },
                            tag = linkRepo.id
                        )
                    } else {
                        append("#$part#")
                    }
                } else {
                    append(part)
                }
            }
        }
    }
}
