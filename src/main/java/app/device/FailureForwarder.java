/*
 * Adapts a Play services task failure to LocationCallbacks.fail, passing the stored requester, a
 * null second argument and the exception.
 */
package app.device;

import com.google.android.gms.tasks.OnFailureListener;

import http.Callback;

public final class FailureForwarder implements OnFailureListener
{

	public final LocationCallbacks requester;

	public FailureForwarder(LocationCallbacks requester, Callback callback)
	{
		this.requester = requester;
	}

	@Override
	public final void onFailure(Exception e)
	{
		LocationCallbacks.fail(requester, null, e);
	}

}
