/* Stand-in for the Flutter engine's old-style plugin registry interface. */
package io.flutter.plugin.common;

public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    boolean hasPlugin(String pluginKey);

    /**
     * This Registrar is empty, unlike Flutter's, which gives the messenger and context.
     */
    interface Registrar {
    }

    interface PluginRegistrantCallback {
        void registerWith(PluginRegistry registry);
    }
}
