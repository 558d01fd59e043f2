/* Stand-in for a Flutter plugin that the app adds to its engine; no Dart side calls its channel
 * here, so it does nothing. */
package g.b.a;

public class m_2 extends io.flutter.embedding.engine.plugins.NoOpPlugin {
}
