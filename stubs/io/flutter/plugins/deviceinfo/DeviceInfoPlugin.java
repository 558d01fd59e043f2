/* Stand-in for a Flutter plugin that the app adds to its engine; no Dart side calls its channel
 * here, so it does nothing. */
package io.flutter.plugins.deviceinfo;

public class DeviceInfoPlugin extends io.flutter.embedding.engine.plugins.NoOpPlugin {
}
