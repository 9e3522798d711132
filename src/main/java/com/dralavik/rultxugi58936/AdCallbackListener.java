package com.dralavik.rultxugi58936;

/**
 * Callbacks from the ad SDK; errors come as plain message strings.
 */
public interface AdCallbackListener {

	void onAdError(String error);

	void onSDKIntegrationError(String error);

	// Smart wall

	void onSmartWallAdClosed();

	void onSmartWallAdShowing();

	/**
	 * Reports the opt-in dialog: first that it is showing, then whether the user accepted.
	 */
	public interface OptinListener {

		// Called when the opt-in dialog is showing
		void showingDialog();

		// Result of the opt-in dialog
		void optinResult(boolean result);
	}

	/**
	 * Lifecycle events of one mraid ad, from loading to close or error.
	 */
	public interface MraidCallbackListener {

		/**
		 * Called when a mraid ad is loaded
		 * */
		void onAdLoadedListener();

		/**
		 * Called when a mraid ad is loading
		 * */
		void onAdLoadingListener();

		/**
		 * Called when a mraid ad is clicked by user
		 * */
		void onAdClickListener();

		/**
		 * Called when a mraid ad is expanded
		 */
		void onAdExpandedListner();

		/**
		 * Called when a mraid ad is closed
		 */
		void onCloseListener();

		/**
		 * Called on errors
		 */
		void onErrorListener(String msg);

	}

}
