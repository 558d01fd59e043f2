/* Stand-in for the Flutter engine's FlutterActivity (the engine host is not rebuilt here): on
 * create it takes the engine named by the "cached_engine_id" extra from FlutterEngineCache and
 * hands it to configureFlutterEngine. Nothing is rendered. */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterActivity extends Activity {

    public static CachedEngineIntentBuilder withCachedEngine(String cachedEngineId) {
        return new CachedEngineIntentBuilder(cachedEngineId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String engineId = getIntent().getStringExtra("cached_engine_id");
        FlutterEngine engine = FlutterEngineCache.getInstance().get(engineId);
        if (engine == null) {
            throw new IllegalStateException("No cached FlutterEngine under id " + engineId);
        }
        configureFlutterEngine(engine);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /**
     * This builder only holds the id, unlike Flutter's, whose build(Context) makes the Intent that
     * starts the activity.
     */
    public static class CachedEngineIntentBuilder {
        public final String cachedEngineId;

        public CachedEngineIntentBuilder(String cachedEngineId) {
            this.cachedEngineId = cachedEngineId;
        }
    }
}
