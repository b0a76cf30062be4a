/*
 * Sends payment analytics for the SDK. reportEvent packs its values into numbered fields, adds the
 * plugin info found for the caller's package, and hands the map to EventTracker. reportPayInfo
 * posts the order fields to SdkConstants.REPORT_URL through HttpRequester. Its callback then logs
 * the outcome as event "9043" through reportStatus. An inline JsonResponseParser reads the reply
 * into a ResponseData.
 */
package com.vivo.unionsdk.payment;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.sdkplugin.plugin.PluginManager;
import com.vivo.unionsdk.SdkConstants;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.common.PackageInfoUtil;
import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.HttpRequester;
import com.vivo.unionsdk.net.JsonResponseParser;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ResponseData;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class PayReporter {

	// 支付流程状态上报
	private static void reportStatus(Context context, boolean succeed, String msg) {
		try {
			// Fields are sent as custom1 app version, custom2 "1" or "0", custom3 message, custom4
			// connection type. Any exception is dropped, so reporting a status never fails the
			// payment callback that calls it.
			String appVersion = Helpers.getAppVersionName(context, context.getPackageName());
			String status = succeed ? "1" : "0";
			String networkState = NetworkUnit.getConnectionType(context);
			reportEvent(context, "9043", appVersion, status, msg, networkState);
		} catch (Exception e) {
		}
	}

	/**
	 * init EventTrack
	 */
	public static void initialize(Context context) {
		EventTracker.initialize(context);
	}

	public static void reportEvent(Context context, String key, String... values) {
		// An empty key or a null context sends nothing at all.
		if (TextUtils.isEmpty(key) || context == null) {
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", key);
		// Numbering starts at 1. For example, reportEvent(ctx, "9043", "1.2", "1", "ok", "wifi")
		// gives key=9043, custom1=1.2, custom2=1, custom3=ok, custom4=wifi.
		for (int i = 1; i <= values.length; i++) {
			params.put("custom" + i, values[i - 1]);
		}
		reportWithAppInfo(params, context);
	}

	/**
	 * 自动添加插件信息的上报方法
	 */
	public static void reportWithAppInfo(HashMap<String, String> params, Context context) {
		// The caller's package name is the lookup key for PluginManager. If no plugin is
		// registered, name and version stay null and are forwarded as null.
		String plugCode = context.getPackageName();
		PluginInfo pi = PluginManager.getInstance().getPlugin(plugCode);
		String plugName = null;
		String plugVersion = null;
		if (pi != null) {
			plugName = pi.getPluginName();
			plugVersion = pi.getPluginVersion();
		}
		// Reports at once (reportInstant true), with the version code read for the same package.
		reportWithCodeAndValueFlag(params, context, PackageInfoUtil.getVersionCode(context, plugCode), plugCode, plugName, plugVersion, true);
	}

	public static void reportEmpty(Context context, String key) {

	}

	// ----------------以下是重载-------------------------------------------------------------------------------

	public static void reportWithCode(HashMap<String, String> params, Context context, int appVersionCode, String appVersionName, String eventId) {
		// Same as reportWithCodeAndFlag with reportInstant fixed to true.
		reportWithCodeAndFlag(params, context, appVersionCode, appVersionName, eventId, true);
	}

	public static void reportWithCodeAndValue(HashMap<String, String> params, Context context, int appVersionCode, String appVersionName, String eventId, String value) {
		reportWithCodeAndValueFlag(params, context, appVersionCode, appVersionName, eventId, value, true);
	}

	public static void reportWithCodeAndValueFlag(HashMap<String, String> params, Context context, int appVersionCode, String appVersionName, String eventId, String value, boolean reportInstant) {
		// Every overload in this class ends in this one EventTracker call.
		EventTracker.reportWithCodeValueFlag(params, context, appVersionCode, appVersionName, eventId, value, reportInstant);
	}

	public static void reportWithCodeAndFlag(HashMap<String, String> params, Context context, int appVersionCode, String appVersionName, String eventId, boolean reportInstant) {
		// Like the value variant, but always passes a null value.
		EventTracker.reportWithCodeValueFlag(params, context, appVersionCode,appVersionName, eventId, null, reportInstant);
	}

    /**
     * 上报支付参数信息
     */
    public static void reportPayInfo(final Context context, VivoPayInfo payInfo) {
        HashMap<String, String> map = new HashMap<>();
        // The same map goes to EventTracker before the payment fields below are added to it.
        EventTracker.reportWithAppInfo(map, context);
        map.put("model", Device.getProductName());
        map.put("version", "1.0.0");
        // appid is always put, even when empty. The two order numbers are only added when they are
        // non-empty.
        map.put("appid", payInfo.getAppId());
        if (!TextUtils.isEmpty(payInfo.getTransNo())) {
            map.put("orderNumber", payInfo.getTransNo());
        }
        if (!TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            map.put("cpOrderNumber", payInfo.getCpOrderNo());
        }
        map.put("channelInfo", ChannelManager.getInstance().getChannel());
        map.put("sdkversion", "4.8.7.0");
        // The outcome is reported as event 9043. Success requires a non-null response whose
        // respCode is 200, and then the channel is sent as the message. Any other code sends
        // respMsg, or "" if there is no data.
        HttpRequester.request(SdkConstants.REPORT_URL, map, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(ResponseData data) {

                if (data != null && data.getRespCode() == 200) {
                    reportStatus(context, true, ChannelManager.getInstance().getChannel());
                } else {
                    reportStatus(context, false, data == null ? "" : data.getRespMsg());
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                // A network or load failure reports the error message as a failed status.
                reportStatus(context, false, error.getErrorMsg());
            }
        }, new JsonResponseParser() {
            @Override
            protected ResponseData parseData(JSONObject reader) {
                // A missing respMsg or respCode key leaves that ResponseData field at its default.
                // A null reader returns null, which the success callback treats as a failure.
                try {
                    if (reader != null) {
                        ResponseData data = new ResponseData();
                        if (reader.has("respMsg")) {
                            data.setRespMsg(reader.getString("respMsg"));
                        }
                        if (reader.has("respCode")) {
                            data.setRespCode(reader.getInt("respCode"));
                        }
                        return data;
                    }
                } catch (Throwable e) {
                    // A JSONException, for example from a respCode that is not an int, is rethrown
                    // unchanged rather than wrapped. sneakyThrow never returns, so the throw here
                    // only satisfies the compiler.
                    throw sneakyThrow(e);
                }
                return null;
            }

            // 原样抛出受检异常，不做包装
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is erased and unchecked, which lets a checked exception leave
                // parseData without being declared.
                throw (T) thrown;
            }
        });
    }
}
