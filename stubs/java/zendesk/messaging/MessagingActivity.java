// Stand-in for Zendesk's messaging screen (not served): the members the app calls, opening a plain chat screen.
package zendesk.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class MessagingActivity extends Activity {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Ignores the engines that Zendesk's builder runs the conversation with, so nothing
         * answers on this screen.
         */
        public Builder withEngines(Object... engines) {
            return this;
        }

        public void show(Context context) {
            context.startActivity(new Intent(context, MessagingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Live chat");
        setContentView(text);
    }
}
