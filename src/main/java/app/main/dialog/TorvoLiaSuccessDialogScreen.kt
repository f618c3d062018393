/*
 * Draws a white success panel with a close button in the top-right corner over a column of
 * fixed-size texts. The panel holds no state, and its only interaction is the close icon, which
 * calls onDismissRequest. The caller's modifier comes before the background and padding, so the
 * caller sets the size and the white fill covers the padded area.
 */
package app.main.dialog

import androidx.compose.runtime.Composable
import app.chat.pharmacist.ColorTokens
import app.resources2.DrawableIds
import app.resources2.StringRes
import androidx.compose.foundation.background
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TorvoLiaSuccessContent(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit
) {
    Box(
        modifier = modifier
            .background(ColorTokens.getColorWhite())
            .padding(8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The button is the first child of the Box, so the Column is drawn over it. The Column's
        // 40dp top padding keeps its texts below the button's corner.
        IconButton(
            onDismissRequest,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 4.dp, end = 4.dp)
        ) {
            Icon(painter = painterResource(DrawableIds.close), contentDescription = null, modifier = Modifier)
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(top = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween puts the 64sp text at the left edge and the right-aligned column at the
            // right edge, with any spare width between them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(StringRes.q1),
                    fontSize = 64.sp,
                    fontWeight = FontWeight.Bold,
                    color = ColorTokens.getColorSecondary(),
                )
                // The row aligns its children to the top, so this 10dp padding moves the smaller
                // texts down against the taller 64sp text.
                Column(
                    modifier = Modifier.padding(top = 10.dp),
                    horizontalAlignment = Alignment.End
                ) {
                    Text(
                        text = stringResource(StringRes.o1),
                        fontSize = 30.sp,
                        fontWeight = FontWeight.Bold,
                        color = ColorTokens.getColorSecondary()
                    )
                    Text(
                        text = stringResource(StringRes.n1),
                        fontSize = 12.sp,
                        color = ColorTokens.getColorSecondary()
                    )
                }
            }
            // The 16dp gap separates the header row from the lower texts, which are set in the
            // disabled color instead of the secondary color.
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(StringRes.p1),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                color = ColorTokens.getColorDisabled()
            )
            // The 8dp gap keeps the two disabled-color lines close together.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(StringRes.r1),
                fontSize = 14.sp,
                color = ColorTokens.getColorDisabled()
            )
        }
    }
}
