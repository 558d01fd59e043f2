/*
 * Checks that the first item ServiceLoaders gives for exception handlers is an
 * AndroidExceptionPreHandler, and the first it gives for main dispatchers is an
 * AndroidDispatcherFactory.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import org.junit.Test;

public class ServiceLoadersTest {
    @Test
    public void givesTheAndroidExceptionPreHandlerAndMainDispatcherFactory() {
        assertTrue(ServiceLoaders.loadExceptionHandlers().next() instanceof AndroidExceptionPreHandler);
        assertTrue(ServiceLoaders.loadMainDispatchers().next() instanceof AndroidDispatcherFactory);
    }
}
