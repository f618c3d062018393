/*
 * Shared base for voice message list items: it styles the play/pause button, swaps in a loader
 * animation while a voice file downloads, and fills the duration label once the file is ready.
 * subscribeForVoiceMessageDownloaded collects the file's download-complete flow on the main
 * thread, copies the new uri, stops the loader and calls initVoiceData. initVoiceData reads the
 * duration on an IO scope and passes it to updateDuration on the main thread. Subclasses supply
 * the views, file list, progress and playing-state updates. Each tracked job is cancelled before a
 * replacement is launched.
 */
package edna.chatcenter.ui.visual.holders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import edna.chatcenter.core.media.FileDescriptionMediaPlayer
import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.animations.LoaderAnimations
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.LoaderChatStyle
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.loader.LoaderContainer
import edna.chatcenter.ui.visual.utils.visible
import edna.chatcenter.ui.visual.extensions.withMainThread
import edna.chatcenter.ui.visual.views.formatAsDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class VoiceMessageBaseHolder(itemView: View, private val fdMediaPlayer: FileDescriptionMediaPlayer,  private val isIncoming: Boolean):
    BaseHolder(itemView) {

    /**
     * Collector of the current file's download flow, replaced on each subscribe so a rebound
     * holder stops reacting to the previous file.
     */
    private var downloadJob: Job? = null
    /**
     * Pending duration read, cancelled when initVoiceData runs again.
     */
    private var durationJob: Job? = null

    private val loadersAnimation = LoaderAnimations()
    /**
     * IO scope used by initVoiceData; only the job it returns is tracked.
     */
    val scope = CoroutineScope(Dispatchers.IO)
    protected val buttonPlayPause: ImageButton = itemView.findViewById(R.id.voiceMessageButtonPlayPause)
    protected val playPauseStyle: IconButtonChatStyle = if (isIncoming) getFlows(itemView.context).chatFlow.incomeMessages.voice.playPauseButton else getFlows(itemView.context).chatFlow.outcomeMessages.voice.playPauseButton

    init {
        viewFabric.apply(ViewWorkPiece(buttonPlayPause,playPauseStyle))
    }

    private fun applyThemes(){
        setDefaultButtonPlayPauseView()
    }

    /**
     * Styles the button as a LoaderContainer, picking the incoming or outgoing loader by
     * isIncomingMessage() rather than the constructor flag.
     */
    private fun setDefaultButtonPlayPauseView(){
        buttonPlayPause.let {
            val loader: LoaderChatStyle = if (this.isIncomingMessage()) getFlows(
                this.itemView.context
            ).chatFlow.incomeMessages.voice.loader  else getFlows(this.itemView.context).chatFlow.outcomeMessages.voice.loader
            viewFabric.apply(ViewWorkPiece(LoaderContainer(it),loader))
        }
    }

    /**
     * Returns 1 when playing and 0 otherwise, so getImageState(true) gives 1.
     */
    protected fun getImageState(isPlaying: Boolean): Int = if(isPlaying) {
        1
    } else {
        0
    }

    companion object {
         /**
          * Marks the button while the loader runs; stopLoader clears it.
          */
         var loadingStateTag: String = "loading"
    }

    abstract val files: List<FileDescription>
    protected abstract val voiceMessage:ViewGroup
    abstract fun init(maxValue: Int, progress: Int, isPlaying: Boolean)

    fun initVoiceData(fileDescription: FileDescription) {
            // Duration is read off the main thread, the label is updated on it
            durationJob?.cancel()
            durationJob = scope.launch {
                    // Any failure creating the temporary player becomes null, and the duration
                    // label is then left unchanged.
                    val duration = kotlin.runCatching {
                        fdMediaPlayer.createTempMediaPlayer(fileDescription)?.duration
                    }.getOrNull()
                if (duration != null) {
                    withContext(Dispatchers.Main) { updateDuration(duration.formatAsDuration()) }
                }
            }
    }


    abstract fun resetProgress()

    abstract fun setFiles(fileList: List<FileDescription>)

    fun startLoader(){
        // Every step touches views, so the whole sequence runs on the main thread.
        withMainThread {
            voiceMessage.visible()
            applyThemes()
            buttonPlayPause.tag = VoiceMessageBaseHolder.loadingStateTag
            prepareAnimation(buttonPlayPause, isIncomingMessage())
            loadersAnimation.startLoader(buttonPlayPause)
        }
    }

    fun stopLoader(){
        withMainThread {
            loadersAnimation.stopAllLoaders(false)
            // The loader styling from applyThemes is replaced by the normal play/pause style.
            viewFabric.apply(ViewWorkPiece(buttonPlayPause,playPauseStyle))
            buttonPlayPause.tag = ""
        }
    }

    fun subscribeForVoiceMessageDownloaded(voiceFile: FileDescription) {
        downloadJob?.cancel()
        downloadJob = CoroutineScope(Dispatchers.Main).launch {
            voiceFile.onDownloadCompleteFlow.collect {
                // The uri is copied before initVoiceData so the duration read sees the downloaded
                // file's uri.
                voiceFile.fileUri = it.fileUri
                stopLoader()
                initVoiceData(voiceFile)
            }
        }
    }
    abstract fun updateIsPlaying(isPlaying: Boolean)

    abstract fun updateProgress(progress: Int)


    abstract fun updateDuration(duration: String)



}
