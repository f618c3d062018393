/*
 * Shows product card variants in one scrolling page: a toolbar, then four titled sections, each
 * filled by a show*Blocks helper from the same screen-model state. The image loader comes from
 * Koin. The state comes from a Koin screen model whose stateFlow is collected in step with the
 * lifecycle, so each new state recomposes all four sections together. Like the typography screen,
 * it has no fields and parcels only a placeholder int.
 */
package ru.sylalio.lanmenix.designsystemsample.screen.product

import android.os.Parcel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.image.ImageLoader2 as ImageLoader
import androidx.compose.foundation.layout.systemBarsPadding
import org.koin.compose.koinInject
import app.offer.OfferListViewModel2 as ProductCardSampleScreenModel
import app.offer.showAnalogsBlocks
import app.offer.showCartBlocks
import app.offer.showHorizontalBlocks
import app.offer.showVerticalBlocks
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import screenmodel.koinScreenModel
import app.chat.pharmacist.ColorTokens
import toolbar.AppToolbar

class ProductCardSampleScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        // koinInject resolves ImageLoader2 from the Koin graph. It is passed to the vertical, cart
        // and analogs helpers but not to the horizontal one.
        val imageLoader = koinInject<ImageLoader>()
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
        // the latest stateFlow value is read again when it returns. The by delegate subscribes
        // this composable to every change of state.
        val state by koinScreenModel<ProductCardSampleScreenModel>().stateFlow.collectAsStateWithLifecycle()
        // verticalScroll is on the outer column, so the toolbar scrolls away with the sections
        // instead of staying pinned.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .verticalScroll(state = rememberScrollState())
                .background(ColorTokens.colorShadowMedium2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AppToolbar(
                title = "Product Card",
            )

            // Section headers share one style; the Horizontal and Renrino/sets headers have no
            // bottom padding, while Vertical and Valvabex add 8.dp below.
            Text(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp),
                color = ColorTokens.colorDisabled,
                text = "Horizontal",
                fontSize = 40.sp,
            )

            // The helpers add their content straight into this column. The 16.dp horizontal
            // padding of the headers is not applied to them here.
            showHorizontalBlocks(state)

            Text(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp, bottom = 8.dp),
                color = ColorTokens.colorDisabled,
                text = "Vertical",
                fontSize = 40.sp,
            )

            showVerticalBlocks(state, imageLoader)

            Text(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp, bottom = 8.dp),
                color = ColorTokens.colorDisabled,
                text = "Valvabex",
                fontSize = 40.sp,
            )

            showCartBlocks(state, imageLoader)

            Text(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp),
                color = ColorTokens.colorDisabled,
                text = "Renrino/sets",
                fontSize = 40.sp,
            )

            // Sections render in a fixed top-to-bottom order, so reordering these header and
            // helper calls moves the sections on screen.
            showAnalogsBlocks(state, imageLoader)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The screen has no state; only a marker value is written
        dest.writeInt(1)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<ProductCardSampleScreen> =
            object : android.os.Parcelable.Creator<ProductCardSampleScreen> {
                override fun createFromParcel(parcel: android.os.Parcel): ProductCardSampleScreen {
                    // Reads back the marker int to keep the parcel's position in step with
                    // writeToParcel, then returns a new, empty screen.
                    parcel.readInt()
                    return ProductCardSampleScreen()
                }

                // Required by the Parcelable contract to create typed arrays; every slot starts as
                // null.
                override fun newArray(size: Int): Array<ProductCardSampleScreen?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
