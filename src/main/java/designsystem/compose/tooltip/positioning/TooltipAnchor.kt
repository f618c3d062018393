package designsystem.compose.tooltip.positioning

/** Where the tooltip sits: above the requester (TopCenter) or below it (BottomCenter, arrow on its top edge). */
enum class TooltipAnchor { TopCenter, BottomCenter }
