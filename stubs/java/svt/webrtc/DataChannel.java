// Stand-in for the private WebRTC build svt.webrtc (not served): only the members the SDK calls.
package svt.webrtc;

import java.nio.ByteBuffer;

/**
 * Only stores the observer and never calls it; a WebRTC channel reports state changes and messages
 * through it.
 */
public class DataChannel {
    public static class Init {
        public boolean ordered = true;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public final String label;
    public final Init init;
    public Observer observer;

    public DataChannel(String label, Init init) {
        this.label = label;
        this.init = init;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }
}
