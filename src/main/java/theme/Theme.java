package theme;

/**
 * The theme a LayoutSource's content is rendered with.
 */
public interface Theme {
}
