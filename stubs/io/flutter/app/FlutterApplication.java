/* Stand-in for the Flutter engine's FlutterApplication (the engine host is not rebuilt here): a
 * plain Application that the app's own Application extends. */
package io.flutter.app;

/**
 * This stub has no onCreate, unlike Flutter's FlutterApplication, whose onCreate starts the
 * Flutter loader.
 */
public class FlutterApplication extends android.app.Application {
}
