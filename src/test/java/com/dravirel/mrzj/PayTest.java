/*
 * Checks the path from the engine's PayRequest call to vivo's pay, and the lookup of the plat
 * value. The first test pays through the started game three times: with notify_url and platname,
 * without them, and without product fields. The second calls ParseXml.getPlat directly, with and
 * without a config file.
 */
package com.dravirel.mrzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.payment.EventTracker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayTest extends GameTest {
    /**
     * Shared purchase fields without a closing brace, so each case adds its own extra keys or just
     * "}".
     */
    private static final String PAY = "{\"balance\":10,\"pay_money\":6,\"product_id\":\"p6\",\"product_name\":\"Gems\","
            + "\"role_id\":\"r1\",\"role_level\":12,\"role_name\":\"Hero\",\"real_server\":\"3\",\"server_name\":\"S3\",\"vip\":\"2\"";

    @Test
    public void payRequestReachesVivoWithPlatAndTenfoldPrice() throws Exception {
        start();
        // Cleared so that any value found afterwards can only come from this call.
        VivoUnionSDK.payInfo = null;
        // Events recorded before this call are counted, so the wait below looks only at new ones.
        int events = EventTracker.getEvents().size();
        call("PayRequest", PAY + ",\"notify_url\":\"http://pay/notify\",\"platname\":\" mr_vivo_plat \"}");
        VivoPayInfo info = VivoUnionSDK.payInfo;
        // The app id comes from the vivoAppId setting, pay_money 6 reaches vivo as an amount of
        // 60, and the platname arrives trimmed as the ext info.
        assertEquals("105000000 Gems 60 mr_vivo_plat", info.getAppId() + " " + info.getProductName() + " "
                + info.getOrderAmount() + " " + info.getExtInfo());
        await(() -> EventTracker.getEvents().size() > events);
        HashMap<String, String> status = EventTracker.getEvents().get(events);
        // The first new event must carry exactly these key and custom2 values.
        assertEquals("9043 1", status.get("key") + " " + status.get("custom2"));

        VivoUnionSDK.payInfo = null;
        call("PayRequest", PAY + "}");
        // Without notify_url and platname the pay reaches vivo only after background work, so the
        // test waits rather than asserting at once.
        await(() -> VivoUnionSDK.payInfo != null);
        assertEquals("mr_vivo_online", VivoUnionSDK.payInfo.getExtInfo());

        VivoUnionSDK.payInfo = null;
        call("PayRequest", "{\"pay_money\":6,\"platname\":\"p\",\"notify_url\":\"http://pay/notify\"}");
        // A request with no product or role fields never reaches vivo.
        assertNull(VivoUnionSDK.payInfo);
    }

    @Test
    public void platComesFromNotifyUrlElseFailsWithoutConfig() throws Exception {
        final List<String> got = new ArrayList<>();
        httpListener listener = new httpListener() {
            @Override
            public void success(String plat) {
                got.add("ok " + plat);
            }

            @Override
            public void fail(String res) {
                got.add("fail " + res);
            }
        };
        Context app = RuntimeEnvironment.getApplication();
        // The plat parameter in notify_url wins over platname: "abc" is reported and "other" is
        // ignored.
        ParseXml.getPlat(app, "{\"notify_url\":\"http://pay/n?plat=abc\",\"platname\":\"other\"}", listener);
        // Using the system assets hides the app's config file, so without a notify_url the lookup
        // fails with the message that phone/config.cfg is empty.
        ParseXml.getPlat(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        }, "{}", listener);
        assertEquals("[ok abc, fail phone/config.cfg内容为空]", got.toString());
    }
}
