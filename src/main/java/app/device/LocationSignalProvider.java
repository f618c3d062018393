/*
 * Collects the selected device probes into one bundle and returns it inside a list. When no last
 * known location exists and the screen probe has no current value, a GPS status of "0" is reported
 * as "2" and location updates may be requested. LocationRequester posts a LocationStartRunnable to
 * the main looper, which calls start and then requestUpdates. This object is the listener for
 * those updates and removes itself on the first fix.
 */
package app.device;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.signal.CachedValue;
import app.signal.ContextHolder2;
import app.signal.LocationUtils;
import app.signal.Permission;
import app.signal.PermissionUtils;

import bundle.SignalBundle;
import bundle.SignalBundleList;

import http.Callback;
import http.Clock;
import http.SignalKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

class LocationSignalProvider extends BaseProbe<SignalBundleList> implements ActionDispatcher, LocationListener
{

	/**
	 * Holds the probes in constructor order, so results are gathered in that order.
	 */
	private final List<BaseProbe<? extends Serializable>> providers;
	final Context context;
	private final ContextHolder2 config;
	private final LocationManager locationManager;
	/**
	 * Supplies the current time for the screen probe's cached-value lookup.
	 */
	private final Clock state;

	LocationSignalProvider(Set<SignalKey> keys, Context context, ContextHolder2 config, Clock state, LocationManager locationManager, BatterySignal batterySignal,
	                              NetworkSignal networkSignal, AudioSignal audioSignal, ScreenSignal screenSignal, StorageSignal storageSignal, LocationAccuracyProbe locationAccuracyProbe,
	                              ActivitySignal activitySignal, DeviceSignal deviceSignal, GpsStatusProbe gpsStatusProbe, TimestampSignal timestampSignal)
	{
		super(SignalKey.T);
		this.providers = new ArrayList<>();
		this.context = context;
		this.config = config;
		this.state = state;
		this.locationManager = locationManager;

		if (keys.contains(SignalKey.U))
		{
			providers.add(batterySignal);
		}
		if (keys.contains(SignalKey.V))
		{
			providers.add(networkSignal);
		}
		if (keys.contains(SignalKey.W))
		{
			providers.add(audioSignal);
		}
		if (keys.contains(SignalKey.Y))
		{
			providers.add(screenSignal);
		}
		if (keys.contains(SignalKey.X))
		{
			providers.add(storageSignal);
		}
		if (keys.contains(SignalKey.Z))
		{
			providers.add(locationAccuracyProbe);
		}
		if (keys.contains(SignalKey.u0))
		{
			providers.add(activitySignal);
		}
		if (keys.contains(SignalKey.v0))
		{
			providers.add(deviceSignal);
		}
		if (keys.contains(SignalKey.w0))
		{
			providers.add(gpsStatusProbe);
		}
		if (keys.contains(SignalKey.Timestamp))
		{
			providers.add(timestampSignal);
		}
	}

	@Override
	public SignalBundleList collect()
	{
		SignalBundleList bundle = super.collect();
		// Unlike the composite provider, a null base result throws NullPointerException here
		// instead of returning null.
		Objects.requireNonNull(bundle);

		SignalBundle bundleWithLocationDisabled = new SignalBundle();

		boolean screenOn = false;
		// screenOn turns true once a ScreenSignal probe has a non-null cached value for the
		// current time; that probe must also be a CachedValue, or the cast throws
		// ClassCastException.
		for (BaseProbe<? extends Serializable> probe : providers)
		{
			// Checks whether the screen probe holds a value for the current time.
			if (probe instanceof ScreenSignal)
			{
				final Object result = ((CachedValue)probe).getWithin(state.now());
				if (null != result)
				{
					screenOn = true;
					break;
				}
			}
		}

		// Because this bundle starts empty, a null result simply leaves the key absent.
		for (BaseProbe<? extends Serializable> collector : providers)
		{
			SignalKey key = collector.key();
			String keyName = key.name();

			try
			{
				Serializable signal = collector.collect();
				if (signal != null)
				{
					bundleWithLocationDisabled.put(keyName, signal);
				}
			}
			catch (FingerprintFailure e)
			{
				if (key.hasFailureValue())
				{
					bundleWithLocationDisabled.put(keyName, e.valueFor(key));
				}
				else
				{
					bundleWithLocationDisabled.remove(keyName);
				}
			}
		}

		// Without a last known location, a GPS status of "0" is reported as "2" and location updates are requested.
		if ((locationManager == null || LocationUtils.getBestLastKnownLocation(locationManager) == null) && !screenOn)
		{
			// This point is reached only with no best last known location (a null manager counts
			// as none) and screenOn false.
			for (BaseProbe<? extends Serializable> probe : providers)
			{
				if (probe instanceof GpsStatusProbe)
				{
					// The status must be stored as a String; a missing entry, as after a failure
					// with no failure value, leaves it unchanged.
					String gpsStatus = (String)bundleWithLocationDisabled.get(probe.key().name());
					if (gpsStatus != null && gpsStatus.equals("0"))
					{
						bundleWithLocationDisabled.put(probe.key().name(), "2");
						if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
						{
							// With a null callback no result is reported, and run only posts to
							// the main looper, so collect returns before any update request is
							// made.
							createJob(null).run();
						}
					}
				}
			}
		}

		bundle.add(bundleWithLocationDisabled);
		return bundle;
	}

	@Override
	protected SignalBundleList createBundle()
	{
		// The list is sized for the one bundle that collect appends.
		return new SignalBundleList(1);
	}

	@Override
	public Job createJob(final Callback callback)
	{
		return new LocationRequester(this, callback);
	}

	/**
	 * Updates are requested with this object as listener; the first received location ends the
	 * updates, and provider changes are ignored.
	 */
	@Override
	public void onLocationChanged(Location location)
	{
		// The manager is looked up again from the context, so removal does not depend on the
		// locationManager field.
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager != null)
		{
			// Removing this listener ends the updates from every provider it was registered with,
			// so the first fix from any of them stops them all.
			manager.removeUpdates(this);
		}
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	@Override
	public ContextHolder2 getConfig()
	{
		return config;
	}

	/**
	 * Job that starts location updates for its provider on the main thread and then reports the
	 * provider's key to the callback.
	 */
	static class LocationRequester extends Job
	{

		final LocationSignalProvider provider;
		final Callback callback;

		LocationRequester(LocationSignalProvider provider, Callback callback)
		{
			this.provider = provider;
			this.callback = callback;
		}

		@Override
		public void run()
		{
			// requestLocationUpdates with a listener and no looper needs a looper on the calling
			// thread, so the request is moved to the main looper.
			Handler mHandler = new Handler(Looper.getMainLooper());
			mHandler.post(new LocationStartRunnable(this, callback));
		}

		public static void start(LocationRequester requester, Callback callback)
		{
			requester.requestUpdates(callback);
		}

		private void requestUpdates(Callback callback)
		{
			try {
				LocationManager locationManager = (LocationManager) provider.context.getSystemService(Context.LOCATION_SERVICE);
				// Both fine and coarse location permissions are required; without either, no
				// updates are requested, but the callback still runs.
				if (locationManager != null &&
						PermissionUtils.hasPermission(provider.context, Permission.ACCESS_FINE_LOCATION.getName()) &&
						PermissionUtils.hasPermission(provider.context, Permission.ACCESS_COARSE_LOCATION.getName())) {
					boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
					boolean isPassiveEnabled = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
					boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
					if (isGPSEnabled || isNetworkEnabled || isPassiveEnabled) {
						if (isGPSEnabled) {
							// Each enabled provider uses a 10000 ms minimum interval and a 10000 m
							// minimum distance, with the provider itself as listener.
							locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10000, provider);
						}
						if (isPassiveEnabled) {
							locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 10000, 10000, provider);
						}
						if (isNetworkEnabled) {
							locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 10000, provider);
						}
					}
				}
			} catch (Exception e) {
				// Failures are ignored; the callback is still notified below.
			} finally {
				// Runs on success, on skipped requests and on any caught exception, so a non-null
				// callback always receives the provider key.
				if (callback != null) callback.onResult(provider.key());
			}
		}

	}

}
