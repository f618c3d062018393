package dragging

object DragChecks {
    /** True while [controller] drags [dragId]. */
    @JvmStatic
    fun isActive(controller: DragController, dragId: Long): Boolean = dragId in controller.activeIds
}
