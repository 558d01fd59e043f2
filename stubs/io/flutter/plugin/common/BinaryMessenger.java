/* Stand-in for the Flutter engine's BinaryMessenger: with no Dart VM, messages pass as objects. */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void send(String channel, Object message, BasicMessageChannel.Reply<Object> callback);

    void setMessageHandler(String channel, BasicMessageChannel.MessageHandler<Object> handler);
}
