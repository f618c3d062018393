// Stand-in for the channel settings the SDK loads from its server (edna chat SDK; its core is not in the tree): the one setting the SDK code in the tree reads.
package edna.chatcenter.core.rest.models

/** [voiceRecordingEnabled] null leaves the choice to the app's chat config. */
class ChannelSettings(val voiceRecordingEnabled: Boolean? = null)
