/*
 * Maps names to single-bit long flags in registration order and ORs lists of names into one mask.
 */
package app.device;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class FlagMapper
{

	private final HashMap<String, Long> flagsByName = new HashMap<>();

	// Each registered key gets the next single-bit flag.
	protected void registerFlag(String key)
	{
		flagsByName.put(key, 1l << flagsByName.size());
	}

	Long flagOf(String name)
	{
		return flagsByName.get(name);
	}

	Long combine(List<String> values)
	{
		Long value = 0L;

		for (String name : values)
		{
			try
			{
				// An unknown name makes flagOf return null, and unboxing it throws, so it adds
				// nothing; with a=1 and c=4, [a, x, c] gives 5.
				value |= flagOf(name);
			}
			catch (NullPointerException exception)
			{
				// unknown names are skipped
			}
		}

		return value;
	}

	List<String> names()
	{
		return new LinkedList<>(flagsByName.keySet());
	}

}
