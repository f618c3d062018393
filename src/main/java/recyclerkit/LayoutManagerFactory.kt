package recyclerkit

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The layout manager of a row of chips (the course's intake times). */
object LayoutManagerFactory {
    fun create(context: Context): RecyclerView.LayoutManager =
        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
}
