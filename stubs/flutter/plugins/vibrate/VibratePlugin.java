/* Stand-in for a plugin that the app registers through the shim's Registrar; nothing
 * here needs its work, so it does nothing. */
package flutter.plugins.vibrate;

public class VibratePlugin {
    public static void registerWith(io.flutter.plugin.common.PluginRegistry.Registrar registrar) {
    }
}
