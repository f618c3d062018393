package platform.mobile.clickstream.db.processor.entities

/**
 * The properties associated with a timing event, that are not part of the meta information.
 *
 * @param ownId Row Id.
 * @param metaId Meta Row Id.
 * @param profileId Profile containing the meta/base information.
 * @param isSending Is the timing event currently being sent.
 * @param eventAction Event action.
 * @param properties Custom key/values
 */
public data class TimingEventDBEntity(
    var ownId: Long = 0,
    var metaId: Int = 0,
    var profileId: Int = 0,
    var isSending: Boolean = false,
    var eventAction: String = "",
    var properties: Map<String, String>? = null,
)
