/*
 * Exposes the module builder that formats use to look up serializers.
 */
package serialization2;

import app.serialization.factory.ModuleBuilder;

public interface SerializerProvider {
    ModuleBuilder getSerializersModule();
}
