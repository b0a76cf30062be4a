// Stand-in for vivo's union SDK: event tracker that keeps each event for a reader.
package com.vivo.unionsdk.payment;

import android.content.Context;
import com.vivo.unionsdk.utils.Helpers;
import java.util.*;

public class EventTracker {
    private static final List<HashMap<String, String>> sEvents = Collections.synchronizedList(new ArrayList<>());

    public static void initialize(Context context) {
        // Nothing to set up: the events are kept in memory.
    }

    public static void reportWithAppInfo(HashMap<String, String> params, Context context) {
        params.put("pkgName", context.getPackageName());
        params.put("appVersion", Helpers.getAppVersionName(context, context.getPackageName()));
    }

    public static void reportWithCodeValueFlag(HashMap<String, String> params, Context context, int appVersionCode,
            String appVersionName, String eventId, String value, boolean reportInstant) {
        HashMap<String, String> event = new HashMap<>(params);
        event.put("appVersionCode", String.valueOf(appVersionCode));
        event.put("appVersionName", appVersionName);
        event.put("eventId", eventId);
        if (value != null) {
            event.put("value", value);
        }
        event.put("instant", String.valueOf(reportInstant));
        sEvents.add(event);
    }

    public static List<HashMap<String, String>> getEvents() {
        return sEvents;
    }
}
