/*
 * Runs the scanner as a separate activity and turns its answer into navigation. The screen itself
 * shows only a spinner and starts the scan once. Whatever the result, the screen pops itself, then
 * pushes an offer card if an offer came back. The source travels with the screen through its key
 * and its parcel, and is passed on to the offer screen.
 */
package ru.sylalio.lanmenix.catalogue

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.offer3.OfferNavigator
import app.offer4.ScreensInfo
import navigation.currentRouter
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.maincontainer.barcodeandvoice.BarCodeSearchActivity

/**
 * The barcode search that SearchNavigator opens on a tab: it starts the scanner (BarCodeSearchActivity, which looks
 * the code up in the catalogue) and, when the scan finds an offer, replaces itself with that offer's card; a
 * cancelled scan or one that found nothing just closes it.
 */
class BarcodeSearchScreen(private val source: Source) : ParcelableScreen {

    /**
     * The key differs per source, so barcode searches opened from different sources are distinct
     * screens.
     */
    override val key: String = "BarcodeSearchScreen:$source"

    @Composable
    override fun Content() {
        val router = currentRouter()
        val offerNavigator = koinInject<OfferNavigator>()
        val context = LocalContext.current
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            router.pop()
            // Offer id 0 means no offer. For example, a non-OK result with data gives null from
            // takeIf and so 0, and RESULT_OK without the extra also reads as 0.
            val offerId = result.data?.takeIf { result.resultCode == Activity.RESULT_OK }?.getIntExtra("extra_offer_id", 0) ?: 0
            if (offerId != 0) router.push(offerNavigator.map(ScreensInfo.OfferScreen(offerId = offerId, source = source)))
        }
        // Keyed on Unit, the scan starts when the content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { launcher.launch(Intent(context, BarCodeSearchActivity::class.java)) }
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }

    override fun describeContents(): Int = 0

    /**
     * The parcel holds only the source's enum name, which createFromParcel reads back with
     * valueOf, so both sides must keep that one field in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(source.name)

    companion object CREATOR : Parcelable.Creator<BarcodeSearchScreen> {
        override fun createFromParcel(parcel: Parcel) = BarcodeSearchScreen(Source.valueOf(parcel.readString()!!))
        override fun newArray(size: Int): Array<BarcodeSearchScreen?> = arrayOfNulls(size)
    }
}
