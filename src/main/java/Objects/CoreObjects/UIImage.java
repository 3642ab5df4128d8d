/*
 * Loads a drawable by its resource name. It returns null when the name is null or empty, when
 * DesignUtility reports -1 for the id, or when no app context is available. Otherwise the app
 * context loads the drawable.
 */
package Objects.CoreObjects;

import SupportingFiles.AppDelegate;

import Util.DesignUtility;
import Util.Utility;

import android.graphics.drawable.Drawable;

public class UIImage {

    public static Drawable imageFromBundle(String imageName) {
        if (!Utility.StringIsNullOrEmpty(imageName)) {
            int id = DesignUtility.getDrawableResId(imageName);
            if (id != -1 && AppDelegate.getAppContext() != null) {
                return AppDelegate.getAppContext().getDrawable(id);
            }
        }
        return null;
    }

}
