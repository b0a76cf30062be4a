package com.dravirel.mrzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.sdkplugin.plugin.PluginManager;
import com.vivo.unionsdk.common.PrivacyManager;
import com.vivo.unionsdk.data.ConfigManager;
import com.vivo.unionsdk.data.IdStorage;
import com.vivo.unionsdk.dynamic.client.internal.HostVersionProvider;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.payment.EventTracker;
import com.vivo.unionsdk.payment.PayReporter;
import com.vivo.unionsdk.utils.Device;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;

/** vivo's own Device and PayReporter, called as vivo's SDK calls them. */
public class VivoInternalsTest extends GameTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same list the SDK appends to, so entries from earlier tests are still present.
     */
    private final List<HashMap<String, String>> events = EventTracker.getEvents();

    @Test
    public void deviceIdsComeStoredFirstThenFromHostOrOwnServiceAfterConsent() {
        // Clears the cached id info, the host version and consent so that the lookups start from
        // nothing.
        ReflectionHelpers.setStaticField(Device.class, "sIdInfo", null);
        HostVersionProvider.getInstance().setHostVersion(null);
        PrivacyManager.getInstance().setPrivacyAgreed(false);
        IdInfo[] answer = {null};
        Device.getDeviceIdsWithCallback(app, idInfo -> answer[0] = idInfo);
        // Without consent the callback leaves answer null and the direct lookup returns no ids.
        assertNull(answer[0]);
        assertNull(Device.getDeviceAvalidIds(app));

        PrivacyManager.getInstance().setPrivacyAgreed(true);
        // After consent the first lookup computes ids itself and stores the vaid in IdStorage.
        IdInfo own = Device.getDeviceAvalidIds(app);
        assertEquals(own.getVaid(), new IdStorage(app).getString("vaid", ""));
        new IdStorage(app).putString("vaid", "stored");
        // A vaid already in storage is what the next lookup returns.
        assertEquals("stored", Device.getDeviceAvalidIds(app).getVaid());

        new IdStorage(app).putString("vaid", "");
        new IdStorage(app).putString("oaid", "");
        HostVersionProvider.getInstance().setHostVersion("4.7.7.0");
        assertFalse(Device.needHostGetDeviceId());
        HostVersionProvider.getInstance().setHostVersion("4.7.7.1");
        assertNotNull(Device.getDeviceAvalidIds(app));
        assertEquals("", new IdStorage(app).getString("vaid", ""));
        HostVersionProvider.getInstance().setHostVersion(null);
    }

    @Test
    public void vaidSupportFollowsTheConfiguredSdkLevels() {
        // A configured value of 36 turns vaid support off. thirdVaidVersion matters only on
        // non-vivo devices and vivoVaidVersion only on vivo devices.
        assertTrue(Device.isSupportVaid());
        ConfigManager.getInstance().putString("thirdVaidVersion", "36");
        assertFalse(Device.isSupportVaid());
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        assertTrue(Device.isSupportVaid());
        ConfigManager.getInstance().putString("vivoVaidVersion", "36");
        assertFalse(Device.isSupportVaid());
        // Resets both keys, since the ConfigManager instance outlives this test.
        ConfigManager.getInstance().putString("thirdVaidVersion", null);
        ConfigManager.getInstance().putString("vivoVaidVersion", null);
    }

    @Test
    public void eventsCarryCustomValuesAndPluginInfoUnlessKeyOrContextMissing() {
        int before = events.size();
        PayReporter.reportEvent(app, "", "x");
        PayReporter.reportEvent(null, "k", "x");
        // An empty key or a null context records no event.
        assertEquals(before, events.size());
        // The registered plugin's name and version become each event's eventId and value.
        PluginManager.getInstance().addPlugin(app.getPackageName(), new PluginInfo("union", "4.8.7"));
        PayReporter.reportEvent(app, "k1", "a", "b");
        HashMap<String, String> event = events.get(before);
        // Extra strings fill custom1, custom2 and so on in order.
        assertEquals("k1 a b union 4.8.7", event.get("key") + " " + event.get("custom1") + " " + event.get("custom2") + " "
                + event.get("eventId") + " " + event.get("value"));
    }

    @Test
    public void payInfoReportGivesSuccessOrFailureStatus() throws Exception {
        int before = events.size();
        PayReporter.reportPayInfo(app, new VivoPayInfo("105000000", "o1", "Gems", "Gems", "60", "p"));
        // Pay reports are recorded asynchronously, so the test waits for each one before the next.
        await(() -> events.size() == before + 1);
        PayReporter.reportPayInfo(app, new VivoPayInfo(null, "o2", "Gems", "Gems", "60", "p"));
        await(() -> events.size() == before + 2);
        // A valid app id gives key 9043 with custom2 1, and a null app id gives custom2 0 with
        // custom3 appid missing.
        assertEquals("9043 1", events.get(before).get("key") + " " + events.get(before).get("custom2"));
        assertEquals("0 appid missing", events.get(before + 1).get("custom2") + " " + events.get(before + 1).get("custom3"));
    }
}
