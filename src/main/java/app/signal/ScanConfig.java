package app.signal;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one instance per class: load creates it (through its no-argument constructor) the
 * first time, get reads it back.
 */
public final class ScanConfig {
    private final Map<Class, Object> instances = new HashMap<>();

    public synchronized void load(Class clazz) {
        if (instances.containsKey(clazz)) {
            return;
        }
        try {
            instances.put(clazz, clazz.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + clazz.getName(), e);
        }
    }

    public synchronized Object get(Class clazz) {
        return instances.get(clazz);
    }
}
