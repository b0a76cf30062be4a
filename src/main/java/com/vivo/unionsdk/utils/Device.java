package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.client.internal.HostVersionProvider;
import com.vivo.unionsdk.data.ConfigManager;
import com.vivo.unionsdk.data.DeviceIdInfo;
import com.vivo.unionsdk.data.IdStorage;
import com.vivo.unionsdk.open.AppIdsUpdater;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.common.PrivacyManager;

/**
 * @Description  获取VAID相关
 */
public class Device {
    public final static String TAG = "Device";
    /**
     * Set only from MiitHelper callbacks and read by both lookup paths. It is volatile so a value
     * set on another thread is seen here.
     */
    private static volatile IdInfo sIdInfo;
    private static String sImei = "";
    /**
     * Empty means not loaded yet.
     */
    private static String sProductName = "";
    /**
     * 安卓API级别28
     */
    public static final int ANDROID_VER28 = 28;
    /**
     * Config value giving the lowest API level at which vivo phones support VAID.
     */
    private final static String CONFIG_KEY_VERSION_VIVO_SUPPORT_VAID = "vivoVaidVersion";

    /**
     * Config value giving the lowest API level for phones of other brands.
     */
    private final static String CONFIG_KEY_VERSION_THIRD_SUPPORT_VAID = "thirdVaidVersion";

    public static IdInfo getDeviceAvalidIds(Context context) {
        IdInfo diInfo = null;
        try {
            // 读取本地是否存在id，存在直接返回
            IdStorage idStorage = new IdStorage(context);
            String oaId = idStorage.getString("oaid", "");
            String vaId = idStorage.getString("vaid", "");
            // Either stored id being non-empty counts as a hit, so an entry holding only an OAID
            // is returned with an empty VAID.
            if (!TextUtils.isEmpty(vaId) || !TextUtils.isEmpty(oaId)) {
                DeviceIdInfo deviceIdInfo = new DeviceIdInfo();
                deviceIdInfo.setOaid(oaId);
                deviceIdInfo.setVaid(vaId);
                return deviceIdInfo;
            }
            if (needHostGetDeviceId()) {
                // Ids from the host are returned without being stored.
                return MiitIds.getDeviceAvalidIds(context);
            } else {
                // A null result, for example before privacy consent or with no id yet, returns
                // null and stores nothing.
                diInfo = getDeviceAvalidIdsInner(context);
                if (diInfo != null) {
                    IdStorage storage = new IdStorage(context);
                    storage.putString("vaid", diInfo.getVaid());
                    if (diInfo instanceof DeviceIdInfo) {
                        // The OAID is stored only when the result is a DeviceIdInfo; otherwise
                        // only the VAID is kept.
                        storage.putString("oaid", ((DeviceIdInfo) diInfo).getOaid());
                    }
                } else {
                    return null;
                }
            }
        } catch (Throwable e) {
            // On any error, whatever diInfo holds by then is returned, and that may be null.
            LOG.e(TAG, "getDeviceAvalidIds Exception : " + e.toString());
        }
        return diInfo;
    }

    private static IdInfo getDeviceAvalidIdsInner(Context context) {
        // 隐私协议未同意，直接返回当前缓存的sIdInfo
        if (!PrivacyManager.getInstance().isPrivacyAgreed()) {
            LOG.d(TAG, "getDeviceAvalidIds, not agree privacy, return");
            // Without consent, no lookup starts and any earlier cached value is returned.
            return sIdInfo;
        }
        LOG.d(TAG, "getDeviceAvalidIdsInner, host not can, use inner");
        // A lookup starts only when nothing is cached. It returns whatever sIdInfo holds once
        // getDeviceIds has returned, and that field is only set when the helper calls back.
        if (sIdInfo == null && isSupportVaid()) {
            new MiitHelper(new AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(IdInfo idInfo) {
                    sIdInfo = idInfo;
                }
            }).getDeviceIds(context);
        }
        return sIdInfo;
    }


    public static void getDeviceIdsWithCallback(Context context, final AppIdsUpdater callback) {
        try {
            if (needHostGetDeviceId()) {
                // The host delivers the ids straight to the caller's callback. A null callback is
                // passed through as is.
                MiitIds.getDeviceIdsWithCallback(context, callback);
                LOG.d(TAG, "getDeviceIdsWithCallback, host can");
            } else {
                // 隐私协议未同意，直接返回当前缓存的sIdInfo
                if (!PrivacyManager.getInstance().isPrivacyAgreed()) {
                    if (callback != null) {
                        LOG.d(TAG, "getDeviceIdsWithCallback, not agree privacy, return");
                        // The callback gets the cached value, which may be null.
                        callback.OnIdsAvalid(sIdInfo);
                    }
                    return;
                }
                if (sIdInfo == null && isSupportVaid()) {
                    try {
                        new MiitHelper(new AppIdsUpdater() {
                            @Override
                            public void OnIdsAvalid(IdInfo idInfo) {
                                // The cache is filled before the caller is told, so later calls
                                // reuse it.
                                sIdInfo = idInfo;
                                if (callback != null) {
                                    callback.OnIdsAvalid(idInfo);
                                }
                            }
                        }).getDeviceIds(context);
                    } catch (Throwable e) {
                        LOG.e(TAG, "getDeviceIdsWithCallback", e);
                        if (callback != null) {
                            // If starting the helper fails, the callback gets null so it is still
                            // answered.
                            callback.OnIdsAvalid(null);
                        }
                    }
                } else if (callback != null) {
                    // When a value is cached or VAID is unsupported, the callback gets sIdInfo
                    // right away, which is null if nothing is cached.
                    callback.OnIdsAvalid(sIdInfo);
                }
            }
        } catch (Throwable e) {
            LOG.e(TAG, "getDeviceIdsWithCallback", e);
            if (callback != null) {
                callback.OnIdsAvalid(null);
            }
        }
    }

    /**
     * 获取手机型号
     */
    public static String getProductName() {
        if (TextUtils.isEmpty(sProductName)) {
            // An empty result is not cached as final, so it is fetched again on the next call.
            sProductName = Helpers.getProductName();
        }
        return sProductName;
    }

    /**
     * 是否支持VAID
     */
    public static boolean isSupportVaid() {
        if (Helpers.isVivoMobile()) {
            // The config value is passed to Helpers.stringToInt with Build.VERSION_CODES.O (26) as
            // its default. With no config, a vivo phone on API 26 passes.
            int version = Helpers.stringToInt(ConfigManager.getInstance().getString(CONFIG_KEY_VERSION_VIVO_SUPPORT_VAID, ""), Build.VERSION_CODES.O);
            if (Build.VERSION.SDK_INT < version) {
                return false;
            } else {
                return true;
            }
        } else {
            // Here the default is 29, so with no config a non-vivo phone on API 28 returns false
            // and one on API 29 returns true.
            int version = Helpers.stringToInt(ConfigManager.getInstance().getString(CONFIG_KEY_VERSION_THIRD_SUPPORT_VAID, ""), ANDROID_VER28 + 1);
            if (Build.VERSION.SDK_INT < version) {
                return false;
            } else {
                return true;
            }
        }
    }

    public static boolean needHostGetDeviceId() {
        try {
            String vaidSupportHostVersion = "4.7.7.1";
            String hostVersionCode = HostVersionProvider.getInstance().getHostVersion();
            if (!TextUtils.isEmpty(hostVersionCode)) {
                hostVersionCode = hostVersionCode.replace(".", "");
                try {
                    long allowLongHostVersionCode = Long.parseLong(hostVersionCode);
                    long configLongHostVersionCode = Long.parseLong(vaidSupportHostVersion.replace(".", ""));
                    if (allowLongHostVersionCode >= configLongHostVersionCode) {
                        LOG.d(TAG, "needHostGet, host can");
                        return true;
                    }
                } catch (Throwable e) {
                    // A version that does not parse as digits, or an empty one, ends in false, so
                    // the in-process lookup is used.
                    LOG.e(TAG, "needHostGet", e);
                }
            }
        } catch (Throwable e) {
            LOG.d(TAG, "needHostGet", e);
        }
        return false;
    }
}
