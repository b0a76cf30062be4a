// Stand-in for the ad analytics service (an outside service, not rebuilt here): it keeps what
// customExtraData gives it and has no values to answer.
package analytics;

import android.app.Activity;

import com.dravirel.sdk.plugin.AnalyticsAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdAnalytics extends AnalyticsAdapter {
    public final List<String> received = new ArrayList<>();

    public AdAnalytics(Activity activity) {
    }

    @Override
    public void customExtraData(String data) {
        received.add(data);
    }

    @Override
    public String customExtraDataRet(String name) {
        return "";
    }
}
