package edna.chatcenter.ui.visual.fragments

/**
 * Collection suspends until releaseFlow completes; each emission triggers the finish handling.
 */
internal suspend fun RecordingCallbacks.finishRecording(fragment: ChatFragment) {


	// отпускаем рекордер
	val releaseFlow = releaseRecorder()

	// начинаем его слушать
	releaseFlow.collect(RecordFinishCollector (fragment))
}
