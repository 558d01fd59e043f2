package com.zenvedor.flicker.mobile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Plays Dart on the interop channel: answers each method from a map and records what was sent. */
public class DartSide {
    public static final String CHANNEL = "com.zenvedor.flicker.mobile/interop";
    public final List<JSONObject> sent = new ArrayList<>();
    public final Map<String, Object> answers = new HashMap<>();

    public DartSide() {
        executor().setDartHandler(CHANNEL, (message, reply) -> {
            JSONObject request = JSON.parseObject(message.toString());
            sent.add(request);
            reply.reply(answers.get(request.getString("method")));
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
