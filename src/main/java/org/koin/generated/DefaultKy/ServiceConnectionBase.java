/*
 * Android service connection base that adds one mutable connected flag for subclasses.
 */
package org.koin.generated.DefaultKy;

import android.content.ServiceConnection;

public abstract class ServiceConnectionBase implements ServiceConnection {
	public boolean connected;
}
