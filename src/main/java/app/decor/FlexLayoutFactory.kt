/*
 * Builds a FlexboxLayoutManager that places items in horizontal rows, wraps them onto a new line
 * when a row is full and centres them across each line.
 */
package app.decor

import android.content.Context
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

object FlexLayoutFactory {

    fun createLayoutManager(
        context: Context
    ): FlexboxLayoutManager = FlexboxLayoutManager(context).apply {
        flexWrap = FlexWrap.WRAP
        flexDirection = FlexDirection.ROW
        alignItems = AlignItems.CENTER
    }
}
