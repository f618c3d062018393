/*
 * Keeps cache entries in a synchronized in-memory map keyed by task, so they last only as long as
 * this store. Saving a null entry removes the task's entry instead of storing null.
 */
package app.signal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.api.Task;

class MemoryCacheStore extends CacheStore
{
    private final Map entries;

    MemoryCacheStore()
    {
        entries = Collections.synchronizedMap(new HashMap());
    }

    @Override
    protected CacheEntry loadEntry(Task key)
    {
        return (CacheEntry)entries.get(key);
    }

    @Override
    protected void saveEntry(Task key, CacheEntry entry)
    {
        if (entry == null)
        {
            entries.remove(key);
            return;
        } else
        {
            entries.put(key, entry);
            return;
        }
    }
}
