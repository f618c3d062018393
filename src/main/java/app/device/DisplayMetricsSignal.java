/*
 * Builds a bundle of display density values from the context's resources, adding only the fields
 * whose keys were requested.
 */
package app.device;

import android.content.Context;
import android.util.DisplayMetrics;

import bundle.SignalBundle;

import http.SignalKey;

import java.util.Set;

/**
 * Signal class representing details from the {@link DisplayMetrics} of the context's resources
 */
public class DisplayMetricsSignal extends BaseProbe<SignalBundle>
{

	private final Set<SignalKey> requestedKeys;
	private final Context context;

	DisplayMetricsSignal(Set<SignalKey> requestedKeys, Context context)
	{
		super(SignalKey.E);
		this.requestedKeys = requestedKeys;
		this.context = context;
	}

	@Override
	protected SignalBundle createBundle()
	{
		SignalBundle bundle = new SignalBundle();
		// Metrics are read on each createBundle call, so they match the resources at that moment;
		// with none of the three keys requested the bundle comes back empty.
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

		if (requestedKeys.contains(SignalKey.F))
		{
			bundle.put("Density", displayMetrics.density);
		}
		if (requestedKeys.contains(SignalKey.G))
		{
			bundle.put("DensityDpi", displayMetrics.densityDpi);
		}
		if (requestedKeys.contains(SignalKey.ScaledDensity))
		{
			bundle.put("ScaledDensity", displayMetrics.scaledDensity);
		}

		return bundle;
	}

}
