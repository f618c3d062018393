package settings;

/**
 * The settings an installer is set up from; its callers read no member of it.
 */
public interface Settings {
}
