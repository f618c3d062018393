/*
 * Holds ready-made composable lambdas in a singleton object, so each block is created once when
 * the object initializes and the same instance is reused on every recomposition. Most fields build
 * a coloured, full-width column of bordered text cells with a 200.dp header cell on top, meant to
 * be passed as an item of a lazy list through their LazyItemScope receiver. The separator lambda
 * sits between those blocks, and the button lambda supplies a label for a row-shaped slot.
 */
package tabs

import androidx.compose.runtime.Composable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsTabsBar {
    // Thin full-width separator between the tab blocks.
    var spacerItem: @Composable LazyItemScope.() -> Unit =
        @Composable {
            // fillMaxWidth first fixes both width bounds to the incoming maximum, so the later
            // width(1.dp) is coerced into that range and the spacer still spans the full width; no
            // height is set.
            Spacer(modifier = Modifier.fillMaxWidth().width(1.dp))
        }
        /**
         * The getter stays public so callers can hand this lambda to a list, while only this
         * object can replace it.
         */
        private set

    // Table-like block: header cell, first value cell and a row of two more cells.
    private var firstTabItem: @Composable LazyItemScope.() -> Unit =
        @Composable {
            // The background sits under all the cells; the fixed 200.dp on the header and first
            // value cell keeps them the same width as the matching cells in the other blocks.
            Column(modifier = Modifier.background(Color.Cyan).fillMaxWidth()) {
                Text(
                    text = "Товары",
                    modifier = Modifier.border(BorderStroke(1.dp, Color.Magenta)).width(200.dp),
                )
                Text(
                    text = "1-1",
                    modifier = Modifier.border(BorderStroke(1.dp, Color.Gray)).width(200.dp),
                )
                // Neither cell in this row has a width modifier, so each one is only as wide as
                // its text.
                Row {
                    Text(
                        text = "1-2",
                        modifier = Modifier.border(BorderStroke(1.dp, Color.Blue)),
                    )
                    Text(
                        text = "1-3",
                        modifier = Modifier.border(BorderStroke(1.dp, Color.LightGray)),
                    )
                }
            }
        }

    /**
     * Same layout as the first block, on a white background.
     */
    private var secondTabItem: @Composable LazyItemScope.() -> Unit =
        @Composable {
            Column(modifier = Modifier.background(Color.White).fillMaxWidth()) {
                Text(
                    text = "Адрес",
                    modifier = Modifier.border(BorderStroke(1.dp, Color.Magenta)).width(200.dp),
                )
                Text(
                    text = "2-1",
                    modifier = Modifier.border(BorderStroke(1.dp, Color.Gray)).width(200.dp),
                )
                Row {
                    Text(
                        text = "2-2",
                        modifier = Modifier.border(BorderStroke(1.dp, Color.Blue)),
                    )
                    Text(
                        text = "2-3",
                        modifier = Modifier.border(BorderStroke(1.dp, Color.LightGray)),
                    )
                }
            }
        }

    // Header cell followed by two narrower value cells, without a nested row.
    private var thirdTabItem: @Composable LazyItemScope.() -> Unit =
        @Composable {
            // Although the value cells are 100.dp wide, they are direct children of the Column, so
            // they stack vertically rather than sitting side by side.
            Column(modifier = Modifier.background(Color.Green).fillMaxWidth()) {
                Text(
                    text = "Дата доставки",
                    modifier = Modifier.border(BorderStroke(1.dp, Color.Magenta)).width(200.dp),
                )
                Text(
                    text = "3-1",
                    modifier = Modifier.border(BorderStroke(1.dp, Color.Gray)).width(100.dp),
                )
                Text(
                    text = "3-2",
                    modifier = Modifier.border(BorderStroke(1.dp, Color.Gray)).width(100.dp),
                )
            }
        }

    /**
     * Same shape as the first block, except that the last cell has a black border.
     */
    private var fourthTabItem: @Composable LazyItemScope.() -> Unit =
        @Composable {
            Column(modifier = Modifier.background(Color.LightGray).fillMaxWidth()) {
                Text(
                    text = "Способ получения",
                    modifier = Modifier.border(BorderStroke(1.dp, Color.Magenta)).width(200.dp),
                )
                Text(
                    text = "4-1",
                    modifier = Modifier.border(BorderStroke(1.dp, Color.Gray)).width(200.dp),
                )
                Row {
                    Text(
                        text = "4-2",
                        modifier = Modifier.border(BorderStroke(1.dp, Color.Blue)),
                    )
                    Text(
                        text = "4-3",
                        modifier = Modifier.border(BorderStroke(1.dp, Color.Black)),
                    )
                }
            }
        }

    /**
     * The RowScope receiver lets this label fill a Row-based content slot, such as a Material
     * button's content; it only draws text, so any click handling has to come from the container.
     */
    private var button: @Composable RowScope.() -> Unit =
        @Composable {
            Text(text = "Переключить блок")
        }
}
