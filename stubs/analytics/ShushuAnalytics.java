// Stand-in for the "shushu" analytics service (an outside service, not rebuilt here): it keeps what
// customExtraData gives it and answers GetTaDistinctId with an id made once per install.
package analytics;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dravirel.sdk.plugin.AnalyticsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ShushuAnalytics extends AnalyticsAdapter {
    public final List<String> received = new ArrayList<>();
    private final SharedPreferences prefs;

    public ShushuAnalytics(Activity activity) {
        prefs = activity.getSharedPreferences("shushu_analytics", 0);
    }

    @Override
    public void customExtraData(String data) {
        received.add(data);
    }

    @Override
    public String customExtraDataRet(String name) {
        if (!name.equals("GetTaDistinctId")) {
            return "";
        }
        String id = prefs.getString("distinctId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("distinctId", id).apply();
        }
        return id;
    }
}
