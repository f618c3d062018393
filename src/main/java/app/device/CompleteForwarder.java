/*
 * Adapts a Play services task completion to LocationCallbacks.complete, passing the stored
 * requester, a null second argument and the finished task.
 */
package app.device;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import http.Callback;

public final class CompleteForwarder implements OnCompleteListener
{

	public final LocationCallbacks requester;

	public CompleteForwarder(LocationCallbacks requester, Callback callback)
	{
		this.requester = requester;
	}

	@Override
	public final void onComplete(Task task)
	{
		LocationCallbacks.complete(requester, null, task);
	}

}
