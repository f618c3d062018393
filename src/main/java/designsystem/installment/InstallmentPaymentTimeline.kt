/*
 * Draws a payment timeline of numbered circles joined by thin connectors whose colour follows the
 * paid state of the points on each side. A Box stacks two full-width Rows over the same list: the
 * first holds only connectors, and the second holds the circles with optional dates beneath them.
 * For n points the first Row gets n−1 connectors that share its width through weight, while the
 * second spreads n circles with SpaceBetween.
 */
package designsystem.installment

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.ui.compose.showIf
import kotlinx.collections.immutable.ImmutableList

@Composable
fun InstallmentPaymentTimeline(
    points: ImmutableList<PaymentPointUiModel>,
    modifier: Modifier = Modifier
) {
    // This is recomputed only when points changes. If any point has a date, every connector gets
    // the same bottom padding, so the lines stay level even beside points without a date.
    val hasDate = remember(points) {
        points.any { it.date.isNotEmpty() }
    }

    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Connectors start at index 1, and each one covers the gap between points[index - 1]
            // and points[index]. Three points yield two connectors, and an empty or one-point list
            // yields none.
            points.forEachIndexed { index, point ->
                if (index > 0) {
                    val prevPoint = points[index - 1]

                    // Connector line between two points, coloured by their paid state
                    val gradientBackground = if (prevPoint.alreadyPaid && point.alreadyPaid) {
                        Modifier.background(ColorTokens.colorTealPale)
                    } else if (prevPoint.alreadyPaid) {
                        // Only the left point is paid here, so the line fades from teal into the
                        // unpaid colours. For example, paid, paid, unpaid gives a solid first
                        // connector and this gradient as the second.
                        Modifier.background(
                            Brush.linearGradient(
                                listOf(
                                    ColorTokens.colorTealPale,
                                    ColorTokens.colorTealPale,
                                    ColorTokens.colorVioletLight,
                                    ColorTokens.colorLavender
                                )
                            )
                        )
                    } else {
                        // The left point is unpaid, so the line is plain violet even when the
                        // right point is paid.
                        Modifier.background(ColorTokens.colorVioletLight)
                    }

                    // A 20dp bottom padding under a 2dp line makes a 22dp box. Centring that box
                    // raises the line by about 10dp, which keeps it near the circle centres when
                    // date labels lengthen each circle's column.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .padding(bottom = if (hasDate) 20.dp else 0.dp)
                            .height(2.dp)
                            .align(Alignment.CenterVertically)
                            .then(gradientBackground)
                    )
                }
            }
        }

        // Circles are spread across the full width, so they line up with the ends of the
        // connectors.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .scrollable(rememberScrollState(), Orientation.Horizontal),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            points.forEach { point ->
                PaymentPointItem(point)
            }
        }
    }
}

/**
 * Renders one point as a 24dp circle, pale teal when paid and violet otherwise, with its id as the
 * label.
 */
@Composable
private fun PaymentPointItem(point: PaymentPointUiModel) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(24.dp)
                .background(
                    color = if (point.alreadyPaid) {
                        ColorTokens.colorTealPale
                    } else {
                        ColorTokens.colorVioletLight
                    }, shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = point.id.toString(),
                color = ColorTokens.colorWhite,
                style = Typography.overlineStrong.copy(fontSize = 13.sp)
            )
        }

        // A point with an empty date shows only its circle. This is why the connector padding
        // depends on whether any point has a date.
        showIf(visible = point.date.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = point.date,
                style = Typography.overlineStrong.copy(color = ColorTokens.colorShadowDark)
            )
        }
    }
}
