/*
 * Lays out a shimmer placeholder for a user info block, top to bottom: a profile image shimmer, a
 * data block shimmer and a full-width row of hot-key shimmers, with heights from ShimmerDimens
 * between them.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import sid.sdk.ui.utils.extensions.HorizontalArrangementFromDeviceSetup

object UserInfoContainerContent {
    @Composable
    operator fun invoke(userInfoContainer: ColumnScope) {
        ProfileImageShimmer()
        Spacer(Modifier.height(ShimmerDimens.topSpacer))
        UserInfoDataBlockShimmer()
        Spacer(Modifier.height(ShimmerDimens.bottomSpacer))

        // The device-dependent arrangement is read once, before the row is built, and each item in
        // the loop compares against it.
        val horizontal = Arrangement.HorizontalArrangementFromDeviceSetup

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.h(),
            verticalAlignment = Alignment.l()
        ) {
            // The count of four is fixed here and is also used in the last-item check below.
            for (i in 0 until 4) {
                HotKeyShimmer()
                // Отступ между элементами, кроме последнего
                if (horizontal == Arrangement.e() && i + 1 != 4) {
                    Spacer(Modifier.width(ShimmerDimens.itemSpacing))
                }
            }
        }
    }
}
