/*
 * Declares the native Porcupine calls as static methods: init returns a long handle that process
 * and delete take, while sample rate, frame length and version need no handle.
 */
package ai.picovoice.porcupine;

/**
 * Java Binding for Porcupine engine.
 */
abstract class PorcupineNative {
    public static native long init(
            String modelParameterPath,
            String keywordPath,
            String[] modelPath,
            float[] sensitivity) throws PorcupineException;

    public static native void delete(long object);

    public static native int process(long object, short[] pcm) throws PorcupineException;

    public static native int getSampleRate();

    public static native int getFrameLength();

    public static native String getVersion();

    public static native void setSdk(String sdk);
}
