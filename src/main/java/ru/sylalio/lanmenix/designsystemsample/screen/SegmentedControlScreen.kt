/*
 * Renders a scrolling showcase of segmented controls and tab components, drawing each size and tab
 * type with fixed labels and empty callbacks, so nothing on the screen changes state. Content
 * stacks a toolbar above a weighted column that scrolls and holds three sections: segmented
 * controls per size, tab bars per size, and one block of tab states per TabType. The class has no
 * fields, so it parcels itself as one constant int. The CREATOR reads that int back and returns a
 * fresh instance.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.compose.ifThenElse
import app.price.NoOpInteractionSource
import resources.R
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import segmentedcontrol.SegmentedControl
import segmentedcontrol.SegmentedControlSize
import tabs.TabSize
import tabs.TabType
import tabs.TabWithIcon
import tabs.TabWithIconState
import tabs.TabsBar
import tabs.TabsBarModel
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import toolbar.AppToolbar

/**
 * Every instance draws the same content, because there are no fields, so an instance rebuilt from
 * a parcel is equivalent to the one that was written.
 */
class SegmentedControlScreen : ParcelableScreen {
    @Composable
    override fun Content() {
        // The background comes after systemBarsPadding, so white fills only the area inside the
        // system bars, not the area behind them.
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding().background(ColorTokens.colorWhite)) {
            AppToolbar("Segmented Control")
            // weight(1f) gives this column the height left under the toolbar, so the toolbar stays
            // in place and only this column scrolls.
            Column(
                modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                // The M header gets 24dp of top padding and the L header gets 40dp, which sets the
                // L group further apart from the last M control above it.
                listOf(SegmentedControlSize.M, SegmentedControlSize.L).forEach { size ->
                    Text(
                        text = size.name,
                        modifier = Modifier
                            .padding(top = (if (size == SegmentedControlSize.M) 24 else 40).dp)
                            .padding(horizontal = 8.dp),
                        color = ColorTokens.colorTextPrimary,
                        fontWeight = FontWeight.Bold,
                        style = Typography.titleMedium)
                    // Each size shows the same control with five, four, three and then two
                    // segments; the label count is the only difference between these four calls.
                    SegmentedControl(
                        labels = listOf("Text", "Text", "Text", "Text", "Text"),
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .padding(horizontal = 8.dp),
                        size = size)
                    SegmentedControl(
                        labels = listOf("Text", "Text", "Text", "Text"),
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .padding(horizontal = 8.dp),
                        size = size)
                    SegmentedControl(
                        labels = listOf("Text", "Text", "Text"),
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .padding(horizontal = 8.dp),
                        size = size)
                    SegmentedControl(
                        labels = listOf("Text", "Text"),
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .padding(horizontal = 8.dp),
                        size = size)
                }
                // The primary color and titleLarge mark this as a section heading, above the
                // size-group headers drawn in titleMedium.
                Text(
                    text = "Tabs",
                    modifier = Modifier
                        .padding(top = 48.dp)
                        .padding(horizontal = 8.dp),
                    color = ColorTokens.colorPrimary,
                    fontWeight = FontWeight.Bold,
                    style = Typography.titleLarge)
                // Keys come from the index (tab0 to tab3), so the four blocks stay distinct even
                // though every title is "Text". This model is not remembered, so it is built again
                // on each recomposition of this column.
                val tabsModel = TabsBarModel(
                    data = List(4) { TabsBarModel.Block("Text", key = "tab$it") {} })
                listOf(TabSize.M, TabSize.L).forEach { tabSize ->
                    Row(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .padding(horizontal = 8.dp),
                        verticalAlignment = Alignment.CenterVertically) {
                        // The 18dp minimum width keeps both bars starting at the same x, as long
                        // as the M and L labels each fit within 18dp.
                        Text(
                            text = tabSize.name,
                            modifier = Modifier.widthIn(min = 18.dp),
                            color = ColorTokens.colorTextSecondary,
                            fontWeight = FontWeight.Bold,
                            style = Typography.bodyMedium)
                        // All bars share one model; copy pins selected to 0, and the empty
                        // onSelectedTabChange means the selection never moves.
                        TabsBar(
                            modifier = Modifier.padding(start = 36.dp).height(48.dp),
                            size = tabSize,
                            model = tabsModel.copy(selected = 0),
                            onSelectedTabChange = {})
                    }
                }
                // There is one section per TabType entry, so a new entry gets a section without
                // changes here.
                TabType.entries.forEach { style ->
                    Column(
                        modifier = Modifier
                            .padding(top = 48.dp)
                            // The secondary style is shown on its own background
                            .ifThenElse(
                                style == TabType.SECONDARY,
                                { Modifier.background(ColorTokens.colorBackgroundAlt).padding(8.dp) },
                                { Modifier.padding(horizontal = 8.dp) })) {
                        // For example, SECONDARY becomes "secondary" and then "Secondary".
                        Text(
                            text = style.name.lowercase().replaceFirstChar { it.uppercase() },
                            color = ColorTokens.colorTextPrimary,
                            style = Typography.titleMedium)
                        // The hint string drives all per-row state, so these literals must match
                        // the comparisons below exactly. For example, "Disabled" gives isActive
                        // false, isEnabled false and a NoOpInteractionSource, while "Active" gives
                        // isActive true and isEnabled true.
                        listOf("Default", "Active", "Hover", "Disabled").forEach { hint ->
                            Row(
                                modifier = Modifier.padding(top = 16.dp),
                                verticalAlignment = Alignment.CenterVertically) {
                                Text(
                                    text = hint,
                                    color = ColorTokens.colorTextSecondary,
                                    style = Typography.bodyMedium)
                                // The weighted spacer takes the free width, which keeps the hint
                                // text at the start of the row and pushes the four tabs to the
                                // end.
                                Spacer(modifier = Modifier.weight(1f))
                                // The four tabs in a row show the variants in turn: title only,
                                // leading icon, ending icon, and icon without a title.
                                TabWithIcon(
                                    state = TabWithIconState(
                                        title = "Text",
                                        isActive = hint == "Active",
                                        isEnabled = hint != "Disabled",
                                        type = style),
                                    interactionSource = remember {
                                        // Only the Hover row gets a MutableInteractionSource,
                                        // which holds interactions such as hover. remember has no
                                        // keys, so each call site in each loop pass keeps its
                                        // first source for as long as that composition slot stays
                                        // in place.
                                        if (hint != "Hover") NoOpInteractionSource() else MutableInteractionSource()
                                    },
                                    onClick = {})
                                // The leading icon variant uses the same title and the same state
                                // flags as the plain tab.
                                TabWithIcon(
                                    modifier = Modifier.padding(start = 8.dp),
                                    state = TabWithIconState(
                                        title = "Text",
                                        isActive = hint == "Active",
                                        isEnabled = hint != "Disabled",
                                        type = style,
                                        leadingIconResId = R.drawable.ic_tab_sample),
                                    interactionSource = remember {
                                        if (hint != "Hover") NoOpInteractionSource() else MutableInteractionSource()
                                    },
                                    onClick = {})
                                // The ending icon variant differs from the previous tab only in
                                // which icon field is set.
                                TabWithIcon(
                                    modifier = Modifier.padding(start = 8.dp),
                                    state = TabWithIconState(
                                        title = "Text",
                                        isActive = hint == "Active",
                                        isEnabled = hint != "Disabled",
                                        type = style,
                                        endingIconResId = R.drawable.ic_tab_sample),
                                    interactionSource = remember {
                                        if (hint != "Hover") NoOpInteractionSource() else MutableInteractionSource()
                                    },
                                    onClick = {})
                                // No title is passed, so this tab relies on TabWithIconState's
                                // default title and shows the ending icon.
                                TabWithIcon(
                                    modifier = Modifier.padding(start = 8.dp),
                                    state = TabWithIconState(
                                        isActive = hint == "Active",
                                        isEnabled = hint != "Disabled",
                                        type = style,
                                        endingIconResId = R.drawable.ic_tab_sample),
                                    interactionSource = remember {
                                        if (hint != "Hover") NoOpInteractionSource() else MutableInteractionSource()
                                    },
                                    onClick = {})
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * The parcel payload is one int, and createFromParcel must read exactly one int so that reads
     * stay in step with writes.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The constant carries no data and only matches the single readInt in createFromParcel.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SegmentedControlScreen> =
            object : Parcelable.Creator<SegmentedControlScreen> {
                override fun createFromParcel(parcel: Parcel): SegmentedControlScreen {
                    // The value is discarded; reading it moves the parcel position past what
                    // writeToParcel wrote.
                    parcel.readInt()
                    return SegmentedControlScreen()
                }

                // Returns an array of the requested size with every slot null, as
                // Parcelable.Creator requires.
                override fun newArray(size: Int): Array<SegmentedControlScreen?> = arrayOfNulls(size)
            }
    }
}
