/*
 * Shows the "searching for an operator" row with a progress loader. The loader's visibility and
 * tint are decided once, at construction. It is shown only when TEST_DATASTORE_URL yields null and
 * the theme enables the searching loader; otherwise it is gone. There is no bind, so the row never
 * changes after it is created.
 */
package edna.chatcenter.ui.visual.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.ui.BuildConfig
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.utils.applyColorFilter
import edna.chatcenter.ui.visual.utils.gone
import edna.chatcenter.core.chatUpdates.postExceptionToClientFlow
import edna.chatcenter.ui.visual.utils.visible

internal class SearchingConsultViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.ecc_item_searching_consult, parent, false)
) {

    init {
        // A non-null value counts as a test run. In that case the loader is hidden whatever the
        // theme says.
        val isTesting = BuildConfig.TEST_DATASTORE_URL.get() != null
        val loader = itemView.findViewById<ProgressBar>(R.id.progress)
        val searchingIsVisible = itemView.context.getFlows().chatFlow.systemMessages.showOperatorSearchingLoader
        if (!isTesting && searchingIsVisible) {
            loader.visible()

            val currentTheme = itemView.context.getFlows()
            val theme = currentTheme.searchFlow
            // A null searchLoaderColor skips tinting, and the loader keeps its default drawable
            // color. Otherwise the value is converted with toInt() and used as a color resource
            // id.
            theme.searchBar.searchLoaderColor?.let {
                try {
                    val resourceId = it.toInt()
                    // If the progress bar has no indeterminate drawable, nothing is tinted. A
                    // failed conversion or color lookup is logged and posted, and the loader stays
                    // untinted.
                    loader.indeterminateDrawable?.applyColorFilter(
                        ContextCompat.getColor(itemView.context, resourceId),
                    )
                } catch (ex: Exception) {
                    LoggerEdna.error(ex)
                    postExceptionToClientFlow(ex)
                }
            }
        } else {
            loader.gone()
        }
    }
}
