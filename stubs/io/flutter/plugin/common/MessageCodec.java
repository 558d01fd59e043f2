/* Stand-in for the Flutter engine's MessageCodec: messages pass as objects, so nothing encodes. */
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
