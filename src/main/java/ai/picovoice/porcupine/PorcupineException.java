package ai.picovoice.porcupine;

/**
 * Exception class for Porcupine Wake Word engine
 */
public class PorcupineException extends Exception {
    public final String message;
    public final String[] details;

    /**
     * Constructor.
     * @param message exception message
     */
    public PorcupineException(String message) {
        super(message);
        this.message = message;
        this.details = null;
    }

    /**
     * Constructor.
     * @param message exception message
     * @param details optional additional information for debugging
     */
    public PorcupineException(String message, String[] details) {
        super(message);
        this.message = message;
        this.details = details;
    }

    public PorcupineException(Throwable e) {
        super(e);
        // The cause's message becomes the message this exception reports.
        this.message = e.getMessage();
        this.details = null;
    }

    @Override
    public String getMessage() {
        // Details are appended one per line and indexed from 0, e.g. message "x" with details
        // {"a", "b"} gives "x:\n  [0] a\n  [1] b".
        // A cause without a message reads as "null" rather than failing here.
        StringBuilder messageBuilder = new StringBuilder(String.valueOf(message));
        // With null or empty details the message is returned as is, with no trailing colon.
        if (details != null && details.length > 0) {
            messageBuilder.append(":");
            for (int i = 0; i < details.length; i++) {
                messageBuilder.append(String.format("\n  [%d] %s", i, details[i]));
            }
        }
        return messageBuilder.toString();
    }
}
