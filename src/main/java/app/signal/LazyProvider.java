/*
 * Base class for values built on demand: get calls create on first use and caches the result.
 * Subclasses use resolve, which loads a class into the ScanConfig before reading it back.
 */
package app.signal;

public abstract class LazyProvider implements LazyValue {
    protected Object cachedValue;
    protected final ScanConfig config;

    protected abstract Object create();

    public LazyProvider(ScanConfig config) {
        this.config = config;
    }

    private void prepare(Class clazz) {
        config.load(clazz);
    }

    protected Object resolve(Class clazz) {
        prepare(clazz);
        return config.get(clazz);
    }

    @Override // app.signal.LazyValue
    public Object get() {
        // A null result from create is not cached, so create runs again on the next get.
        if (cachedValue == null) {
            cachedValue = create();
        }
        return cachedValue;
    }
}
