/* Stand-in for the Flutter engine's DartExecutor. No Dart VM runs here: channel messages pass as
 * the objects they are, delivered on the main looper as the engine does, and a send to a channel
 * with no Dart handler is answered null. The Dart side is played through two stand-in calls:
 * setDartHandler answers the app's sends on a channel, sendFromDart sends a message from Dart to
 * the app's handler. */
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BasicMessageChannel.MessageHandler<Object>> appHandlers = new HashMap<>();
    private final Map<String, BasicMessageChannel.MessageHandler<Object>> dartHandlers = new HashMap<>();
    private DartEntrypoint entrypoint;

    /**
     * This stub only records the entrypoint and overwrites it on a second call, unlike Flutter's
     * executor, which starts the Dart code and ignores a second call while it runs.
     */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        entrypoint = dartEntrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    @Override
    public void send(String channel, Object message, BasicMessageChannel.Reply<Object> callback) {
        mainHandler.post(() -> deliver(dartHandlers.get(channel), message, callback));
    }

    @Override
    public void setMessageHandler(String channel, BasicMessageChannel.MessageHandler<Object> handler) {
        setHandler(appHandlers, channel, handler);
    }

    /** Stand-in call: the Dart side's handler of a channel; null removes it. */
    public void setDartHandler(String channel, BasicMessageChannel.MessageHandler<Object> handler) {
        setHandler(dartHandlers, channel, handler);
    }

    /** Stand-in call: a message from the Dart side to the app's handler of a channel. */
    public void sendFromDart(String channel, Object message, BasicMessageChannel.Reply<Object> callback) {
        mainHandler.post(() -> deliver(appHandlers.get(channel), message, callback));
    }

    private static void setHandler(Map<String, BasicMessageChannel.MessageHandler<Object>> handlers,
                                   String channel, BasicMessageChannel.MessageHandler<Object> handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    private static void deliver(BasicMessageChannel.MessageHandler<Object> handler, Object message,
                                BasicMessageChannel.Reply<Object> callback) {
        BasicMessageChannel.Reply<Object> reply = callback != null ? callback : answer -> { };
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    /**
     * This stub holds only the function name, unlike Flutter's entrypoint, which also names the
     * app bundle path that createDefault looks up.
     */
    public static class DartEntrypoint {
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }
}
