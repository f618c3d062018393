package app.device;

import http.Callback;

/**
 * Runs on the main looper; it ignores the given callback and starts location updates with none.
 */
public final class LocationStartRunnable implements Runnable
{

	public final LocationSignalProvider.LocationRequester requester;

	public LocationStartRunnable(LocationSignalProvider.LocationRequester requester, Callback callback)
	{
		this.requester = requester;
	}

	@Override
	public final void run()
	{
		LocationSignalProvider.LocationRequester.start(requester, null);
	}

}
