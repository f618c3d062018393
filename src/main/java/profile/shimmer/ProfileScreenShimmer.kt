/*
 * Draws a loading skeleton for a profile screen: a full-size white Box with a header image across
 * its top half, and one of two placeholder layouts over it, chosen by isAuthorized. Everything
 * sits inside ShimmerProvider, so every ShimmerBox below is composed within it. Each private
 * builder receives the outer BoxScope and enters it with `with`, so it can pin a floating element
 * to a bottom edge through align. Box children are drawn in order, so each layout paints over the
 * image.
 */
package profile.shimmer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.R
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.ColorTokens.getColorWhite
import ui.shimmer.ShimmerBox
import ui.shimmer.ShimmerProvider

@Composable
fun ProfileScreenShimmer(isAuthorized: Boolean) {
    ShimmerProvider {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorTokens.getColorWhite()),
            contentAlignment = Alignment.TopStart
        ) {
            // FillBounds stretches the image to exactly half the height and the full width,
            // without keeping its aspect ratio; the null description leaves this decorative image
            // out of accessibility.
            Image(
                painter = painterResource(R.drawable.profile_shimmer_header),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight(0.5f)
                    .fillMaxWidth(),
                contentScale = ContentScale.FillBounds
            )
            // `this` is the enclosing BoxScope, handed over so each builder can call align on its
            // bottom element.
            if (isAuthorized) {
                AuthorizedScreenShimmer(this)
            } else {
                UnAuthorizedScreenShimmer(this)
            }
        }
    }
}

/**
 * Lays out header bars, a row with a long bar and two circles, a 104dp card, five list items, and
 * a pill pinned to the bottom-end corner of the outer Box.
 */
@Composable
private fun AuthorizedScreenShimmer(scope: BoxScope) {
    with(scope) {

        Column(
            modifier = Modifier.fillMaxSize()) {

            ShimmerBox(
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp, bottom = 16.dp)
                    .fillMaxWidth(0.4f)
                    .height(22.dp)
            )

            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Row measures unweighted children first, so this bar takes 80% of the row width.
                // On a 360dp screen the row is 328dp, the bar is 262.4dp, and the two 28dp circles
                // plus the 4dp gap use 60dp. The weighted Spacer gets the remaining 5.6dp.
                ShimmerBox(
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .height(18.dp)
                )

                // The weight pushes both circles to the end of the row, whatever width is left.
                Spacer(
                    modifier = Modifier
                        .weight(1f))

                ShimmerBox(
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                )

                Spacer(
                    modifier = Modifier
                        .width(4.dp))

                ShimmerBox(
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                )
            }

            ShimmerBox(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .height(104.dp)
            )

            // List shimmer
            Column(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .background(
                        getColorWhite(),
                        RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
                    )
            ) {
                Spacer(
                    modifier = Modifier
                        .height(8.dp))

                // The count of five is fixed; it does not depend on any loaded data.
                repeat(5) {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(top = 16.dp)
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {

                            // A 60% title bar, with the weighted Spacer pushing the 32 by 20 badge
                            // to the row end.
                            ShimmerBox(
                                modifier = Modifier
                                    .fillMaxWidth(0.6f)
                                    .height(24.dp)
                            )

                            Spacer(
                                modifier = Modifier
                                    .weight(1f))

                            ShimmerBox(
                                modifier = Modifier
                                    .height(20.dp)
                                    .width(32.dp)
                            )

                        }
                        // Two text lines at 80% and 40% width suggest a wrapped description.
                        ShimmerBox(
                            modifier = Modifier
                                .padding(top = 24.dp)
                                .height(14.dp)
                                .fillMaxWidth(0.8f)
                        )

                        ShimmerBox(
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .height(14.dp)
                                .fillMaxWidth(0.4f)
                        )

                        // The padding comes after fillMaxWidth, so it adds 24dp above the line.
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 24.dp)
                        )

                    }
                }
            }

        }

        // Clip is applied to the 164 by 50 area that the later modifiers size, so CircleShape
        // gives a pill with round ends. Padding comes before clip, so the 12dp margin stays
        // outside the pill. Being the last child of the Box, it draws over the list.
        ShimmerBox(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 12.dp, bottom = 12.dp)
                .clip(CircleShape)
                .width(164.dp)
                .height(50.dp)
        )
    }
}

/**
 * Lays out a centered title, two subtitle lines, a label, a card and five icon rows, with a white
 * footer holding a full-width pill and a divider pinned to the bottom centre.
 */
@Composable
private fun UnAuthorizedScreenShimmer(scope: BoxScope) {
    with(scope) {
        // Without fillMaxSize this Column wraps its content; CenterHorizontally centres each
        // fractional-width bar.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title shimmer
            ShimmerBox(
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth(0.4f)
                    .height(32.dp)
            )

            // Subtitle shimmer
            ShimmerBox(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .height(20.dp)
            )

            // Subtitle shimmer
            ShimmerBox(
                modifier = Modifier
                    .padding(top = 2.dp)
                    .fillMaxWidth(0.4f)
                    .height(20.dp)
            )

            // A section label placeholder; its 20dp bottom padding separates it from the card.
            ShimmerBox(
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 20.dp)
                    .fillMaxWidth(0.4f)
                    .height(22.dp)
            )

            // Card placeholder matching the 104dp card in the authorized layout.
            ShimmerBox(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp)
                    .fillMaxWidth()
                    .height(104.dp)
            )

            // List shimmer
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        getColorWhite(),
                        RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
                    )
                    .padding(horizontal = 8.dp)
            ) {
                // Gives 8dp of space inside the rounded white background before the first row.
                Spacer(
                    modifier = Modifier
                        .height(8.dp))

                repeat(5) {
                    // Each row is fixed at 56dp with its content centred vertically. The text bar
                    // takes 80% of the width left after the 46dp circle and the 4dp gap: on a
                    // 360dp screen that is 0.8 × (344 − 50) = 235.2dp.
                    Row(
                        modifier = Modifier
                            .height(56.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Icon Placeholder
                        ShimmerBox(
                            modifier = Modifier
                                .clip(CircleShape)
                                .size(46.dp)
                        )

                        Spacer(
                            modifier = Modifier
                                .width(4.dp))

                        // Text Placeholder
                        ShimmerBox(
                            modifier = Modifier
                                .fillMaxWidth(0.8f)
                                .height(20.dp)
                        )
                    }
                }
            }

        }

        // Drawn after the main Column and filled white, so it covers any list rows that reach the
        // bottom edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(getColorWhite())
        ) {
            // Horizontal padding comes before clip, so the pill is inset 16dp and 48dp tall with
            // fully rounded ends.
            ShimmerBox(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clip(CircleShape)
                    .height(48.dp)
                    .fillMaxWidth()
            )

            // The 8dp top padding separates the line from the pill; its colour comes from
            // ColorTokens instead of the Divider default.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                color = ColorTokens.getColorDividerLight()
            )
        }
    }
}
