// Stand-in for LitePal (org.litepal.LitePalApplication): keeps the context the database is
// opened with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    /** Called from the app's own Application.onCreate; later DataSupport calls use this context. */
    public static void initialize(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
