/*
 * Merges the outputs of the bluetooth, wifi, cell and sensor probes into the single bundle from
 * the base probe, storing each under its key name. Which probes take part is fixed at construction
 * by the requested keys.
 */
package app.device;

import bundle.SignalBundle;

import http.SignalKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A class that collects multiple signals and returns them in one bundle. This allows composing each of the individual signal providers.
 */
class CompositeSignalProvider extends BaseProbe<SignalBundle>
{

	private final List<BaseProbe<? extends Serializable>> providers;

	CompositeSignalProvider(Set<SignalKey> keys, BluetoothSignal bluetoothSignal, WifiSignal wifiSignal, CellSignal cellSignal, SensorSignal sensorSignal)
	{
		super(SignalKey.v);
		this.providers = new ArrayList<>();

		if (keys.contains(SignalKey.w))
		{
			providers.add(bluetoothSignal);
		}
		if (keys.contains(SignalKey.x))
		{
			providers.add(wifiSignal);
		}
		if (keys.contains(SignalKey.y))
		{
			providers.add(cellSignal);
		}
		// The sensor probe is matched by its own key rather than by a fixed key constant.
		if (keys.contains(sensorSignal.key()))
		{
			providers.add(sensorSignal);
		}
	}

	@Override
	public SignalBundle collect()
	{
		SignalBundle bundle = super.collect();
		// When the base collect yields no bundle, no probe is run and null is returned.
		if (bundle == null)
		{
			return null;
		}

		for (BaseProbe<? extends Serializable> collector : providers)
		{
			SignalKey key = collector.key();
			String keyName = key.name();

			try
			{
				Serializable cellSignal = collector.collect();
				if (cellSignal != null)
				{
					bundle.put(keyName, cellSignal);

				}
				else
				{
					// A null probe result removes any entry already under that name, so the bundle
					// holds no value for that key.
					bundle.remove(keyName);
				}
			}
			catch (FingerprintFailure e)
			{
				// A probe failure is stored as the key's failure value when the key defines one;
				// otherwise the entry is dropped.
				if (key.hasFailureValue())
				{
					bundle.put(keyName, e.valueFor(key));
				}
				else
				{
					bundle.remove(keyName);
				}
			}
		}

		return bundle;
	}

	@Override
	protected SignalBundle createBundle()
	{
		return new SignalBundle();
	}

}
