package app.device;

import http.Callback;

/**
 * Runs on the main looper; it starts location updates and hands the given callback on.
 */
public final class LocationStartRunnable implements Runnable
{

	public final LocationSignalProvider.LocationRequester requester;
	public final Callback callback;

	public LocationStartRunnable(LocationSignalProvider.LocationRequester requester, Callback callback)
	{
		this.requester = requester;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		LocationSignalProvider.LocationRequester.start(requester, callback);
	}

}
