/*
 * Renders a scrollable catalogue of design-system buttons and purchase controls, and makes the
 * screen parcelable. Content draws a toolbar above a scrolling column. For each colour set and
 * each of four sizes it shows a text-only button plus the three variants from CommonButtons; at
 * size M it adds a row with alternative colours where one exists. Two purchase sections follow,
 * the last holding per-size counters whose values live in remembered MutableIntState objects read
 * and written through getCounterValue and setCounterValue. Parceling writes one int and the
 * creator reads it back and builds a fresh instance, so no screen state crosses the parcel.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.ui2.ButtonColors
import app.ui2.ButtonColors.Ghost as GhostColors
import app.ui2.ButtonColors.Primary as PrimaryColors
import app.ui2.ButtonColors.Secondary as SecondaryColors
import app.ui2.ButtonColors.Tertiary as TertiaryColors
import app.ui2.ButtonSize
import app.ui2.SecondaryButton
import button.ButtonIconPosition
import button.ButtonWithIcon
import button.ButtonWithRoundSecondButton
import button.AppTextButton as TextOnlyButton
import offer.compose.BuyButtonState
import offer.compose.OfferBuyButton
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ui.offer.LanmenixBuyAmountButton as BuyAmountButton
import ui.offer.ProductSize
import toolbar.AppToolbar

/**
 * Holds no fields, so every instance renders the same catalogue and the parcel carries only a
 * single marker int.
 */
class ButtonsScreen : ParcelableScreen {

    /**
     * Stacks three button variants, each with a 24dp top gap and the caller's width: an icon
     * button with the icon on the right, one with the component's default icon position, and the
     * round-second-button variant. It is called from both the main size loop and the extra M row,
     * so a change here alters both.
     */
    @Composable
    private fun CommonButtons(size: ButtonSize, colors: ButtonColors, width: Dp) {
        ButtonWithIcon(
            buttonText = "Button Text",
            modifier = Modifier
                .padding(top = 24.dp).width(width),
            iconPosition = ButtonIconPosition.RIGHT,
            size = size,
            colors = colors,
            onClick = ::onFirstButtonClick,
        )

        ButtonWithIcon(
            buttonText = "Button Text",
            modifier = Modifier
                .padding(top = 24.dp).width(width),
            size = size,
            colors = colors,
            onClick = ::onSecondButtonClick,
        )

        // The empty text shows this variant with no label.
        ButtonWithRoundSecondButton(
            text = "",
            modifier = Modifier
                .padding(top = 24.dp).width(width),
            colors = colors,
            size = size,
            onClick = ::onThirdButtonClick,
        )
    }

    @Composable
    override fun Content() {
        // List order sets section order. TertiaryColors is referenced without parentheses, while
        // the other three are constructed with their default arguments.
        val colorsList = listOf(
            PrimaryColors(),
            SecondaryColors(),
            TertiaryColors, GhostColors(),
        )
        // Ordered largest to smallest and reused by both purchase sections, so reordering it
        // reorders every size block.
        val sizes = listOf(ButtonSize.XL, ButtonSize.L, ButtonSize.M, ButtonSize.S)

        // systemBarsPadding keeps the toolbar and content clear of the status and navigation bars;
        // the white background is applied after that padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(ColorTokens.colorWhite),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {

            AppToolbar(title = "Buttons")

            // weight(1f) gives this column the height left below the toolbar, which bounds
            // verticalScroll so the catalogue scrolls inside it.
            Column(
                modifier = Modifier
                    .weight(1.0f)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {
                // The first colour heading sits 24dp below the toolbar and later headings 80dp
                // below the previous section, e.g. index 0 gets 24dp and index 3 gets 80dp.
                colorsList.forEachIndexed { index, colors ->
                    val top = if (index > 0) 80.dp else 24.dp
                    // The heading is the runtime class's simple name; if simpleName is null,
                    // toString() yields the text "null".
                    Text(
                        text = colors::class.simpleName.toString(),
                        modifier = Modifier.padding(top = top),
                        color = ColorTokens.colorDisabled,
                        fontSize = 40.sp,
                        fontWeight = FontWeight.W400,
                    )

                    // XL and L buttons are 278dp wide, while M and S are 178dp wide.
                    sizes.forEach { size ->
                        val width = if (size == ButtonSize.XL || size == ButtonSize.L) 278.dp else 178.dp

                        Text(
                            text = size.name,
                            modifier = Modifier.padding(top = 24.dp),
                            color = ColorTokens.colorShadowDark,
                            style = Typography.titleSmall,
                        )

                        // Together with CommonButtons this gives four buttons per size in every
                        // colour section.
                        TextOnlyButton(
                            text = "Button Text",
                            modifier = Modifier
                                .padding(top = 16.dp).width(width),
                            size = size,
                            colors = colors,
                            onClick = ::onTextButtonClick,
                        )

                        CommonButtons(size = size, colors = colors, width = width)

                        // Only the M size gets a second row, built from the same colour family
                        // with different disabled and pressed colours.
                        if (size == ButtonSize.M) {
                            // Type checks pick the family. Any other colours, including
                            // TertiaryColors, fall to null, so a Tertiary M block shows four
                            // buttons while Primary, Secondary and Ghost show eight.
                            val secondColors = when(colors) {
                                is PrimaryColors -> {
                                    PrimaryColors(
                                        disabledBackgroundColor = ColorTokens.colorDisabled2,
                                        backgroundPressedColor = ColorTokens.colorMagentaPale2,
                                    )
                                }
                                is SecondaryColors -> {
                                    SecondaryColors(
                                        disabledContentColor = ColorTokens.colorDisabled2,
                                        pressedTextColor = ColorTokens.colorPurplePale,
                                        pressedBorderStrokeColor = ColorTokens.colorMagentaPale2,
                                        contentPressedColor = ColorTokens.colorPurplePale,
                                    )
                                }
                                is GhostColors -> {
                                    GhostColors(
                                        disabledContentColor = ColorTokens.colorDisabled2,
                                        pressedTextColor = ColorTokens.colorPurplePale,
                                        contentPressedColor = ColorTokens.colorPurplePale,
                                    )
                                }
                                else -> { null }
                            }

                            // A null result skips the extra row entirely.
                            if (secondColors != null) {
                                // Width is fixed at 178dp, matching the width already used for M.
                                SecondaryButton(
                                    text = "Button Text",
                                    modifier = Modifier
                                        .padding(top = 16.dp)
                                        .width(178.dp),
                                    size = size,
                                    colors = secondColors,
                                    onClick = ::onSecondaryButtonClick,
                                )

                                CommonButtons(size = size, colors = secondColors, width = 178.dp)
                            }
                        }
                    }
                }

                // Uses the same heading style and 80dp gap as the colour sections so purchase
                // controls read as a separate group.
                Text(
                    text = "Button Purchase",
                    modifier = Modifier.padding(top = 80.dp),
                    color = ColorTokens.colorDisabled,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.W400,
                )

                sizes.forEach { size ->
                    Text(
                        text = size.name,
                        modifier = Modifier.padding(top = 24.dp),
                        color = ColorTokens.colorShadowDark,
                        style = Typography.titleSmall,
                    )

                    // OfferBuyButton only shows XL and L, while
                    // BuyAmountButton only maps to M and S through ProductSize. Each of the four
                    // sizes therefore shows exactly one purchase control.
                    if (size == ButtonSize.XL || size == ButtonSize.L) {
                        // This branch runs only for XL and L, so the size conditional passes the
                        // loop's size through unchanged. The state shows one item in the cart out
                        // of three available, priced 100.0 against an old price of 300.0, and
                        // every callback is empty.
                        OfferBuyButton(
                            state = BuyButtonState(
                                active = true,
                                cartAmount = 1,
                                minBuyAmount = 1,
                                availableCount = 3,
                                price = 100.0,
                                oldPrice = 300.0,
                                isFavorite = false,
                                showFavouriteButton = false,
                                isNeedToNotify = false,
                                size = if (size == ButtonSize.XL) ButtonSize.XL else ButtonSize.L,
                            ),
                            onClick = {},
                            onMinusClick = {},
                            onPlusClick = {},
                            onFavoriteClick = {},
                            goToCartClick = {},
                            onNotifyClick = {},
                            modifier = Modifier.padding(top = 16.dp)
                        )
                    }

                    // Maps M to ProductSize.M and S to ProductSize.S. The amount is a constant 1
                    // and the change callback discards its arguments, so this section records no
                    // edits; reaching the limit calls the no-op onPurchaseClick.
                    if (size == ButtonSize.S || size == ButtonSize.M) {
                        BuyAmountButton(
                            amount = 1,
                            modifier = Modifier
                                .widthIn(min = 100.dp, max = 110.dp).padding(top = 16.dp),
                            size = if (size == ButtonSize.S) ProductSize.S
                            else ProductSize.M,
                            suffix = "",
                            onAmountChanged = { _, _, _ -> },
                            onLimitReached = ::onPurchaseClick,
                            max = Int.MAX_VALUE,
                            step = 1,
                        )
                    }
                }


                // Keeps M then S. Each pass remembers its own counter, starting at 1, by its
                // position in this fixed loop, so the two counters stay separate across
                // recompositions.
                sizes.filter { it != ButtonSize.XL && it != ButtonSize.L }.forEach { size ->
                    val counter = remember {
                        mutableIntStateOf(1)
                    }

                    Text(
                        text = size.name,
                        modifier = Modifier.padding(top = 24.dp),
                        color = ColorTokens.colorShadowDark,
                        style = Typography.titleSmall,
                    )

                    // The amount is read from the counter and onAmountChanged writes the new value
                    // back, so each change recomposes this button with the updated number. max is
                    // not passed, so the component's default limit applies.
                    BuyAmountButton(
                        amount = getCounterValue(counter),
                        modifier = Modifier
                            .widthIn(min = 100.dp, max = 110.dp).padding(top = 16.dp),
                        size = if (size == ButtonSize.S) ProductSize.S
                        else ProductSize.M,
                        suffix = "",
                        onAmountChanged = { value, _, _ -> setCounterValue(counter, value) },
                        onLimitReached = ::onCounterReset,
                        step = 1,
                    )
                }
            }
        }
    }

    private fun onTextButtonClick() {
        // no op
    }

    private fun onSecondaryButtonClick() {
        // no op
    }

    private fun onPurchaseClick() {
        // no op
    }

    /**
     * Reading intValue during composition subscribes the caller, so later writes to the same state
     * trigger recomposition.
     */
    private fun getCounterValue(counter: MutableIntState) = counter.intValue

    /**
     * Stores the value as given with no clamping; the limit is left to the amount component.
     */
    private fun setCounterValue(counter: MutableIntState, value: Int) {
        counter.intValue = value
    }

    private fun onCounterReset() {
        // no op
    }

    private fun onFirstButtonClick() {
        // no op
    }

    private fun onSecondButtonClick() {
        // no op
    }

    private fun onThirdButtonClick() {
        // no op
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Writes one int as the whole payload; createFromParcel must read exactly one int so any data
     * parceled after this screen stays aligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ButtonsScreen> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ButtonsScreen> {

        override fun createFromParcel(parcel: Parcel): ButtonsScreen {
            // Consumes the marker int without checking its value, keeping the read position
            // matched to writeToParcel.
            parcel.readInt()
            return ButtonsScreen()
        }

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(size: Int) = arrayOfNulls<ButtonsScreen>(size)
    }

}
