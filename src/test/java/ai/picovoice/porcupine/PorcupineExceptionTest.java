/*
 * Pins the message format: the base text, a colon, then one line per detail, indented and prefixed
 * with its bracketed index. No details gives the bare text, and a cause with a null message gives
 * "null".
 */
package ai.picovoice.porcupine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PorcupineExceptionTest {
    @Test
    public void listsDetailsOnePerLineOrIsTheBareMessage() {
        assertEquals("x:\n  [0] a\n  [1] b", new PorcupineException("x", new String[]{"a", "b"}).getMessage());
        assertEquals("x", new PorcupineException("x", new String[0]).getMessage());
        assertEquals("x", new PorcupineException("x").getMessage());
        assertEquals("null", new PorcupineException(new RuntimeException()).getMessage());
    }
}
