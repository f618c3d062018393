/*
 * Metadata for an image read from an asset: it pairs the asset's ResourceLocation with the
 * AssetFileDescriptor for that asset.
 */
package image.source;

import android.content.res.AssetFileDescriptor;

import loader.ResourceLocation;

public final class AssetMetadata extends ImageSource.SourceMetadata {

    /**
     * Stored alongside the descriptor, but no getter in this class exposes it.
     */
    private final ResourceLocation source;

    private final AssetFileDescriptor descriptor;

    public AssetMetadata(ResourceLocation source, AssetFileDescriptor descriptor) {
        this.source = source;
        this.descriptor = descriptor;
    }

    public final AssetFileDescriptor getDescriptor() {
        return this.descriptor;
    }
}
