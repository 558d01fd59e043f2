/* Stand-in for the Flutter engine's ShimPluginRegistry: hands out a Registrar per plugin key and
 * remembers the keys it has served. */
package io.flutter.embedding.engine.plugins.shim;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashSet;
import java.util.Set;

public class ShimPluginRegistry implements PluginRegistry {
    private final Set<String> pluginKeys = new HashSet<>();

    public ShimPluginRegistry(FlutterEngine flutterEngine) {
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        // This stub serves a repeated key again, unlike Flutter's shim, which throws
        // IllegalStateException for a key already in use.
        pluginKeys.add(pluginKey);
        return new Registrar() { };
    }

    @Override
    public boolean hasPlugin(String pluginKey) {
        return pluginKeys.contains(pluginKey);
    }
}
