/*
 * Wraps the system ClipboardManager for plain-text copy and paste. Instances should come from
 * generalPasteboard, which attaches the clipboard through AppDelegate's context. The public
 * constructor leaves clipboard null, so setString and string would then fail.
 */
package Objects.CoreObjects;

import SupportingFiles.AppDelegate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class UIPasteboard {
    ClipboardManager clipboard;

    public UIPasteboard() {
    }

    public static UIPasteboard generalPasteboard() {
        UIPasteboard pasteboard = new UIPasteboard();
        pasteboard.clipboard = (ClipboardManager) AppDelegate.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        return pasteboard;
    }

    public void setString(String Text) {
        // Replaces the whole primary clip with one plain-text item labelled "text".
        ClipData clip = ClipData.newPlainText("text", Text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Reads only the first item of the primary clip. It returns "" when there is no clip or that
     * item has no text.
     */
    public String string() {
        if (clipboard.hasPrimaryClip() == true) {
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            if (item != null) {
                if (item.getText() != null) {
                    return item.getText().toString();
                }
            }
        }
        return "";
    }

}
