package loader;

/**
 * Where a resource an image is read from lives (an asset's or content's address).
 */
public interface ResourceLocation {
}
