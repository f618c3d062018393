/*
 * Shows a bottom sheet with the bonus balance and a row for each positive accrual, built from
 * SbBonusesScreenModel state: a loading indicator until the state is Data, then a lazy list. The
 * source field controls behaviour in two places. MAIN sends a Start event to the model, and
 * PROFILE adds a button that opens link in another activity. Effects are collected while the
 * lifecycle is STARTED and pop the router on PopOnEvent. When the sheet leaves composition it
 * posts a Unit result under tag, and the screen parcels its three fields in a fixed order.
 */
package ru.sylalio.lanmenix.maincontainer.dialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import bonuses.Bonus
import bottomsheet.EaptekaGenericBottomSheetContent
import buttons.Button
import entry.Source
import events.SingleEvent
import resources.R as IconsR
import loading.LoadingIndicator
import logging.Logger
import navigation.rememberResultBuffer
import navigation.rememberRouter
import navigation.rememberViewModel
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ru.sylalio.lanmenix.maincontainer.screenmodel.SbBonusesScreenModel
import strings.R as StringsR
import textstyles.body
import textstyles.bodyMedium
import textstyles.caption
import theme.colorBorder
import theme.colorPrimary
import theme.typography

/**
 * The screen implements ParcelableScreen, so its constructor arguments are everything that
 * survives parcelling. The link value is read only by the PROFILE button. The tag value keys the
 * result posted on dispose.
 */
class SberBonusesBottomSheetDialogScreen(
    private val source: Source,
    private val link: String,
    val tag: String
) : ParcelableScreen {

    @Composable
    override fun Content() {
        val logger = koinInject<Logger>()
        val viewModel = rememberViewModel<SbBonusesScreenModel>()
        val state by viewModel.state.collectAsStateWithLifecycle()
        val router = rememberRouter()
        val resultBuffer = rememberResultBuffer()

        // This call runs directly in composition rather than inside an effect, so it repeats on
        // every recomposition of Content while source is MAIN. Other sources never send Start from
        // here.
        if (source == Source.MAIN) {
            viewModel.onEvent(SbBonusesScreenModel.ScreenEvent.Start)
        }

        val context = LocalContext.current

        EaptekaGenericBottomSheetContent(showCloseButton = false, isScrollable = false) {
            // State is copied into a local so the `is` branch can smart-cast it, which a delegated
            // `by` property does not allow.
            when (val currentState = state) {
                is SbBonusesScreenModel.State.Data -> {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 32.dp),
                    ) {
                        item {
                            // The active flag picks between the two header drawables. Crop fills
                            // the full width at a fixed 100dp height.
                            Image(
                                painter = painterResource(
                                    if (currentState.active) IconsR.drawable.ic_bonus_on else IconsR.drawable.ic_bonus_off
                                ),
                                contentDescription = stringResource(StringsR.string.bonus_icon),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(100.dp),
                                contentScale = ContentScale.Crop,
                            )
                        }
                        item { Spacer(modifier = Modifier.height(8.dp)) }
                        item {
                            // The total is formatted into the resource, and then its first
                            // occurrence in the result is bolded. For example, with a total of 150
                            // and the text "You have 150 bonuses", index is 9 and endIndex is 12.
                            // The output is "You have ", then a bold "150", then " bonuses". The
                            // resource must contain the number's text, otherwise index is -1 and
                            // substring throws.
                            val bonusAmount = currentState.bonuses.total
                            val bonusText = stringResource(id = StringsR.string.bonus_amount, bonusAmount.toString())
                            val bonusAmountText = bonusAmount.toString()
                            val index = bonusText.indexOf(bonusAmountText)
                            val endIndex = index + bonusAmountText.length
                            val annotatedString = buildAnnotatedString {
                                append(bonusText.substring(0, index))
                                withStyle(
                                    style = SpanStyle(
                                        color = colorPrimary,
                                        fontWeight = FontWeight.Bold
                                    )
                                ) {
                                    append(bonusAmountText)
                                }
                                append(bonusText.substring(endIndex))
                            }
                            Text(
                                text = annotatedString,
                                style = typography.body,
                                modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 24.dp),
                            )
                        }
                        // Only bonuses with an amount above zero get a row, so an empty or
                        // all-zero list shows only the header and spacers.
                        items(currentState.bonuses.items.filter { it.amount > 0 }) { bonus: Bonus ->
                            val percent = bonus.percent.toInt()
                            // The amount goes through Double and then toInt, which truncates
                            // toward zero, so 12.7 is shown as 12 in both strings.
                            val amount = bonus.amount.toDouble()
                            val percentText = stringResource(id = StringsR.string.bonus_percent, percent.toString())
                            val accrualText = stringResource(id = StringsR.string.bonus_accrual, amount.toInt())
                            val accrualAmountText =
                                stringResource(id = StringsR.string.bonus_accrual_amount, amount.toInt())
                            // The bold part is located inside the full accrual text. Only the text
                            // before the match and the match itself are appended, so anything
                            // after the match is not shown. For example, if accrualText is
                            // "Accrued 12 pts" and the match is "12 pts", the result is "Accrued "
                            // followed by a bold "12 pts". If there is no match, index is -1 and
                            // substring throws.
                            val index = accrualText.indexOf(accrualAmountText)
                            val annotatedString = buildAnnotatedString {
                                append(accrualText.substring(0, index))
                                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                    append(accrualAmountText)
                                }
                            }
                            // Modifier order matters here. The first padding spaces the rows apart
                            // outside the border, and the last padding insets the content inside
                            // the rounded border. The 48dp height includes the inner padding.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 24.dp, end = 24.dp, bottom = 8.dp)
                                    .height(48.dp)
                                    .border(1.dp, colorBorder, RoundedCornerShape(24.dp))
                                    .padding(8.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The Box stacks the badge image and the percent text, and both
                                // are centred so the percent sits on top of the badge.
                                Box(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .padding(horizontal = 4.dp),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    // The fillParentMaxHeight call below resolves against the
                                    // enclosing LazyItemScope, so it asks for the list viewport's
                                    // height. The Row's fixed 48dp then limits what it actually
                                    // receives.
                                    Image(
                                        painter = painterResource(IconsR.drawable.ic_bonus_badge),
                                        contentDescription = null,
                                        modifier = Modifier.fillParentMaxHeight(),
                                    )
                                    Text(
                                        text = percentText,
                                        modifier = Modifier.padding(horizontal = 4.dp),
                                        color = colorPrimary,
                                        textAlign = TextAlign.Center,
                                        style = typography.bodyMedium,
                                    )
                                }
                                Text(
                                    text = annotatedString,
                                    modifier = Modifier.padding(start = 16.dp),
                                    style = typography.caption,
                                )
                            }
                        }
                        item { Spacer(modifier = Modifier.height(8.dp)) }
                        // The external-link button is added only for PROFILE, and it appears after
                        // the spacer that follows the bonus rows.
                        if (source == Source.PROFILE) {
                            item {
                                Button(
                                    text = stringResource(id = StringsR.string.profile_button),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 24.dp),
                                    onClick = {
                                        if (link.isBlank()) {
                                            // A blank link opens nothing and is only logged.
                                            logger.log(LogErrorType.CustomError("ProfileFragment: empty link"))
                                        } else {
                                            try {
                                                // Uri.parse does not validate the link. If no
                                                // installed activity can handle ACTION_VIEW for the
                                                // URI, the exception is logged instead of
                                                // propagating.
                                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                                            } catch (e: ActivityNotFoundException) {
                                                logger.log(LogErrorType.CustomError("ProfileFragment: ${e.message}"))
                                            }
                                        }
                                    },
                                )
                            }
                        }
                    }
                }

                else -> {
                    // Every state other than Data, whatever it is, shows this fixed-height loader.
                    LoadingIndicator(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(160.dp),
                    )
                }
            }
        }

        val effects = viewModel.effects
        val lifecycleOwner = LocalLifecycleOwner.current
        // The effect is keyed on the effects object, so collection restarts only if the model
        // exposes a different flow. The repeatOnLifecycle call stops collecting below STARTED and
        // resumes when the lifecycle returns.
        LaunchedEffect(effects) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effects.collect {
                    // The getContentIfNotHandled call consumes the event, so a PopOnEvent that has
                    // already been handled does not pop a second time. Null emissions and every
                    // other effect type are ignored.
                    if (it?.getContentIfNotHandled() is SbBonusesScreenModel.ScreenEffect.PopOnEvent) {
                        router.pop()
                    }
                }
            }
        }

        // The Unit key means this effect is set up once. Its disposal runs only when Content
        // leaves composition, not on recomposition. The flow key combines the Unit class name with
        // tag.
        DisposableEffect(Unit) {
            onDispose {
                // Delivers a Unit result under this screen's tag when the sheet leaves composition
                resultBuffer.createFlow(Unit::class.java.name, tag).post(SingleEvent(Unit))
            }
        }
    }

    /**
     * Returning 0 means the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    /**
     * Fields are written as source name, link and tag. createFromParcel reads them back in exactly
     * this order, so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source.name)
        dest.writeString(link)
        dest.writeString(tag)
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which the Android
     * Parcelable machinery looks up by that name.
     */
    companion object CREATOR : Parcelable.Creator<SberBonusesBottomSheetDialogScreen> {
        /**
         * Each `!!` throws if a null string was read. Source.valueOf throws
         * IllegalArgumentException for a name that matches no enum constant.
         */
        override fun createFromParcel(parcel: Parcel): SberBonusesBottomSheetDialogScreen {
            return SberBonusesBottomSheetDialogScreen(
                source = Source.valueOf(parcel.readString()!!),
                link = parcel.readString()!!,
                tag = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SberBonusesBottomSheetDialogScreen?> {
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires.
            return arrayOfNulls(size)
        }
    }
}
