// Stand-in for Zendesk's chat engine (not served): only the member the app calls.
package zendesk.chat;

public class ChatEngine {
    public static ChatEngine engine() {
        return new ChatEngine();
    }
}
