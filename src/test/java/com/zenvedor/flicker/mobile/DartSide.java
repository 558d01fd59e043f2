/*
 * Stands in for the Dart side. The constructor installs a handler for CHANNEL on the engine's
 * executor; it records every request from the app and answers it at once from answers. A method
 * with no entry is answered with null. Tests read requests back by method name, in the order they
 * were sent.
 */
package com.zenvedor.flicker.mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Plays Dart on the interop channel: answers each method from a map (a Function there answers from
 * the request) and records what was sent.
 */
public class DartSide {
    public static final String CHANNEL = "com.zenvedor.flicker.mobile/interop";
    public final List<JSONObject> sent = new ArrayList<>();
    public final Map<String, Object> answers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public DartSide() {
        executor().setDartHandler(CHANNEL, (message, reply) -> {
            JSONObject request = JSON.parseObject(message.toString());
            sent.add(request);
            Object answer = answers.get(request.getString("method"));
            // An answer stored as a Function is applied to the request, so a test can answer from
            // its params; any other value is replied as stored.
            reply.reply(answer instanceof Function ? ((Function<JSONObject, Object>) answer).apply(request) : answer);
        });
    }

    public static DartExecutor executor() {
        return Application.Statics.getFlutterEngine().getDartExecutor();
    }

    /** A message from Dart to the app, delivered at once. */
    public void send(String method, Object params) {
        JSONObject message = new JSONObject();
        message.put("method", method);
        message.put("params", params);
        // No reply is expected for this message; idle then runs whatever the app does with it
        // before send returns.
        executor().sendFromDart(CHANNEL, message.toJSONString(), null);
        DartTestBase.idle();
    }

    public List<JSONObject> requests(String method) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject request : sent) {
            if (method.equals(request.getString("method"))) {
                list.add(request);
            }
        }
        return list;
    }
}
