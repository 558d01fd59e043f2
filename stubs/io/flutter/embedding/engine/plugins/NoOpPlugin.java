/* Base of the stand-ins for the Flutter plugins the app adds: attached, they do nothing, since no
 * Dart side calls their channels here. */
package io.flutter.embedding.engine.plugins;

public class NoOpPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
