/*
 * Keeps the application context in a static field when the application starts, so static helpers
 * can reach assets without being handed a context.
 */
package df.util.engine.entity;

import android.app.Application;
import android.content.Context;

/**
 * The application that the manifest names; it keeps its context for code that has none at hand.
 */
public class DefaultApplication extends Application {
    /**
     * Null until onCreate runs, so getContext returns null before the application exists.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
