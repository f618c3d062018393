/*
 * Shows a block asking the user to approve or deny resolving the thread, with two separator lines
 * around it. The constructor inflates the layout, and init styles the three labels and the
 * separators once. bind only wires clicks: approve calls onResolveThreadClick(true) and deny calls
 * it with false. A recycled holder keeps its first styling, because bind never restyles.
 */
package edna.chatcenter.ui.visual.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.adapters.ChatAdapter
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece
import edna.chatcenter.core.chatUpdates.postExceptionToClientFlow

/**
 * Холдер для отображения блока запроса на закрытие обращения.
 */
internal class RequestResolveThreadViewHolder(parent: ViewGroup) : BaseHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.ecc_item_request_resolve_thread, parent, false)
) {
    override val isIncomingMessage: Boolean = true
    private val approveRequest: TextView = itemView.findViewById(R.id.approve_request)
    private val denyRequest: TextView = itemView.findViewById(R.id.deny_request)
    private val requestToResolveThread = itemView.findViewById<TextView>(R.id.request_to_resolve_thread)

    /**
     * Применяет тему к тексту блока запроса и цвет к разделителям.
     */
    private fun applyThemes() {
        val context = itemView.context
        val theme = context.getFlows().chatFlow.systemMessages
        // viewFabric is inherited from BaseHolder. It applies each theme to the view paired with
        // it in a ViewWorkPiece.
        val themeFabric = viewFabric
        themeFabric.apply(
            ViewWorkPiece(this@RequestResolveThreadViewHolder.approveRequest, theme.approveRequest),
            ViewWorkPiece(this@RequestResolveThreadViewHolder.denyRequest, theme.denyRequest),
            ViewWorkPiece(this@RequestResolveThreadViewHolder.requestToResolveThread, theme.requestToResolve)
        )

        // separatorsColor is passed to ContextCompat.getColor as a color resource id. An id that
        // doesn't resolve throws, and the catch below handles that.
        val separatorsColor = context.getFlows().chatFlow.separatorsColor
        val topSeparator = itemView.findViewById<View>(R.id.top_separator)
        val bottomSeparator = itemView.findViewById<View>(R.id.bottom_separator)
        // Both separators share one try block. If coloring the top one throws, the bottom one
        // keeps its layout color.
        try {
            topSeparator.setBackgroundColor(ContextCompat.getColor(itemView.context, separatorsColor))
            bottomSeparator.setBackgroundColor(ContextCompat.getColor(itemView.context, separatorsColor))
        } catch (ex: Exception) {
            LoggerEdna.error(
                "RequestResolveThreadViewHolder, ошибка применения цветов разделителей",
                ex
            )
            // The failure is logged and posted to the client flow, but construction still finishes
            // and the block is shown.
            postExceptionToClientFlow(ex)
        }
    }

    /**
     * This init sits after the property initializers, so the three label fields are already set
     * when applyThemes runs. Moving it above them would hand null views to the fabric.
     */
    init {
        applyThemes()
    }

    /**
     * Each call replaces both click listeners, so a rebound holder reports only to the newest
     * callback.
     */
    fun bind(callback: ChatAdapter.Callback) {
        approveRequest.setOnClickListener {
            callback.onResolveThreadClick(true)
        }

        denyRequest.setOnClickListener {
            callback.onResolveThreadClick(false)
        }
    }
}
