package inject;

/**
 * A provider that builds its value on each get (InstanceProvider, the map providers); scoped wraps
 * one to keep the first value.
 */
public interface Factory extends InjectProvider {}
