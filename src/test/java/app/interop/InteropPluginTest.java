/*
 * Drives InteropPlugin against DartSide, where a method with no entry in answers is answered with
 * null, and checks retry timing and message layout.
 */
package app.interop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenvedor.flicker.mobile.DartTestBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InteropPluginTest extends DartTestBase {

    @Test
    public void aNullAnswerIsSentAgainUpToMaxRetriesThenReachesTheCallerAndNoneAfterDetach() {
        List<Object> replies = new ArrayList<>();
        InteropPlugin.callMethodWithRetries("nothing", replies::add, 2);
        idle();
        // The first send goes out at once, and the caller hears nothing while retries remain.
        assertEquals(1, dart.requests("nothing").size());
        assertEquals(0, replies.size());
        // By 100 ms the first retry has gone and 200 ms later the second; with a limit of 2, the
        // third null reaches the caller.
        idleFor(100);
        assertEquals(2, dart.requests("nothing").size());
        idleFor(200);
        assertEquals(3, dart.requests("nothing").size());
        assertEquals(1, replies.size());
        assertNull(replies.get(0));
        // After the last retry nothing more is sent, however long the looper runs.
        idleFor(5000);
        assertEquals(3, dart.requests("nothing").size());

        InteropPlugin.callMethod("nothing", replies::add);
        InteropPlugin.instance.onDetachedFromEngine(null);
        idleFor(100);
        InteropPlugin.sendMethod("done", null);
        // Four sends in all: of the new call, its retries and "done", only one message beyond the
        // earlier three reached Dart.
        assertEquals(4, dart.sent.size());
    }

    @Test
    public void aRealAnswerReachesTheCallerAtOnceWithTheMethodInTheMessage() {
        dart.answers.put("getTodo", "[]");
        List<Object> replies = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("time", 2);
        InteropPlugin.sendMethodWithReply("getTodo", params, replies::add);
        idle();
        assertEquals(1, dart.sent.size());
        // Params sit at the top level of the message beside "method", not under a nested key.
        assertEquals("getTodo", dart.sent.get(0).getString("method"));
        assertEquals(2, dart.sent.get(0).getIntValue("time"));
        assertEquals("[]", replies.get(0));
    }
}
