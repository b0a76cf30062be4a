/*
 * Connects the game engine to the SY SDK. The engine calls callMethodCallback with a method name
 * and a parameter string. Most names are dispatched to SDK calls posted to the main or UI thread,
 * and names it does not recognise go to the SDK's customExtraData. SDK events come back through
 * the listener registered in SDKInit and are passed to the engine with EngineCallback.Do under the
 * "SDKPlatform" receiver. CallIntFunc and CallStringFunc answer synchronous queries. The Activity
 * lifecycle overrides mostly forward straight to SySdk.
 */
package com.dravirel.mrzj;

import Common.EngineActivity;
import Common.EngineCallback;
import Common.PlatformBase;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.dravirel.sdk.InitResult;
import com.dravirel.sdk.PayParams;
import com.dravirel.sdk.PayResult;
import com.dravirel.sdk.UserExtraData;
import com.dravirel.sdk.listener.SySdkListener;
import com.dravirel.sdk.plugin.Analytics;
import com.dravirel.sdk.verify.SyAccount;
import com.dravirel.sdk.verify.SyToken;
import com.suyousdk.SyPay;
import com.suyousdk.SySdk;
import com.suyousdk.SyUser;
import com.sygame.permission.api.CustomParams;
import com.sygame.permission.api.SYAUTH;
import com.sygame.permission.listener.CustomListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKDelegate extends PlatformBase 
{
	private static final String TAG = "SDKDelegate";
	/**
	 * Counts the runs of testLoop; no other method in this class changes it.
	 */
	private int loopTimes = 0;
	/**
	 * Requests the microphone permission through SYAUTH with custom dialog texts and reports the
	 * outcome to the engine. callMethodCallback posts it to the UI thread.
	 */
	private void doRequestAudio()
	{

		Log.i(TAG, "~~requestPermissionCustom start~~");

		SYAUTH.requestPermissionCustom(mActivity, new CustomListener() {
			@Override
			public CustomParams getCustomParams() // optional
			{
				// Supplies the texts for two dialogs: one with a single confirm button, and one
				// with cancel and settings buttons.
				CustomParams customParams = new CustomParams();
				customParams.setDialogTitle("提示");
				customParams.setDialogContent("当前缺少必要权限，【麦克风权限】仅用于语音聊天，点击确认将开始申请权限。");
				customParams.setConfirmBtnText("确认");

				customParams.setDialogSettingTitle("提示");
				customParams.setDialogSettingContent("当前缺少必要权限，【麦克风权限】仅用于语音聊天，点击设置将跳转到应用权限设置。");
				customParams.setDialogSettingExitBtnText("取消");
				customParams.setDialogSettingToBtnText("设置");

				customParams.setExit(false);
				customParams.setShowBefore(true);

				return customParams;
			}

			@Override
			public void onFail ( int errorCode, String errorMsg,String[] allDeniedPermission,boolean hasAlwaysDeniedPermission){
				// Every failure reports "0", whether or not a permission has been permanently
				// denied.
				Log.i(TAG, "~~requestPermissionCustom fail, code=" + errorCode + "; msg=" + errorMsg
						+ "; allDeniedPermission=" + allDeniedPermission + "; hasAlwaysDeniedPermission=" + hasAlwaysDeniedPermission);
				record_permission_callback("0");
			}

			@Override
			public void onSuccess () {
				Log.i(TAG, "~~requestPermissionCustom success~~");
				record_permission_callback("1");
			}
		}, Manifest.permission.RECORD_AUDIO);
	}

	/**
	 * Sends "1" for granted or "0" for failed to the engine as the RequestAudioPermission result.
	 */
	private void record_permission_callback(String result) {
		EngineCallback.Do("SDKPlatform", "RequestAudioPermission" , result);
	}

	/**
	 * Each run shows a toast and posts itself again 1000 ms later on the main looper. Once
	 * started, it repeats with no stop condition.
	 */
	private void testLoop(){
		loopTimes += 1;
		Toast.makeText(mActivity, "--game run--", Toast.LENGTH_SHORT).show();
		//以1秒作为间隔，你可以根据实际情况进行调整
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				testLoop();
			}
		}, 1000);
	}



	/**
	 * 延迟3秒后进入相册
	 */
	private void testPhoto() {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {

				// 相册选择或者拍照
				PhotoView2.onCreate(mActivity,"pickPhoto", "test", "", "300", "300");
			}
		}, 3000);
	}

	/**
	 * Returns false for every method name; the SDK is never consulted.
	 */
	@Override
	public Boolean CallBoolFunc(String method_name, String method_param) 
	{
		return false;
	}

	/**
	 * Resolves a number in three steps. OpenMarket2 returns 1 when the SDK supports "OpenMarket".
	 * Otherwise the ad analytics value is used, and then the user extra data. If all of these give
	 * nothing, or parsing throws, the result is 0.
	 */
	@Override
	public int CallIntFunc(String method_name, String method_param) 
	{
		if (method_name.equals("OpenMarket2") && SySdk.getInstance().isSupportMethod("OpenMarket")) {
			return 1;
		}
		try {
			String result = Analytics.getInstance().getAdAnalytics().customExtraDataRet(method_name);
			Log.i(TAG,"GameCall CallIntFunc customExtraDataRet result="+result);

			// "0" counts as no answer here. For example, an analytics result of "0" falls through
			// to getExtraData, while "5" returns 5.
			if (result != null && !result.equals("") && !result.equals("0")) {
				return Integer.parseInt(result);
			}

			// The lookup gets an empty JSON object; method_param is not passed on here.
			result = SyUser.getInstance().getExtraData(method_name, new JSONObject());
			Log.i(TAG,"GameCall CallIntFunc getExtraData result="+result);

			// A non-numeric result makes parseInt throw, and the catch below turns that into 0.
			if (result == null || result.equals("")){
				return 0;
			}
			return Integer.parseInt(result);

		}catch (Exception e){
			Log.i(TAG,"GameCall CallIntFunc Exception="+e);
			return 0;
		}



	}

	/**
	 * GetTaDistinctId is answered by the "shushu" analytics plugin. Every other name needs
	 * method_param to be JSON, and invalid JSON returns "".
	 */
	@Override
	public String CallStringFunc(String method_name, String method_param) 
	{
		if (method_name.equals("GetTaDistinctId")) {
			return Analytics.getInstance().getAnalytics("shushu").customExtraDataRet(method_name);
		}
		JSONObject json;
		try {
			json = new JSONObject(method_param);
			return SyUser.getInstance().getExtraData(method_name, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Routing through callMethodCallback("SDKInit") runs SDKInit synchronously. So the listener is
	 * registered, and init and onCreate() are called, before the Bundle-taking onCreate on the
	 * next line.
	 */
	@Override
	public void Init(EngineActivity activity, Bundle savedInstanceState) 
	{
		Log.i(TAG,"SDKDelegate Init");
		super.Init(activity, savedInstanceState);
		callMethodCallback("SDKInit", "");
		SySdk.getInstance().onCreate(savedInstanceState);
	}
	/**
	 * Registers the listener first and then initialises the SDK. It also sets the screen
	 * orientation from the SDK's landscape flag.
	 */
	public void SDKInit() {
		SySdk.getInstance().setSDKListener(new SySdkListener() {

			@Override
			public void onInitResult(InitResult initResult) {
			}

			@Override
			public void onLoginResult(String s) {

			}

			// A logout is sent to the engine as LoginOut with an empty JSON object, on the UI
			// thread.
			@Override
			public void onLogout() {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						//这里需要游戏退出到登陆界面
						EngineCallback.Do("SDKPlatform","LoginOut","{}");
					}
				});

			}

			@Override
			public void onSwitchAccount() {
				// 这里是切换账号回调
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						//这里需要游戏退出到登陆界面
						EngineCallback.Do("SDKPlatform","LoginOut","{}");
					}
				});
			}

			// Unlike the no-argument switch callback, this one sends LoginOut with {"noLogin":1}.
			@Override
			public void onSwitchAccount(SyAccount syAccount) {
				//这里需要游戏退出到登陆界面
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						JSONObject putData = new JSONObject();
						try {
							putData.put("noLogin", 1);
							//将玩家返回到登陆界面
							EngineCallback.Do("SDKPlatform", "LoginOut", putData.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			}

			// Only code 1001 has an effect: it initialises crash reporting once the privacy
			// agreement is accepted. The other listed codes do nothing, and any code not listed is
			// just logged.
			@Override
			public void onResult(final int resultCode, final String result) {
				//SDK相关业务回调，需要特殊处理的case已在下面给出
				SySdk.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						Log.d(TAG, "onResult:" + result);
						switch (resultCode) {
							case 1:
								break;
							case 2:
								break;
							case 5:
								break;
							case 8:
								break;
							case 23:
								break;
							case 24:
								break;
							case 1001: //用户同意隐私协议
								Log.i(TAG, "~~~privacy got accepted!!!");
								//crashreport
								EngineCallback.SetCrashReportInit(mActivity);
								break;

							default:
								Log.d(TAG, "message:" + result);
						}
					}
				});
			}

			// On success, forwards a LoginRequest to the engine. The nested login data is embedded
			// as a JSON string, for example
			// {"checkLogin":1,"uid":"u1","channel":"c","paramstr":"{\"ret\":0,\"uid\":\"u1\",...}"}.
			@Override
			public void onAuthResult(final SyToken authResult) {
				mActivity.runOnUiThread(new Runnable() {
					public void run() {

						if(authResult.isSuc()){
							JSONObject putData = new JSONObject();
							JSONObject loginObj = new JSONObject();
							try {
								loginObj.put("ret", 0);
								loginObj.put("uid", authResult.getUserID());
								loginObj.put("token", authResult.getToken());
								loginObj.put("channel", SySdk.getInstance().getChannel());

								putData.put("checkLogin", 1);
								putData.put("uid", authResult.getUserID());
								putData.put("channel",SySdk.getInstance().getChannel());
								putData.put("paramstr", loginObj.toString());
								EngineCallback.Do("SDKPlatform", "LoginRequest", putData.toString());
							} catch (Exception e) {
								e.printStackTrace();

							}
						}
						else{
							// On failure only a toast is shown; the engine receives no callback.
							Toast.makeText(mActivity, "获取用户信息失败，请重新登陆", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}

			@Override
			public void onPayResult(final PayResult payResult) {
				//支付结果


			}

			// Forwards the name and JSON unchanged. It is not posted to another thread, so the
			// engine call runs on whatever thread the SDK uses.
			@Override
			public void onCustomData(final String methodName,final String jsonStr) {
				EngineCallback.Do("SDKPlatform",methodName,jsonStr);
			}


		});

		// init is called only after setSDKListener, so the listener is in place before
		// initialisation starts.
		SySdk.getInstance().init(mActivity);
		SySdk.getInstance().onCreate();
		//是否横屏与Manifest的配置保持一致
		if (SySdk.getInstance().isLandscape()) {
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Obtains the plat string through ParseXml.getPlat and then starts an SDK payment. The plat
	 * value travels in the extension field.
	 */
	public void SDKPay(final String method_param) throws Exception {
		ParseXml.getPlat(mActivity, method_param, new httpListener(){

			@Override
			public void success(String plat) {
				String config_plat = "";
				// An empty plat falls back to "mr_dravirel".
				if (plat.equals("")) {
					config_plat = "mr_dravirel";
				}else {
					config_plat = plat;
				}
				Log.i(TAG, "plat=" + config_plat);
				JSONObject json = null;
				try {
					json = new JSONObject(method_param);
					// Every one of these keys is required; if any is missing, a JSONException is
					// logged and no payment starts.
					final int balance = json.getInt("balance");
					final int pay_money = json.getInt("pay_money");
					final String product_id = json.getString("product_id");
					final String product_name = json.getString("product_name");
					final String role_id = json.getString("role_id");
					final int role_level = json.getInt("role_level");
					final String role_name = json.getString("role_name");
					final String real_server = json.getString("real_server");
					final String server_name = json.getString("server_name");
					final String vip = json.getString("vip");

					// config_plat is reassigned above, so it is not effectively final. This final
					// copy lets the Runnable capture it.
					final String plat1 = config_plat;
					SySdk.getInstance().runOnMainThread(new Runnable() {
						public void run() {
							PayParams  payParams = new PayParams();
							payParams.setBuyNum(1);
							payParams.setCoinNum(balance);     //元宝的数量，对应游戏中元宝
							payParams.setExtension(plat1);  //自定义扩展参数
							// The price is pay_money multiplied by 10; for example, a pay_money of
							// 6 sends 60.
							payParams.setPrice(pay_money* 10);
							payParams.setProductId(product_id);//产品ID
							payParams.setProductName(product_name);//商品名
							payParams.setProductDesc(product_name);
							payParams.setRoleId(role_id);         //角色id
							payParams.setRoleLevel(role_level);      //角色等级
							payParams.setRoleName(role_name);      //角色名称
							payParams.setServerId(real_server);           //区服ID
							payParams.setServerName(server_name);      //区服名称
							payParams.setVip(vip);                   //角色VIP等级
							SyPay.getInstance().pay(mActivity, payParams);
						}
					});



				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// A failed lookup does nothing, so the payment is never started.
			@Override
			public void fail(String res) {

			}
		});
	}

	/**
	 * Dispatches engine requests by name. Anything thrown synchronously is caught and logged by
	 * the outer catch, including bad JSON for OpenMarket2 or OpenUrl and exceptions from SDKPay.
	 */
	@Override
	public void callMethodCallback(String method_name, final String param_data) 
	{
		Log.i(TAG, "callMethodCallback:"+method_name);
		try {
			// Any exception from login is swallowed without logging.
			if (method_name.equals("LoginRequest")){
				// 登录
				Log.i(TAG, "LoginRequest Start!");
				SySdk.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						try {
							SyUser.getInstance().login();
						} catch (Exception e) {
						}
					}
				});
			} else if (method_name.equals("SubmitExtendData")){
				// Hops to the UI thread and then posts the actual submission to the SDK main
				// thread.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 提交数据JSOn处理
						try {
							JSONObject json = new JSONObject(param_data);

							// Reading type and user_id first means a payload that is not JSON, or
							// lacks either key, is logged and dropped before anything is posted.
							final int type = json.getInt("type");
							final String user_id = json.getString("user_id");

							SySdk.getInstance().runOnMainThread(new Runnable() {
								@Override
								public void run() {
									try {
										JSONObject _json;
										_json = new JSONObject(param_data);
										// Maps game type codes to SDK data types: 102→33, 103→34,
										// 104→35, and 106 or 107→36. For example, "106" submits
										// type 36, while 101, 105 and any other code stay 0.
										String _type = _json.getString("type");
										int type = 0;
										if (_type.equals("101")) {
											type = 0;
										} else if (_type.equals("102")) {
											type = 33;
										} else if (_type.equals("103")) {
											type = 34;
										} else if (_type.equals("104")) {
											type = 35;
										} else if (_type.equals("105")) {
											type = 0;
										} else  if (_type.equals("106") || _type.equals("107")){
											type = 36;
										}

										// A type of 0 means nothing is submitted to the SDK.
										if (type != 0) {
											//构造参数
											final int real_server = _json.getInt("real_server");
											final String server_name = _json.getString("server_name");
											final String role_id = _json.getString("role_id");
											final String role_name = _json.getString("role_name");
											final long reg_time = _json.getLong("reg_time");
											final String role_level = _json.getString("role_level");
											final int balance = _json.getInt("balance");
											// power is optional and defaults to 0 when missing;
											// every other key read here, including vip, is
											// required.
											long battleValue = _json.optLong("power");

											UserExtraData userExtraData = new UserExtraData();
											userExtraData.setDataType(type);
											userExtraData.setServerID(real_server);
											userExtraData.setServerName(server_name);
											userExtraData.setRoleID(role_id);
											userExtraData.setRoleName(role_name);
											userExtraData.setRoleCTime(reg_time + "");
											userExtraData.setRoleLevel(role_level);
											userExtraData.setMoneyNum(balance);
											userExtraData.setRoleVip(_json.getInt("vip"));
											userExtraData.setPower(battleValue);

											SyUser.getInstance().submitExtraData(userExtraData);


										}
									}catch (Exception e){
										e.printStackTrace();
									}

								}
							});

						}catch (Exception e){
							e.printStackTrace();

						}
					}
				});

			}
			else if (method_name.equals("SDKInit")){
				Log.i(TAG, "SDKInit Start!");
				SDKInit();

			} else if (method_name.equals("SDKExit")){
				Log.i(TAG, "SDKExit Start!");
				// If the SDK supports exit, it handles the exit flow itself. Otherwise the engine
				// is asked directly to quit through ExitGameRequest.
				if(SyUser.getInstance().isSupport("exit")){
					//游戏需要实现相关逻辑case
					SySdk.getInstance().runOnMainThread(new Runnable() {
						public void run() {
						  SyUser.getInstance().exit();
						}
					});

				}
				else{//游戏直接退出
					EngineCallback.Do("SDKPlatform","ExitGameRequest","{}");
				}
			} else if (method_name.equals("PayRequest")){
				// Runs on the calling thread; exceptions thrown by SDKPay reach the outer catch.
				Log.i(TAG, "PayRequest Start!");
				SDKPay(param_data);

			} else if (method_name.equals("LoginOut")){
				Log.i(TAG, "LoginOut Start...");
				SySdk.getInstance().runOnMainThread(new Runnable() {
					public void run() {
						try {
							SyUser.getInstance().logout();
						} catch (Exception e) {
						}
					}
				});
			} else if (method_name.equals("RequestAudioPermission")) { // 申请麦克风权限
				Log.i(TAG, "RequestAudioPermission ...");
				// The permission request is started from the UI thread.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							doRequestAudio();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}else if (method_name.equals("FCM")){
				Log.i(TAG, "FCM Start!");
				SySdk.getInstance().runOnMainThread(new Runnable() {
					public void run() {
						try {
							JSONObject json =  new JSONObject(param_data);
							// getString coerces a number to text, so putting it back stores min as
							// a string; for example, 30 becomes "30".
							String min = json.getString("min");
							json.put("min", min);
							Log.i(TAG, "FCM Start..."+param_data);
							// Success and failure both send FCMRequest with the SDK's JSON, so the
							// engine must tell them apart from the content.
							SyUser.getInstance().customExtraData("fcm", json, new com.dravirel.sdk.listener.CustomListener() {
								@Override
								public void success(JSONObject object) {
									EngineCallback.Do("SDKPlatform","FCMRequest",object.toString());
								}

								@Override
								public void fail(JSONObject object) {
									EngineCallback.Do("SDKPlatform","FCMRequest",object.toString());
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}else if (method_name.equals("CallGM")) {
				// Sends an empty JSON object; the SDK's success and failure results are ignored.
				Log.i(TAG, "CallGM Start!");
				SySdk.getInstance().runOnMainThread(new Runnable() {
					public void run() {
						JSONObject json = new JSONObject();
						SyUser.getInstance().customExtraData("CallGM", json, new com.dravirel.sdk.listener.CustomListener() {
							@Override
							public void success(JSONObject object) {

							}

							@Override
							public void fail(JSONObject object) {

							}
						});
					}
				});

			}else if(method_name.equals("ShowUserCenter")) {
				// Same pattern as CallGM: an empty JSON object is sent and both outcomes are
				// ignored.
				Log.i(TAG, "ShowUserCenter Start!");
				SySdk.getInstance().runOnMainThread(new Runnable() {
					public void run() {
						JSONObject json = new JSONObject();
						SyUser.getInstance().customExtraData("ShowUserCenter", json, new com.dravirel.sdk.listener.CustomListener() {
							@Override
							public void success(JSONObject object) {

							}

							@Override
							public void fail(JSONObject object) {

							}
						});
					}
				});

			}
			else if(method_name.equals("SubmitSpecialData")) {
				// The raw parameter string goes unparsed to the "shushu" analytics plugin.
				Log.i(TAG, "SubmitSpecialData Start!");
				SySdk.getInstance().runOnMainThread(new Runnable() {
					public void run() {
						Analytics.getInstance().getAnalytics("shushu").customExtraData(param_data);
					}
				});

			}
			else if(method_name.equals("TATrack")) {
				// Handled exactly like SubmitSpecialData: the raw string goes to the "shushu"
				// plugin.
				Log.i(TAG, "TATrack Start!");
				SySdk.getInstance().runOnMainThread(new Runnable() {
					public void run() {
						Analytics.getInstance().getAnalytics("shushu").customExtraData(param_data);
					}
				});

			}
			else if(method_name.equals("OpenMarket2")) {

				// Runs on the calling thread. Missing keys become empty strings through optString.
				Log.i(TAG, "SDKDelegate OpenMarket2 start~~~~");

				JSONObject json = new JSONObject(param_data);
				String marketPackageName = json.optString("marketPackageName");//应用的包名
				String errMsg = json.optString("errMsg");  /// 失败回调信息
				String extraJson = json.optString("extraJson"); // 透传给Sdk
				SySdk.getInstance().openMarket(mActivity,marketPackageName,extraJson,errMsg);

			}else if (method_name.equals("OpenUrl")) {
				// Runs on the calling thread. A missing url or pkgName is passed on as an empty
				// string.
				Log.i(TAG, "SDKDelegate OpenUrl start~~~~");
				JSONObject json = new JSONObject(param_data);
				String url = json.optString("url");
				String pkgName = json.optString("pkgName");//应用的包名
				SySdk.getInstance().openUrl(url,pkgName);

			}
			else {
				// Any unrecognised name is passed with its parsed JSON to customExtraData. Invalid
				// JSON is logged and nothing is sent.
				SySdk.getInstance().runOnMainThread(new Runnable() {
					public void run() {
						try {
							JSONObject json = new JSONObject(param_data);
							SyUser.getInstance().customExtraData(method_name, json, new com.dravirel.sdk.listener.CustomListener() {
								@Override
								public void success(JSONObject object) {

								}

								@Override
								public void fail(JSONObject object) {

								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

			}
		} catch (Exception e) {
			Log.i(TAG, "Exception = " +e);
			
		}
	}

	/**
	 * Returns exactly the SDK's answer for the named lifecycle method.
	 */
	@Override
	public boolean isNeedCallSuper(String lifeMethod) {
		if(SyUser.getInstance().isNeedCallSuper(lifeMethod))
		{
			return true;
		}
		return false;
	}
	/**
	 * This and most of the lifecycle overrides below hand the event straight to SySdk.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		SySdk.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Configuration changes are not passed on to the SDK.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onDestroy() {
		SySdk.getInstance().onDestroy();
	}
	@Override
	public void onNewIntent(Intent intent) {
		SySdk.getInstance().onNewIntent(intent);
	}
	@Override
	public void onPause() {
		SySdk.getInstance().onPause();
	}
	/**
	 * The SDK handles the result first, and then the base class does.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		SySdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	@Override
	public void onRestart() {
		SySdk.getInstance().onRestart();

	}
	@Override
	public void onRestoreInstanceState(final Bundle savedInstanceState) {
		SySdk.getInstance().onRestoreInstanceState(savedInstanceState);
	}
	@Override
	public void onResume() {
		SySdk.getInstance().onResume();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		SySdk.getInstance().onSaveInstanceState(outState);
	}
	@Override
	public void onStart() {
		SySdk.getInstance().onStart();
	}
	@Override
	public void onStop() {
		SySdk.getInstance().onStop();
	}
	/**
	 * Focus changes are not passed on to the SDK.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

}
