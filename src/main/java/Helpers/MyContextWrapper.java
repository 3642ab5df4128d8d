package Helpers;

import Util.Statics;
import Util.Utility;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a context whose resources use the chosen language.
 */
public class MyContextWrapper extends ContextWrapper {
    public MyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String language) {
        Configuration config;

        // A blank language leaves the configuration untouched and returns a plain wrapper.
        if (Utility.StringIsNullOrEmpty(language.trim())) {
            return new MyContextWrapper(context);
        }

        config = context.getResources().getConfiguration();

        Locale locale;

        // Russian is given an explicit country; every other code uses a language-only locale.
        if (language.equals(Statics.stLangRu)) {
            locale = new Locale(language, "RU");
        } else {
            locale = new Locale(language);
        }

        // This also changes the process-wide default locale, which affects formatting
        // everywhere, not just in this context.
        Locale.setDefault(locale);

        config.setLocale(locale);
        // Layout direction follows the locale, so right-to-left languages mirror the layout.
        config.setLayoutDirection(locale);

        context = context.createConfigurationContext(config);
        /* Return a context wrapper which will hook into attachBaseContext and make it look like the original context passed was called with this context. */
        return new MyContextWrapper(context);

    }
}
