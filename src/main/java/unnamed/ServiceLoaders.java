/*
 * Returns fixed single-element iterators of Android coroutine implementations: one holding an
 * exception pre-handler, the other a main dispatcher factory. The two methods share no state, and
 * each call builds a fresh instance.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class ServiceLoaders {

    public static Iterator loadExceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[] { new AndroidExceptionPreHandler() }).iterator();
        }
        catch (Throwable t) {
            // Any construction failure is rethrown as ServiceConfigurationError, the error type
            // ServiceLoader iteration reports for provider problems.
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }

    public static Iterator loadMainDispatchers() {
        try {
            return Arrays.asList(new MainDispatcherFactory[] { new AndroidDispatcherFactory() }).iterator();
        }
        catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }
}
