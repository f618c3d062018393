/*
 * Shows a bottom sheet with a QR code drawn from the screen model's content text, and shows an
 * error subtitle instead when the model reports an error or encoding fails. Content collects the
 * model state, builds the bitmap through createQrBitmap and logs a screen event on create. The
 * screen is Parcelable without real data: writeToParcel writes one int, and createFromParcel reads
 * it and returns a new instance.
 */
package ru.sylalio.lanmenix.bonuscard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import bottomsheet.EaptekaBottomSheetContent
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import events.ScreenEvent
import java.util.EnumMap
import org.koin.compose.currentKoinScope
import app.ui.compose.observeLifecycle
import logging.Logger
import model.BonusCardScreenModel
import app.resources2.ColorRes
import app.resources2.StringRes
import routing.getLocalBottomSheetState
import ru.sylalio.lanmenix.bonuscard.initializer.BonusCardDynamicModule
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.di.ModuleManager
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import screenmodel.rememberKoinScreenModel
import app.ui.DimensionUtils

class BonusCardScreen : ParcelableScreen {

    init {
        // Runs for every instance, including one rebuilt by createFromParcel, so the module is
        // registered again each time with replace = true.
        ModuleManager.register(BonusCardDynamicModule(), replace = true)
    }

    @Composable
    override fun Content() {
        val di = currentKoinScope()
        // Keyed on the scope, so the logger is looked up again only when the Koin scope changes.
        val logger = remember(di) { di.get<Logger>() }
        val screenModel = rememberKoinScreenModel<BonusCardScreenModel>()

        val state = screenModel.state.collectAsStateWithLifecycle()
        val context = LocalContext.current
        val router = getLocalBottomSheetState()

        // Not wrapped in remember, so the QR code is encoded again on every recomposition of
        // Content.
        val bitmap = createQrBitmap(state.value.content, logger, context)
        // Either condition hides the image and picks the error subtitle, so the image branch runs
        // only with a non-null bitmap.
        val qrIsNotLoaded = state.value.isError || bitmap == null

        observeLifecycle(onCreate = { logger.log(ScreenEvent("BonusCardScreen")) })

        val title = stringResource(StringRes.bonus_card_title)
        val subtitle = if (qrIsNotLoaded) {
            stringResource(StringRes.bonus_card_error)
        } else {
            stringResource(StringRes.bonus_card_description)
        }

        EaptekaBottomSheetContent(
            title = title,
            description = subtitle,
            showCloseButton = true,
        ) {
            if (!qrIsNotLoaded) {
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    modifier = Modifier
                        .padding(bottom = 40.dp)
                        .size(SIZE.dp)
                        .align(Alignment.CenterHorizontally),
                    contentDescription = null,
                )
            }
        }
    }

    private fun createQrBitmap(
        content: String,
        logger: Logger,
        context: Context
    ): Bitmap? = try {
        // Создание QR-кода
        val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
        // A zero margin drops ZXing's quiet zone, so the modules fill the whole square.
        hints[EncodeHintType.MARGIN] = 0 // Удаление поля
        val writer = MultiFormatWriter()
        // Asks for a square of dpToPx(SIZE) pixels, and the loop below uses the matrix's own width
        // and height.
        val bitMatrix =
            writer.encode(
                content,
                BarcodeFormat.QR_CODE,
                DimensionUtils.dpToPx(SIZE),
                DimensionUtils.dpToPx(SIZE),
                hints
            )
        val width = bitMatrix.width
        val height = bitMatrix.height
        // RGB_565 has no alpha, which is enough here because only opaque colours are written.
        val bitmap = createBitmap(width, height, Bitmap.Config.RGB_565)
        val color = ContextCompat.getColor(context, ColorRes.qr_code)

        // i is the x column and j the y row; set modules get the qr_code colour and all other
        // pixels are white.
        repeat(width) { i ->
            repeat(height) { j ->
                bitmap.setPixel(i, j, if (bitMatrix[i, j]) color else Color.WHITE)
            }
        }
        bitmap
    } catch (e: Exception) {
        // Any encoding or bitmap failure is logged with the content and turned into null, which
        // Content shows as the error state.
        logger.log(
            LogErrorType.CustomError(
                "Error when try createQrBitmap in " +
                        "BonusCardFragment for $content : $e"
            )
        )
        null
    }

    companion object {
        // Side of the QR code, in dp
        private const val SIZE = 263

        @JvmField
        val CREATOR = object : Parcelable.Creator<BonusCardScreen> {
            override fun createFromParcel(parcel: Parcel): BonusCardScreen {
                // Reads the int written by writeToParcel so the parcel position stays in step; its
                // value is ignored.
                parcel.readInt()
                return BonusCardScreen()
            }

            override fun newArray(size: Int): Array<BonusCardScreen?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        // Returns 0 because the parcel holds no file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the only value in the parcel, which createFromParcel reads back and ignores.
        dest.writeInt(1)
    }
}
