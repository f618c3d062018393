/*
 * Event carrying the TallaVoItem whose row was clicked.
 */
package tallavo

import listevents.ListEvent

class OpenItemEvent(val item: TallaVoItem) : ListEvent
