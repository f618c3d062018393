package base.types;

/**
 * Abstract base with no members of its own; everything comes from NumberHelpers.
 */
public abstract class CommonBase extends NumberHelpers {
}
