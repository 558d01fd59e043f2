/*
 * Creates one Flutter engine when the process starts, caches it under the id "myFlutterEngine" so
 * activities can reuse it, attaches plugins to it, and then starts the default Dart entrypoint.
 * The companion object holds the application, the engine and a shim registry as process-wide
 * state, and onCreate assigns all three. Its getters and getOrCreateRegistrar must not run before
 * onCreate, or the lateinit access throws. Plugins of the older registrar style are attached
 * through the shim registry, and the rest are added straight to the engine's plugin collection.
 */
package com.zenvedor.flicker.mobile

import android.content.Context
import android.util.Log

import com.dexterous.flutterlocalnotifications.FlutterLocalNotificationsPlugin

import fr.g123k.flutterappbadger.FlutterAppBadgerPlugin

import flutter.plugins.vibrate.VibratePlugin

import f.a.c

import g.b.a.m_2

import h.a.g_2

import app.interop.InteropPlugin

import io.flutter.app.FlutterApplication
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugins.androidintent.AndroidIntentPlugin
import io.flutter.plugins.deviceinfo.DeviceInfoPlugin
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebaseanalytics.FirebaseAnalyticsPlugin
import io.flutter.plugins.packageinfo.PackageInfoPlugin
import io.flutter.plugins.pathprovider.PathProviderPlugin
import io.flutter.plugins.urllauncher.UrlLauncherPlugin
import io.flutter.plugins.videoplayer.VideoPlayerPlugin
import io.sentry.flutter.SentryFlutterPlugin

import java.util.HashMap

class Application : FlutterApplication(), PluginRegistry.PluginRegistrantCallback {
        override fun registerWith(registry: PluginRegistry) {
                Log.d("registerWith====", "app")
        }

        companion object Statics {
                private lateinit var app: Application

                private lateinit var shimPluginRegistry: ShimPluginRegistry

                private lateinit var flutterEngine: FlutterEngine

                /**
                 * Caches registrars by plugin key so that repeated lookups through
                 * getOrCreateRegistrar can return the same registrar.
                 */
                private val pluginRegistrars: HashMap<String, PluginRegistry.Registrar> = HashMap()

                fun getApp(): Application {
                        return app
                }

                fun getFlutterEngine(): FlutterEngine {
                        return flutterEngine
                }

                /**
                 * The cached registrar is returned only when the shim registry reports the key as
                 * having a plugin and the map holds an entry. Otherwise a new registrar is taken
                 * from the shim and replaces the entry, so a first call for a key always creates
                 * one.
                 */
                fun getOrCreateRegistrar(pluginKey: String): PluginRegistry.Registrar {
                        val registrar = pluginRegistrars[pluginKey]
                        if (!shimPluginRegistry.hasPlugin(pluginKey) || registrar == null) {
                                val shimRegistrar = shimPluginRegistry.registrarFor(pluginKey)
                                pluginRegistrars[pluginKey] = shimRegistrar
                                return shimRegistrar
                        }
                        return registrar
                }
        }

        public override fun attachBaseContext(base: Context) {
                super.attachBaseContext(base)
                // Runs as soon as the base context is attached, which is before onCreate.
                e.p.a.k(this)
        }

        /**
         * Needs flutterEngine and shimPluginRegistry to be assigned first. The two registerWith
         * calls take registrars from registrarFor directly, so those registrars are not stored in
         * pluginRegistrars.
         */
        fun registerPlugins() {
                FlutterAppBadgerPlugin.registerWith(shimPluginRegistry.registrarFor("fr.g123k.flutterappbadger.FlutterAppBadgerPlugin"))
                flutterEngine.plugins.add(m.a.a.a())
                VibratePlugin.registerWith(shimPluginRegistry.registrarFor("flutter.plugins.vibrate.VibratePlugin"))
                flutterEngine.plugins.add(g.i.a.a())
                flutterEngine.plugins.add(AndroidIntentPlugin())
                flutterEngine.plugins.add(u.a.a.a())
                flutterEngine.plugins.add(DeviceInfoPlugin())
                flutterEngine.plugins.add(FirebaseAnalyticsPlugin())
                flutterEngine.plugins.add(g.f.a.a())
                flutterEngine.plugins.add(FlutterLocalNotificationsPlugin())
                flutterEngine.plugins.add(PackageInfoPlugin())
                flutterEngine.plugins.add(j.a.a.a.a())
                flutterEngine.plugins.add(PathProviderPlugin())
                flutterEngine.plugins.add(m_2())
                flutterEngine.plugins.add(SentryFlutterPlugin())
                flutterEngine.plugins.add(q.a.a.a())
                flutterEngine.plugins.add(UrlLauncherPlugin())
                flutterEngine.plugins.add(VideoPlayerPlugin())
                flutterEngine.plugins.add(g_2())
                flutterEngine.plugins.add(c())
                flutterEngine.plugins.add(FlutterFirebaseCorePlugin())
                flutterEngine.plugins.add(g.h.a.a.d.a())
                flutterEngine.plugins.add(InteropPlugin())
        }

        override fun onCreate() {
                super.onCreate()

                app = this
                // Passing false as the last argument turns off automatic plugin registration, so
                // the engine only gets the plugins that registerPlugins and MainActivity add.
                val engine = FlutterEngine(this, null, false)
                // This id must match the "cached_engine_id" extra that MainActivity puts on its
                // intent.
                FlutterEngineCache.getInstance().put("myFlutterEngine", engine)
                flutterEngine = engine
                FlutterActivity.withCachedEngine("myFlutterEngine")

                // 注册插件
                shimPluginRegistry = ShimPluginRegistry(flutterEngine)
                // The shim must be assigned on the line above before this call, because
                // registerPlugins uses it for the registrar-style plugins.
                this.registerPlugins()

                // Dart code starts only after all plugins are attached, so channels set up at
                // startup already exist when Dart runs.
                val dartExecutor = DartExecutor.DartEntrypoint.createDefault()
                flutterEngine.dartExecutor.executeDartEntrypoint(dartExecutor)
        }
}
