package app.decor

import android.content.Context
import com.google.android.flexbox.FlexboxLayoutManager

object FlexLayoutFactory {

    fun createLayoutManager(
        context: Context
    ): FlexboxLayoutManager = FlexboxLayoutManager(context).apply {
        // These three settings are applied to every layout manager this factory creates.
        k0(1)
        j0(0)
        i0(2)
    }
}
