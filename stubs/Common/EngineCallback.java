// Stand-in for the game engine's inbox (the engine is a host program, not rebuilt here): it logs
// each message and keeps it in order, so that the start and the tests can read what the engine got.
package Common;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EngineCallback {
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    public static Activity crashReportActivity;

    public static void Do(String target, String method, String param) {
        String message = target + " " + method + " " + param;
        Log.i("EngineCallback", message);
        messages.add(message);
    }

    public static void SetCrashReportInit(Activity activity) {
        Log.i("EngineCallback", "crash report started");
        crashReportActivity = activity;
    }
}
