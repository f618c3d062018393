/*
 * Returns the last item timestamp stored in the controller's database, possibly null.
 */
package edna.chatcenter.ui.visual.controllers

internal fun ChatController.lastTimestampDef(): Long? {
    return database.getLastItemTimestamp()
}
