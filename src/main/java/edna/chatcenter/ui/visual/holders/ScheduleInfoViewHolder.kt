/*
 * Displays a schedule notice as an icon next to a text inside the chat list. Styling runs once in
 * init through a ViewFabric taken from the service locator. bind only changes the text, so a
 * recycled holder keeps the styling it got when built.
 */
package edna.chatcenter.ui.visual.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import edna.chatcenter.core.models.ScheduleInfo
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewFabric
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece

/**
 * Холдер для отображения информации о графике.
 */
internal class ScheduleInfoViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.ecc_item_schedule_info, parent, false),
) {

    private val icon: ImageView = itemView.findViewById(R.id.schedule_icon)
    private val text: TextView = itemView.findViewById(R.id.schedule_text)

    // Фабрика берётся из сервис-локатора при первом обращении
    private val viewFabric: ViewFabric by lazy {
        LocatorContext.locator.resolveInstance(ViewFabric::class).instance as ViewFabric
    }

    /**
     * Применяет тему к item'у.
     */
    private fun applyThemes() {
        viewFabric.apply(
            ViewWorkPiece(
                icon,
                itemView.context.getFlows().chatFlow.systemMessages.scheduleIcon
            ),
            ViewWorkPiece(
                text,
                itemView.context.getFlows().chatFlow.systemMessages.scheduleMessage
            )
        )
    }

    /**
     * This init follows the icon and text initializers, so both views exist before the themes are
     * applied.
     */
    init {
        applyThemes()
    }

    fun bind(scheduleInfo: ScheduleInfo) {
        // A null notification becomes an empty string. That clears any text left over from a
        // previous binding.
        text.text = scheduleInfo.notification.orEmpty()
    }
}
