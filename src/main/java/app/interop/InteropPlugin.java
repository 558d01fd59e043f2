package app.interop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.zenvedor.flicker.mobile.floatBall.DialogListActivity;
import com.zenvedor.flicker.mobile.service.AFlickerService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.floatball.FloatBallView;
import app.widget.WidgetUpdater;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InteropPlugin implements FlutterPlugin, BasicMessageChannel.MessageHandler<Object> {

    @SuppressLint("StaticFieldLeak")
    public static InteropPlugin instance;
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;
    public BasicMessageChannel<Object> channel;
    public Context context;
    /**
     * A set, so a listener added twice is notified once, and notification order is unspecified.
     */
    public Set<DataChangeListener> listeners = new HashSet<>();

    /**
     * Each construction overwrites the static instance, so static senders use the plugin created
     * most recently.
     */
    public InteropPlugin() {
        instance = this;
    }
    
    public static InteropPlugin getInstance(){
        return instance;
    }

    public static void sendMethodWithReply(String method, Map<String, Object> params, BasicMessageChannel.Reply<Object> reply) {
            sendInternal(method, params, reply, 3);
    }

    /**
     * Returns without calling delegate when no plugin exists. A null params becomes an empty map.
     * A caller's map is changed in place by the put of "method", and the same map is serialized
     * again on every resend.
     */
    public static void sendInternal(String method, Map<String, Object> params, BasicMessageChannel.Reply<Object> delegate, int maxRetries) {
        if (instance == null) {
            return;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("method", method);
        Map<String, Object> finalParams = params;
        RetryReplyHandler<Object> retryHandler = new RetryReplyHandler<Object>(delegate, maxRetries) {
            @Override
            public void resend() {
                // While no engine is attached there is no channel, and the send is dropped.
                if (instance.channel == null) return;
                instance.channel.send(JSON.toJSONString(finalParams), this);
            }
        };
        // The first attempt runs with retryCount 0; later attempts come from reply.
        retryHandler.resend();
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // The application context, not an Activity, is what the float ball and the widget updates
        // receive.
        context = binding.getApplicationContext();
        channel = new BasicMessageChannel<>(binding.getBinaryMessenger(), "com.zenvedor.flicker.mobile/interop", StandardMessageCodec.INSTANCE);
        channel.setMessageHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // A null channel makes pending resends return early instead of sending.
        channel.setMessageHandler(null);
        channel = null;
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        JSONObject json = JSON.parseObject(message.toString());
        JSONObject params;
        switch (json.getString("method")) {
            case "updateWidgetSetting":
                WidgetUpdater.applySetting(context, json.getJSONObject("params"));
                break;
            case "openFloatBall":
                // Open and close requests are ignored while no Activity is registered through
                // setActivity.
                if (currentActivity == null) return;
                params = json.getJSONObject("params");
                // fastjson reads a missing isOpen as false, which takes the close branch.
                if (params.getBooleanValue("isOpen")) {
                    int todoNum = json.getJSONObject("params").getIntValue("todoNum");
                    FloatBallView.getInstance(context).show();
                    AFlickerService.launchFloatBallService(context);
                    FloatBallView.getInstance(context).setNumber(todoNum);
                    // The listener is replaced on each open and captures this message's params, so
                    // the dialog gets the "time" from the latest open request.
                    // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from an application
                    // context.
                    FloatBallView.getInstance(context).setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i=new Intent(context,DialogListActivity.class);
                            i.putExtra("time",params.getIntValue("time"));
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                    });
                } else {
                    FloatBallView.getInstance(context).dismiss();
                    AFlickerService.sendCloseFloatBallBroadcast(context);
                }
                break;
            case "updateTodo":
                WidgetUpdater.refreshAll(context, json.getJSONObject("params"));
                notifyListeners();
                break;
        }
    }
    
    public void addListener(DataChangeListener listener){
        listeners.add(listener);
    }
    public void removeListener(DataChangeListener listener){
        listeners.remove(listener);
    }
    public final void notifyListeners(){
        for(DataChangeListener listener:listeners){
            listener.onDataChanged();
        }
    }

    public interface DataChangeListener{
        public void onDataChanged();
    }

    public static void setActivity(Activity activity) {
        currentActivity = activity;
    }

    public static void clearActivity() {
        currentActivity = null;
    }

    /**
     * The call variants send no params, and sendMethod sends params with no delegate; all of them
     * except callMethodWithRetries use three retries.
     */
    public static void callMethod(String method, BasicMessageChannel.Reply<Object> delegate) {
        sendInternal(method, null, delegate, 3);
    }
    public static void callMethodWithRetries(String method, BasicMessageChannel.Reply<Object> delegate, int maxRetries) {
        sendInternal(method, null, delegate, maxRetries);
    }
    public static void sendMethod(String method, Map<String, Object> params) {
            sendInternal(method, params, null, 3);
    }

    /**
     * Treats a null reply as a failed delivery and calls resend after a growing delay until
     * maxRetries retries have been made. Any non-null reply, or a null one after the last retry,
     * goes to delegate if there is one. With maxRetries 3 and only null replies, resends come
     * after 100, 200 and 500 ms, and the fourth null reaches delegate.
     */
    public static abstract class RetryReplyHandler<T> implements BasicMessageChannel.Reply<T> {
        public int maxRetries;
        /**
         * Never reset; resend passes this same handler to the channel, so the count runs across
         * every attempt for one message.
         */
        public int retryCount = 0;
        public BasicMessageChannel.Reply<T> delegate;

        public RetryReplyHandler(BasicMessageChannel.Reply<T> delegate, int maxRetries) {
            this.delegate = delegate;
            this.maxRetries = maxRetries;
        }

        public abstract void resend();

        @Override
        public void reply(T message) {
            if (message == null && retryCount < maxRetries) {
                ++retryCount;
                Handler handler = new Handler();
                int delay;
                switch (retryCount) {
                    case 0:
                    case 1:
                        delay = 100;
                        break;
                    case 2:
                        delay = 200;
                        break;
                    case 3:
                        delay = 500;
                        break;
                    default:
                        delay = 1000;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resend();
                    }
                }, delay);
            } else {
                if (delegate != null) {
                    delegate.reply(message);
                }
            }
        }

    }
}
