/*
 * Connects the vivo union SDK to the shared user adapter. The constructor reports privacy consent,
 * registers an account callback that wraps each vivo login in an SyAccount and hands it to SySdk
 * either as a login or as an account switch, requests real-name info, stores channel info in
 * SySdk's custom config, and turns on push when a pushApiKey is configured. login() only starts
 * the vivo login, so its result arrives through that callback. Exit, role reports and login
 * results are forwarded to the vivo SDK, and a confirmed exit calls back into SySdk. lastOpenId is
 * the one piece of state carried between logins.
 */
package com.dravirel.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dravirel.sdk.UserAdapter;
import com.dravirel.sdk.UserExtraData;
import com.dravirel.sdk.log.SyLog;
import com.dravirel.sdk.utils.Arrays;
import com.dravirel.sdk.verify.SyAccount;
import com.dravirel.sdk.verify.SyToken;
import com.suyousdk.SySdk;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoUser extends UserAdapter {
    /**
     * Stays null until the first login callback, so the first login of this instance always goes
     * to account() and never to onSwitchAccount().
     */
    private String lastOpenId;
    /**
     * The list isSupportMethod passes to Arrays.contain; logout and customExtraData are not in it.
     */
    private String[] supportedMethods = {"login", "switchLogin", "exit"};
    Activity context;

    public VivoUser(Activity context) {
        this.context = context;
        VivoUnionSDK.onPrivacyAgreed(context); //用户同意隐私协议后通知SDK
        VivoUnionSDK.registerAccountCallback(context, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String username, String openid, String authToken) {
                SyAccount vivoAccount = new SyAccount();
                // The openid is the SDK user id; the auth token is not passed bare but wrapped in
                // a JSON string with a version tag.
                vivoAccount.setSdkUserID(openid);
                JSONObject obj = new JSONObject();
                try {
                    obj.put("token", authToken);
                    // The token string holds two keys, token with the vivo auth token and ver
                    // fixed at V1, e.g. {"token":"abc","ver":"V1"}.
                    obj.put("ver", "V1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                vivoAccount.setToken(obj.toString());
                // lastOpenId follows the account that logged in last. A different openid goes to
                // onSwitchAccount. Example: A logs in → account(A); B logs in →
                // onSwitchAccount(B); B again → account(B); A again → onSwitchAccount(A).
                if (lastOpenId != null && !lastOpenId.equals(openid)) { //如果不是初次启动游戏时的登录，且登录的用户与上一个登录的用户不同，需要调用切换账号时的登录回调
                    Log.i("SDKDelegate", "lastOpenId=" + lastOpenId + "; current openid=" + openid + "; now try switch account~~");
                    lastOpenId = openid;
                    SySdk.getInstance().onSwitchAccount(vivoAccount);
                    return;
                }
                lastOpenId = openid; //记录当前账号的openId
                SySdk.getInstance().account(vivoAccount);
            }

            @Override
            public void onVivoAccountLogout(int i) {

            }

            @Override
            public void onVivoAccountLoginCancel() {

            }
        });

        VivoUnionSDK.getRealNameInfo(context, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
            }

            @Override
            public void onGetRealNameInfoFailed() {
            }
        });

        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String info) {
                JSONObject channelInfo = new JSONObject();
                Log.i("SDKDelegate", "channelInfo=" + info);
                // Android's JSONObject.put drops the key when the value is null, so null becomes
                // an empty string and channelInfo is always stored.
                if (info == null) {
                    info = "";
                }
                try {
                    channelInfo.put("channelInfo", info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SySdk.getInstance().setCustomConfig(channelInfo);
            }
        });


        // 获取从配置文件中拿到pushApiKey
        String pushApiKey = SySdk.getInstance().getSDKParams().getString("pushApiKey");
        // Push is set up only for a non-empty pushApiKey from the SDK params; the key itself is
        // used only in the log line below.
        if(pushApiKey != null && !pushApiKey.equals("")) {
            // 判断是否支持push
            boolean isSupport = PushClient.getInstance(context).isSupport();
            Log.i("SDKDelegate", "是否支持vpush=" + isSupport+"; pushApiKey="+pushApiKey);
            // 只有在支持push时，才initialize和打开push
            if(isSupport) {
                try {
                    PushClient.getInstance(context).initialize();
                    PushClient.getInstance(context).turnOnPush(new IPushActionListener() { // 根据状态判断开启push的结果
                        @Override
                        public void onStateChanged(int state) {
                            // 0 is the state the code treats as push turned on; any other state is
                            // logged and nothing else happens.
                            if (state != 0) {
                                Log.i("SDKDelegate", "打开push异常[" + state + "]");
                                return;
                            } else {
                                Log.i("SDKDelegate", "打开push成功");
                                //获取regId，regId是标识手机设备的唯一ID
                                String regId = PushClient.getInstance(context).getRegId();
                                Log.d("SDKDelegate", "vivo regId= " + regId);
                            }
                        }
                    });
                } catch (VivoPushException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public boolean isSupportMethod(String strMethodName) {
        return Arrays.contain(supportedMethods, strMethodName);
    }

    @Override
    public void login() {
        SyLog.i("SDKDelegate", "showDialog");
        VivoUnionSDK.login(this.context);
    }

    /**
     * Account switches are instead reported from the account callback, when a login brings a
     * different openid.
     */
    @Override
    public void switchLogin() {
    }

    @Override
    public void exit() {
        // SySdk's exit runs only on confirm; a cancel leaves the game running and reports nothing.
        VivoUnionSDK.exit(this.context, new VivoExitCallback() {
            @Override
            public void onExitCancel() {

            }

            @Override
            public void onExitConfirm() {
                    SySdk.getInstance().exit(context);
            }
        });
    }

    @Override
    public void logout() {
    }


    @Override
    public void customExtraData(String strParams) {
        // Only the exact value OpenGameCenter does anything; every other value is ignored.
        if (strParams.equals("OpenGameCenter")) {
            SDKOpenGameCenter();
        }
    }

    //启动游戏中心
    public void SDKOpenGameCenter() {
        //游戏的包名
        String pkgName = context.getPackageName();
        // The package name appears twice, as pkgName and after Privilege_ in t_from; e.g.
        // com.example.game gives pkgName=com.example.game and t_from=Privilege_com.example.game.
        String schema="vivogame://game.vivo.com/openjump?j_type=1&pkgName="+pkgName+"&t_from=Privilege_" + pkgName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(schema);
        intent.setData(uri);
        intent.putExtra("privilege_start_uri", "");
        this.context.startActivity(intent);
    }

    @Override
    public boolean customCheck(String param) {
        // True only when the launching intent has a fromPackage extra equal to com.vivo.game;
        // param is never read.
        Intent intent = context.getIntent();
        if (intent != null) {
            String packageNameStr = intent.getStringExtra("fromPackage");
            if (!TextUtils.isEmpty(packageNameStr) && packageNameStr.equals("com.vivo.game")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(data.getRoleID(),
                data.getRoleLevel(),
                data.getRoleName(),
                data.getServerID() + "",
                data.getServerName()));
    }

    @Override
    public void loginCallBack(SyToken t, JSONObject extra) {
        try {
            // optString returns an empty string for a missing key, so an absent code or reason is
            // reported as empty.
            String code=extra.optString("code");
            String reason = extra.optString("reason");
            Log.i("SDKDelegate","---loginCallBack---"+"code:" +code+"-----"+"reason:"+reason );
            VivoUnionSDK.reportLoginResult(context,code,reason);
        }catch (Exception e){

        }
        // Runs whether or not the report above succeeded, because the catch swallows every
        // exception, including one from a null extra.
        super.loginCallBack(t, extra);
    }
}
