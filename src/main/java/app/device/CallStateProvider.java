package app.device;

/**
 * An interface representing the state of the device phone call state.
 */
public interface CallStateProvider
{

	/**
	 * The state of the phone call.
	 */
	enum CallState {
		Invalid,
		Normal,
		Ringtone,
		InCall,
		InVoipCall,
		CallScreen,
	}

	/**
	 * Listener interface for call state events.
	 */
	interface CallStateListener
	{
		/**
		 * Callback for when the state of the phone call changes.
		 * @param newState The new state of the call.
		 */
		void onStateChanged(CallState newState);

		/**
		 * Percentage of progress; no range is enforced by this interface.
		 */
		void onProgress(int percentage);

	}

	/**
	 * Returns the current call state.
	 * @return One of a set of enumerated call states.
	 */
	CallState currentState();

	/**
	 * Adds a call state listener to receive call state events.
	 * @param listener The call state listener to add.
	 */
	void addListener(CallStateListener listener);

	/**
	 * Removes a call state listener to no longer receive call state events.
	 * @param listener The call state listener to remove.
	 */
	void removeListener(CallStateListener listener);

	/**
	 * Stops listening for call state events.
	 */
	void stop();

}
