/*
 * Shows the Flutter UI on the engine cached by Application and adds further plugins to that shared
 * engine. On each start it hands itself to InteropPlugin and schedules a delayed "startMain" call
 * to Dart. InteropPlugin's activity is set in onStart and cleared in onDestroy.
 */
package com.zenvedor.flicker.mobile

import android.os.Bundle
import android.os.Handler
import android.util.Log

import de.esys.esysfluttershare.EsysFlutterSharePlugin

import g.c.a.q_2
import g.g.a.a.b
import app.interop.InteropPlugin

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin

class MainActivity : FlutterActivity() {
        private val TAG = "FlutterActivity"

        override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
                // Plugins go onto Application's engine rather than the parameter, so
                // Application.onCreate must already have run.
                Application.getFlutterEngine().getPlugins().add(b())
                Application.getFlutterEngine().getPlugins().add(q_2())
                EsysFlutterSharePlugin.registerWith(
                        Application.getOrCreateRegistrar(
                                "de.esys.esysfluttershare.EsysFlutterSharePlugin"
                        )
                )
                Application.getFlutterEngine().getPlugins().add(m.c.a.a.a.a())
                Application.getFlutterEngine()
                        .getPlugins().add(WebViewFlutterPlugin())
                Application.getFlutterEngine().getPlugins()
                        .add(m.c.b.a.a())
        }

        public override fun onCreate(savedInstanceState: Bundle?) {
                Log.d(TAG, "FlutterActivity===")
                // The extra is set before super.onCreate so that FlutterActivity can read the
                // cached engine id while it sets up.
                intent.putExtra("cached_engine_id", "myFlutterEngine");
                super.onCreate(savedInstanceState)
        }

        public override fun onDestroy() {
                super.onDestroy()
                InteropPlugin.clearActivity();
        }

        public override fun onStart() {
                super.onStart();
                // This is called on every onStart, so "startMain" is sent again each time the
                // activity returns to the foreground.
                sendStartMainMessage();
                InteropPlugin.setActivity(this);
        }

        public override fun onStop() {
                super.onStop();
        }

        fun sendStartMainMessage() {
                // A Handler made without arguments posts to the current thread's looper, which is
                // the main thread here.
                val handler = Handler()
                val replyCall = object : BasicMessageChannel.Reply<Any?> {
                        override fun reply(data: Any?) {
                                Log.d(this@MainActivity.TAG, "startMain===" + (data as String?))
                        }
                };
                // After 100 ms this calls "startMain" with 20 as the retry argument. A non-null
                // reply that is not a String makes the cast in reply throw.
                handler.postDelayed({
                        InteropPlugin.callMethodWithRetries("startMain", replyCall, 20);
                }, 100)
        }
}
