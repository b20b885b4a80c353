/*
 * Hosts the Unity game as its Android activity and links it to an account and payment SDK reached
 * through API.getInstance(). onCreate loads config values, lets the window use the display cutout,
 * then starts SDK initialisation. The SDK's init callback requests the startup permission group,
 * and the permission paths then start battery and cell-signal tracking. Lifecycle callbacks are
 * forwarded to the SDK on the UI thread, and SDK results go back to Unity through callUnityFunc.
 * Unity calls the public methods for login, payment, role reports, device data, brightness,
 * clipboard, GPS and APK install. The battery level and NetDbm are cached fields: receivers and
 * listeners write them, and getters read them.
 */
package com.pribelix.sbqjsbmu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.fendatro.PayParams;
import com.fendatro.SDKCallBack;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.API;
import com.fendatro.sdk.model.ExtensionBean;
import com.fendatro.sdk.model.SDKUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.Permission;
import permissions.PermissionManifest;
import permissions.Permissions;
import permissions.PermissionsObserver;

import unity.GPSLocationListener;
import unity.GPSLocationManager;
import unity.NetWorkUtil;

/**
 * Implements GPSLocationListener so that startGpsLocate can pass this activity to
 * GPSLocationManager and receive fixes in UpdateLocation, which forwards them to Unity.
 */
public class MainActivity extends UnityPlayerActivity implements GPSLocationListener {
	
	/**
	 * Created by registerBatteryReceiver. initSDK registers only while this is null, and onDestroy
	 * unregisters only when it is set.
	 */
	BroadcastReceiver batteryReceiver;
	/**
	 * Last cellular signal value, written by the signal listener and by getMobileDbm and read by
	 * getNetLevel. Until one of them runs it stays 0, which getNetLevel treats as no signal.
	 */
	int NetDbm = 0;
	//电量
	int batteryLevel = 0;
	
	//SDK相关属性
	private String gameObjectName = "GameManager";
	private String buglyAppID = "BUGLY_APP_ID_PLACEHOLDER";
	private String channel = "";
	/**
	 * onCreate replaces these values with ConfigMgr entries. onGetPlatFormID and
	 * onGetPlatChannelID return the platform id and channel id to Unity.
	 */
	private String platFormID = "";
	private String platChannelID = "";
	private String platFormSign = "";
	private static final String TAG = "unity.support tanwan";
	/**
	 * Static handle set at the start of onCreate. The static getters, initSDK, the clipboard
	 * methods and the lifecycle forwards read it, so they need onCreate to have run.
	 */
	public static Activity mainAct;
	
	/**
	 * Holds the user id from the most recent SDK login result.
	 */
	public String OpenId = "";
	public String packageName1 = "";
	/**
	 * Set to true only inside the SDK init callback. Unity reads it through getIsSDKInit.
	 */
	private boolean isSDKInit = false;
	
	@SuppressLint("WrongConstant")
	public void registerNetLevelListener(Context context){
		TelephonyManager tm;
		tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(new PhoneStateListener(){
			@Override
			public void onSignalStrengthsChanged(SignalStrength signalStrength){
				super.onSignalStrengthsChanged(signalStrength);
				// A null reading becomes an empty string, which splits into one part, so lteValue
				// stays 0.
				String ssignal = signalStrength == null ? "" : signalStrength.toString();
				String[] parts = ssignal.split(" ");
		        int gsmAsu = 0;
				int gsmDbm = 0;
				int lteValue = 0;
				if (parts.length < 10) {
					lteValue = 0;
				} else {
					// Takes the tenth space-separated token of the reading's text form as the LTE
					// value.
					lteValue = Integer.parseInt(parts[9]);
				}
				if (signalStrength != null) {
					gsmAsu = signalStrength.getGsmSignalStrength();
				}
				// Converts GSM ASU to dBm. ASU 20 gives 20*2-113 = -73, and a missing reading (ASU
				// 0) gives -113.
				gsmDbm = gsmAsu * 2 - 113;
				// On LTE, NetDbm takes the raw field-ten value rather than the converted dBm.
				// Every other network type gets gsmDbm, whichever branch matches.
				if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
					NetDbm = lteValue;
				} else if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {
					NetDbm = gsmDbm;
				} else {
					NetDbm = gsmDbm;
				}

			}
		}, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	public void registerBatteryReceiver(Context context){
		batteryReceiver = new BroadcastReceiver()
	      {
	    	  @Override
	    	  public void onReceive(Context context, Intent intent) {
	            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
	            {
        		  // Stores the raw level extra, not divided by the scale extra. This broadcast is
        		  // sticky, so registering delivers the current value right away.
        		  batteryLevel = intent.getIntExtra("level", 0);
	            }
	          }
	      };
	      
		  context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		Log.w(TAG, "onCreate!!");
		super.onCreate(savedInstanceState);

		// Set before anything that reads mainAct, such as initSDK, the clipboard methods and the
		// lifecycle forwards.
		mainAct = this;
		//加载配置
		ConfigMgr.getInstance(this).loadIni();
		buglyAppID = ConfigMgr.getInstance(this).getValue("BUGLY_APPID");
		channel = ConfigMgr.getInstance(this).getValue("BUGLY_Channel");
		platFormID = ConfigMgr.getInstance(this).getValue("PLATFORM_ID");
		platChannelID = ConfigMgr.getInstance(this).getValue("PLATFORM_CHANNEL_ID");
		platFormSign = ConfigMgr.getInstance(this).getValue("PLATFORM_SIGN");
		Log.w(TAG, "platFormID=" + platFormID);
		// Lets the window extend into a display cutout on Android 9 and later; see SceneAdapt.
		SceneAdapt();
		notchMgr = new NotchMgr(this);
		// onCreate already runs on the UI thread, so runOnUiThread runs this block at once instead
		// of queuing it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "onCreate: 贪玩sdk开始初始化");
				// Forwards onCreate to the SDK, then starts its initialisation with the callbacks
				// below.
				API.getInstance().onCreate(MainActivity.this,savedInstanceState);
				API.getInstance().initSDK(MainActivity.this, savedInstanceState, new SDKCallBack() {
					@Override
					public void onExtension(ExtensionBean extensionBean) {

					}

					@Override
					public void onInitResult(int resultCode) {
						Log.d(TAG, "onCreate: 贪玩sdk初始化成功");
                        // Requests the startup group. If every permission is already held,
                        // requestRunTimePermission calls initSDK at once; otherwise
                        // onRequestPermissionsResult does.
                        requestPermission(PermissionManifest.Group.InitPermission);
						isSDKInit = true;
						// resultCode is not checked, so Unity's StartAfterSDKInit handler is
						// called for any init result.
						callUnityFunc("StartAfterSDKInit","");
					}

					@Override
					public void onLoginResult(SDKUser user) {
						Log.e(TAG, "SDKLoginResult");
						String uid = user.getUserID();
						String token = user.getToken();
						// Sends {"uid", "token", "success":"1"} to Unity. A JSONException skips
						// the Unity call, although OpenId is already set by then.
						JSONObject jsonObj = new JSONObject();

						try {
							OpenId = uid;
							jsonObj.put("uid", OpenId);
							jsonObj.put("token", token);
							jsonObj.put("success", "1");
							callUnityFunc("TWLoginSuccess", jsonObj.toString());
							Log.e(TAG, "TWLoginSuccess: uid=" + OpenId);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onLogoutResult(int m) {
						callUnityFunc("OnTanwanlogout_Success", "");
					}

					@Override
					public void onPayResult(int resultCode) {
						// Results are only logged: 10 means success, 11 fail and 33 cancel. Any
						// other code is ignored, and Unity is never told the outcome.
						switch (resultCode){
							case 10:
								Log.d(TAG, "onPayResult: success");
								break;
							case 11:
								Log.d(TAG, "onPayResult: fail");
								break;
							case 33:
								Log.d(TAG, "onPayResult: cancel");
								break;
						}
					}

					@Override
					public void onExitResult(boolean b) {

					}
				});
				API.getInstance().setScreenOrientation(1);
			}
		});
		UpLoadPlayerInfo(0);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Forwards every result to the SDK, including the return from the settings screen
				// opened with APP_SETTINGS_RC.
				API.getInstance().onActivityResult(requestCode, resultCode, data);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, then the SDK exit flow starts.
		super.onBackPressed();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				API.getInstance().exit(MainActivity.this);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also starts the SDK exit flow and notifies Unity through OnSDKBack. The
		// method returns false for every key, so no key is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					API.getInstance().exit(MainActivity.this);
				}
			});
			callUnityFunc("OnSDKBack", "");
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				API.getInstance().onConfigurationChanged(newConfig);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				API.getInstance().onDestroy(MainActivity.mainAct);
			}
		});
		// Unregisters only if registered. The receiver exists only after initSDK has run through
		// one of the permission paths.
		if (batteryReceiver != null) {
			unregisterReceiver(batteryReceiver);
		}
	}
	
	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				API.getInstance().onNewIntent(intent);
			}
		});

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				API.getInstance().onPause(MainActivity.mainAct);
			}
		});
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				API.getInstance().onRestart(MainActivity.mainAct);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				API.getInstance().onResume(MainActivity.mainAct);
			}
		});
	}
	
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				API.getInstance().onSaveInstanceState(outState);
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				API.getInstance().onStart(MainActivity.mainAct);
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				API.getInstance().onStop(MainActivity.mainAct);
			}
		});
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				API.getInstance().onWindowFocusChanged(hasFocus);
			}
		});
	}

	/**
	 * 	SDK方法
	 */

	public void SDKCertification(){

	}
	
	/**
	 * Wraps the flag as {"is_real_auth": realauth} and sends it to Unity's
	 * OnYlSDKCertification_Success handler.
	 */
	public void CertificationCallback(String realauth)
	{
		JSONObject jsonObj = new JSONObject();
		try {
        	jsonObj.put("is_real_auth", realauth);
        	callUnityFunc("OnYlSDKCertification_Success", jsonObj.toString());
        	Log.e(TAG, "CertificationCallback:" + jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取android版本
	 */
	public String getSystemVersion(){
		return DeviceInfo.getSystemVersion();
	}
	
	public void onDeleteAccount(){

	}
	
	@Override
	public void UpdateGPSProviderStatus(int gpsStatus){
	}
	@Override
	public void UpdateLocation(Location location){
		// Sends the coordinates as text of the form {["longitude"] = x, ["latitude"] = y}, which
		// is not JSON, so the Unity side must parse that form.
		callUnityFunc("OnLocationChanged", "{[\"longitude\"] = " + location.getLongitude() + ", [\"latitude\"] = " + location.getLatitude() + "}" );
	}
	@Override
	public void UpdateStatus(String provider, int status, Bundle extras){
	}	
	public void UpLoadPlayerInfo(int PlayerCustomEvent)
	{

	}
	
	public void SDKPlayerInfo(final String userId, final String serverId, final String serverName, final String roleId, final String roleName, final String roleType, final String roleLevel, final String vip, final String partyId, final String partyName, final String roleGender, final String ext){
		Log.d(TAG, "SDKPlayerInfo: roleType=" + roleType);
	}

	public void SDKCreateRole(final String userId, final String serverId, final String serverName, final String roleId, final String roleName, final String roleType, final String roleLevel, final String vip, final String partyId, final String partyName, final String roleGender, final String ext){
		Log.d(TAG, "SDKCreateRole: roleType=" + roleName);
	}
	public void SDKLoginGame(final String userId, final String serverId, final String serverName, final String roleId, final String roleName, final String roleType, final String roleLevel, final String vip, final String partyId, final String partyName, final String roleGender, final String ext){
		Log.d(TAG, "SDKLoginGame: roleType=" + roleType);
	}

	/**
	 * The login runs asynchronously. Its result arrives in onLoginResult, which sends
	 * TWLoginSuccess to Unity.
	 */
	public void SDKLogin() {
		Log.d(TAG, "SDKLogin: called");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				API.getInstance().login(MainActivity.this);
			}
		});
	}

	/**
	 * Completion comes back through onLogoutResult, which sends OnTanwanlogout_Success to Unity.
	 */
	public void onTanwanLogout() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				API.getInstance().logout(MainActivity.this);
			}
		});
	}

	public void playerExit( String userId,String serverId, String serverName, String roleId, String roleName, String roleType, String roleLevel, String vip, String guildId, String guildName, String balance, String extension ) {
		Log.d(TAG, "playerExit: roleType=" + roleType);
	}
	
	/**
	 * Builds PayParams from Unity's order data and opens the SDK payment on the UI thread. The
	 * outcome reaches only onPayResult, which logs it.
	 */
	public void TWSDKPay(String productId, String orderId, String extentData, int amount,
						  int serverId, String roleId, String roleName, int roleLevel, int vip, String productName,String serverName)
    {

		Log.d(TAG, String.format("SDKPay productId:%s, orderId:%s, extentData:%s, amount:%d, serverId:%d, roleId: %s, roleName: %s, roleLevel: %d, vip: %d, productName: %s, serverName:%s",
				productId, orderId, extentData, amount, serverId, roleId, roleName, roleLevel, vip, productName, serverName));
		PayParams payParams = new PayParams();
		// Buy count 1 and coin count 100 are fixed. amount goes to price unchanged, productName is
		// also used as the description, and the numeric server id and vip are sent as strings.
		payParams.setBuyNum(1);
		payParams.setCoinNum(100);
		payParams.setExtension(extentData);
		payParams.setPrice(amount);
		payParams.setProductId(productId);
		payParams.setProductName(productName);
		payParams.setProductDesc(productName);
		payParams.setRoleId(roleId);
		payParams.setRoleLevel(roleLevel);
		payParams.setRoleName(roleName);
		payParams.setServerId(String.valueOf(serverId));
		payParams.setServerName(serverName);
		payParams.setVip(String.valueOf(vip));

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				API.getInstance().pay(MainActivity.this, payParams);
			}
		});
    }

	//上报角色数据
	public void customizeEvent(int eventId, String eventJson) {
		// Every key read below must be present with a convertible value. A missing or mismatched
		// key throws JSONException, the catch logs it, and nothing is reported to the SDK.
		try {
			Log.d(TAG, "customizeEvent: " + eventJson);
			JSONObject jsonObj = new JSONObject(eventJson);
			int dataType = jsonObj.getInt("DataType");
			String eventType = jsonObj.getString("EventType");
			String additionalParameters = jsonObj.getString("AdditionalParameters");
			// UserID, Professionroleid and Professionrolename are read only so that they are
			// required; their values are not passed on.
			jsonObj.getInt("UserID");
			String serverID = jsonObj.getString("ServerID");
			String serverName = jsonObj.getString("ServerName");
			String roleName = jsonObj.getString("RoleName");
			String roleLevel = jsonObj.getString("RoleLevel");
			String roleID = jsonObj.getString("RoleID");
			String moneyNum = jsonObj.getString("MoneyNum");
			int roleCreateTime = jsonObj.getInt("RoleCreateTime");
			String guildId = jsonObj.getString("GuildId");
			String guildName = jsonObj.getString("GuildName");
			String guildLevel = jsonObj.getString("GuildLevel");
			String guildLeader = jsonObj.getString("GuildLeader");
			int power = jsonObj.getInt("Power");
			int professionId = jsonObj.getInt("Professionid");
			String profession = jsonObj.getString("Profession");
			int roleGender = jsonObj.getInt("RoleGender");
			jsonObj.getInt("Professionroleid");
			jsonObj.getString("Professionrolename");
			int vip = jsonObj.getInt("Vip");
			String roleGradeDesc = jsonObj.getString("RoleGradeDesc");
			int roleGradeUTime = jsonObj.getInt("RoleGradeUTime");
			String balance = jsonObj.getString("Balance");
			String totalPayAmount = jsonObj.getString("TotalPayAmount");
			int totalOnlineTime = jsonObj.getInt("TotalOnlineTime");
			final UserExtraData extraData = new UserExtraData();
			extraData.setDataType(dataType);
			extraData.setEventType(eventType);
			extraData.setAdditionalParameters(additionalParameters);
			extraData.setServerID(serverID);
			extraData.setServerName(serverName);
			extraData.setRoleName(roleName);
			extraData.setRoleLevel(roleLevel);
			extraData.setRoleID(roleID);
			extraData.setMoneyNum(moneyNum);
			extraData.setRoleCreateTime(roleCreateTime);
			extraData.setGuildId(guildId);
			extraData.setGuildName(guildName);
			extraData.setGuildLevel(guildLevel);
			extraData.setGuildLeader(guildLeader);
			extraData.setPower(power);
			// The numeric profession id goes to the SDK as a string occupation id.
			extraData.setOccupationId(String.valueOf(professionId));
			extraData.setOccupationName(profession);
			// RoleGender 1 maps to MALE; any other value, including 0, maps to FEMALE.
			extraData.setSex(roleGender == 1 ? "MALE" : "FEMALE");
			extraData.setVip(vip);
			extraData.setRoleGradeDesc(roleGradeDesc);
			extraData.setRoleGradeUTime(roleGradeUTime);
			extraData.setBalance(balance);
			extraData.setTotalPayAmount(totalPayAmount);
			extraData.setTotalOnlineTime(totalOnlineTime);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					API.getInstance().reportUserInfo(MainActivity.this, extraData);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 	unity公用方法
	 */
	
	//跳转安装apk
 	public void InstallApk(String apkPath) {
 		try {
 			
 			// Requests the install permission group when it is missing but does not wait for the
 			// answer, so the install intent below is started either way.
 			checkInstallApkPermissionState();
 			
 			File apkFile = new File(apkPath);
 			Log.d("Unity", "apk路径 "+apkPath+" 文件大小 "+apkFile.length());
 			
 			if (apkFile.exists()) {
 				
 				Intent intent = new Intent(Intent.ACTION_VIEW);
 				
 				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
 					intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

 					Uri mUri = FileProvider.getUriForFile(UnityPlayer.currentActivity, UnityPlayer.currentActivity.getPackageName() + ".provider", apkFile);
 					
 					Log.d("Unity", "->>apk路径 " + mUri.getPath());
 					
 					intent.setDataAndType(mUri, "application/vnd.android.package-archive");
 				} else {
 					// Below Android 7 a plain file URI is used, and NEW_TASK is set only in this
 					// branch.
 					intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
 					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 				}
 				
 				UnityPlayer.currentActivity.startActivity(intent);
 			}else {
    			Log.e("Unity","强更安装,apk路径不存在");
    		 }
		} catch (Exception e) {
            e.printStackTrace();
		}
 	}
 	
 	//游戏重启
 	public void RestartApp()
 	{
		Log.d("ifix", "java RestartApp: called" );
 		RestartAPPTool.restartApplication(0);
 	}
 	
 	//判断app是否是模拟器中运行
 	public int isSimulator()
 	{
		// Returns 1 when CheckSimulator flags an emulator and 0 otherwise, an int form for the
		// Unity bridge.
		return CheckSimulator.isSimulator(mainAct) ? 1 : 0;
	}
 	
 	//获取设备型号
 	public static String onGetModelInfo()
 	{
 		return DeviceInfo.getModel();
	}
 	
 	//获取当前可用的内存大小
 	public static String onGetAvailableInternalMemorySize()
 	{
 		return String.valueOf(DeviceInfo.getAvailableInternalMemorySize());
 	}
 	
 	//获取Cpu信息
 	public static String onGetCpuInfo()
 	{
 		return DeviceInfo.getHardWare();
 	}
 	
 	//获取IMEI信息
 	public static String onGetIMEIInfo()
 	{
 		// Reads through the static mainAct, so it needs onCreate to have run first.
 		return DeviceInfo.getIMEIDeviceId(mainAct);
 	}
 	
 	//获取Gpu信息
 	public static String onGetGpuRenderInfo()
 	{
 		return DeviceInfo.getGpuRenderer(mainAct);
 	}
 	  
 	public int getBatteryLevel()
 	{
 		// Raw level extra from the last battery broadcast. It is 0 until registerBatteryReceiver
 		// has run.
 		return batteryLevel;
 	}

	public int getNetWorkType() {
		return NetWorkUtil.getCurrentNetworkType(this);
	}

	/**
	 * Reads the cell signal in dBm from every cell that getAllCellInfo lists and stores it in
	 * NetDbm. With several cells, the last cell of a known type wins. If no cell matches, -1 is
	 * stored.
	 */
	@SuppressLint("MissingPermission")
	public void getMobileDbm(Context cxt) {
		TelephonyManager tm;
		int dbm = -1;
		tm = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
		// With no telephony service it switches to the listener and leaves NetDbm unchanged.
		if (tm==null) {
			registerNetLevelListener(cxt);
			return;
		}
		// Below Android 4.2 no cell list is read, so NetDbm becomes -1, which getNetLevel treats
		// as no signal.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION");
			List<CellInfo> cellInfos = tm.getAllCellInfo();
			if (cellInfos != null) {
				for (CellInfo cellInfo :cellInfos) {
					if (cellInfo instanceof CellInfoGsm) {
						CellSignalStrengthGsm gsm = ((CellInfoGsm) cellInfo).getCellSignalStrength();
						dbm  = gsm.getDbm();
					} else if (cellInfo instanceof  CellInfoCdma) {
						CellSignalStrengthCdma cdma = ((CellInfoCdma) cellInfo).getCellSignalStrength();
						dbm  = cdma.getDbm();
					} else if(cellInfo instanceof  CellInfoWcdma) {
						CellSignalStrengthWcdma wcdma;
						// WCDMA strength needs Android 4.3. On 4.2 a WCDMA cell leaves dbm as it
						// was.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
							wcdma = ((CellInfoWcdma) cellInfo).getCellSignalStrength();
							dbm = wcdma.getDbm();
						}

					} else if (cellInfo instanceof  CellInfoLte) {
						CellSignalStrengthLte lte = ((CellInfoLte)cellInfo).getCellSignalStrength();
						dbm = lte.getDbm();
					}
				}
			}
		}
		NetDbm = dbm;
	}

	//当前wifi信号
	public int getWifiLevel(int maxlevel)
	{
		WifiManager wm = (WifiManager)this.getSystemService(WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		int wifi;
		try {
			// A null BSSID means no access point is connected, which gives -1. Otherwise
			// calculateSignalLevel maps the RSSI onto 0 to maxlevel-1.
			if (info.getBSSID()!=null) {
				wifi = WifiManager.calculateSignalLevel(info.getRssi(), maxlevel);
			}else{
				wifi = -1;
			}
		}catch (Exception e) {
			// Any failure while reading the connection also gives -1.
			wifi = -1;
			e.printStackTrace();
		}
		return wifi;
	}

	public int getNetLevel(int maxlevel)
	{
		//等于85表示没信号
		int netlevel = 0;
		// 85 means no signal and gives level 0, as do the initial 0 and the -1 that getMobileDbm
		// stores when no cell is found. Any other value of -90 or above gives maxlevel-1.
		if (NetDbm !=85 && NetDbm != 0 && NetDbm != -1) {
			if (NetDbm>= -90) {
				netlevel = maxlevel-1;
			}else if (NetDbm >= -113)
			{
				// Scales linearly across -113 to -90 dBm with integer division. For maxlevel 5 and
				// NetDbm -100 this gives 4*13/23 = 2, and -113 gives 0.
				netlevel = (maxlevel-1)*(NetDbm-(-113))/(-90-(-113));
			}else {
				netlevel = 0;
			}
		}
		return netlevel;
	}

	//从配置中获取
	public String onGetPlatFormID()
	{
		return platFormID;
	}

	//从配置中获取
	public String onGetPlatChannelID()
	{
		return platChannelID;
	}
 	//Unity交互
 	
 	/**
     *  接口：获取UnityPlayer
     *  @return com.unity3d.player.UnityPlayer
     */
    public UnityPlayer getUnityPlayer() {
        // mUnityPlayer is the player view held by the UnityPlayerActivity base class.
        return mUnityPlayer;
    }
    /**
     *  接口：测试Unity那边发过来的回调接口，没啥用,
     *  @param msg:字符串
     */
    public void Show(String msg){
    	// Creates the toast on the calling thread, which must have a Looper. ShowToast posts to
    	// the UI thread instead.
    	Toast.makeText(this, "调试了android中的函数：" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     *  接口：在UI线程显示Toast
     *  @param message:字符串
     */
    public void ShowToast(final String message){
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
			}
		});
    }
    
    /**
     *  接口：复制msg到剪贴板
     *  @param msg:字符串
     */
    public ClipboardManager clipboard=null;
    public void copyTextToClipboard(String msg) throws Exception
    {	//由于本身的activity不能静态访问，所以采用静态的mainAct
    	// Looks the service up through mainAct and stores it in the public clipboard field, which
    	// getTextFromClipboard also overwrites.
    	clipboard = (ClipboardManager) mainAct.getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores the text as a plain-text clip labelled "data", which replaces the current
        // clipboard content.
        ClipData clip = ClipData.newPlainText("data", msg);
        clipboard.setPrimaryClip(clip);
    }
    /**
     * 接口：当前剪贴板中的内容
     * @return 字符串
     */
    public String getTextFromClipboard()
    {
		// Returns the literal text "null" when nothing was read.
		clipboard = (ClipboardManager) mainAct.getSystemService(Context.CLIPBOARD_SERVICE);
		String clb = "null";
        // 检查剪贴板是否有内容  
        if (clipboard != null && clipboard.hasPrimaryClip())
        { 
        	// 取出内容  
        	ClipData clipData = clipboard.getPrimaryClip();
        	ClipDescription description = clipboard.getPrimaryClipDescription();  
            // Clips whose description has no plain-text type, such as HTML or a URI, are not read.
            if ( description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))
            { 
                // Only the first item of a multi-item clip is returned.
                ClipData.Item item = clipData.getItemAt(0);  
                clb = item.getText().toString();
            }  
        }  
        return clb;
    }

	/**
     * 接口：调用unity中的函数
     * @param functionName, 为调用的unity的函数名字
     * @param data, 发送到unity的参数
     */
	public void callUnityFunc(String functionName,String data){
		// Drops the message with an error log when the target object name is empty. Otherwise
		// UnitySendMessage delivers data to the named method on that object.
		if(TextUtils.isEmpty(gameObjectName)) {
			Log.e(TAG, "gameObject is null, please set gameObject first");
			return;
		}
		UnityPlayer.UnitySendMessage( gameObjectName,functionName,data);
	}

	/**
	 * 	初始化SDK
	 */
	private void initSDK() {
		// The null check means repeated calls from either permission path register only one
		// battery receiver.
		if (batteryReceiver == null) registerBatteryReceiver(this);
		try {
			// Failures while reading cell info are caught here, which leaves NetDbm at its last
			// value.
			getMobileDbm(mainAct);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	//用户数变更
    public void validUserCount(String appID, int count) {
    	
	}
    
    //获取应用名称,失败时返回默认值
    public String getPackageNameByPackageInfo() {
    	String pkgName = "";
        try {
        	PackageManager package_manager = getPackageManager();
			PackageInfo package_info = package_manager.getPackageInfo(getPackageName(), 0);
        	// Reads the app label's string resource. A label given as literal text has labelRes 0,
        	// getString then throws, and the default below is used.
        	int labelRid = package_info.applicationInfo.labelRes;
        	pkgName = getResources().getString(labelRid);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        if(""==pkgName)
        	pkgName = "com.tanwan.qiji";
		Log.d(TAG, "getPackageName: pkgName=" + pkgName);
        return pkgName;
    }
    
    public static String getChannelName(Context ctx) {
		if (ctx == null) {
			return null;
		}
		String channelName = null;
		try {
			PackageManager packageManager = ctx.getPackageManager();
			if (packageManager != null) {
				// Asks for metadata explicitly, because without GET_META_DATA the metaData bundle
				// is null.
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						//这里获取了渠道号
						channelName = String.valueOf(applicationInfo.metaData.get("UMENG_CHANNEL"));
					}
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channelName;
	}

    // 获取当前屏幕亮度
    private int getScreenBrightness() {
        // Returns the system brightness setting, 125 when the setting is absent, and -1 only if
        // reading it throws.
        int nowBrightnessValue = -1;
        ContentResolver resolver = mainAct.getContentResolver();
        try {
            nowBrightnessValue = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 125);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    // 设置手机屏幕亮度
    private void setAppScreenBrightness(final int brightnessValue) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Window mWindow = getWindow();
                    WindowManager.LayoutParams mParams = mWindow.getAttributes();
                    // Converts 0–255 into the window's 0–1 fraction; 128 becomes about 0.502.
                    mParams.screenBrightness = brightnessValue / 255.0f;
                    mWindow.setAttributes(mParams);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setScreenManualMode() {
        ContentResolver mContentResolver = mainAct.getContentResolver();
        try {
            // Reading the mode throws SettingNotFoundException when the setting is absent; the
            // catch logs it and nothing changes.
            int mode = Settings.System.getInt(mContentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                // Writing system settings needs the settings-write permission, and putInt throws
                // SecurityException without it; the mode then stays automatic.
                Settings.System.putInt(mContentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Settings.SettingNotFoundException | SecurityException e) {
            e.printStackTrace();
        }
    }

    //获取屏幕亮度
    public int TryGetBrightness() {
        int nowBrightnessValue = -1;
        // A negative window brightness means the window follows the system setting, so the system
        // value is read. Otherwise the fraction maps back to 0–255; 0.5 gives 127.
        float f = getWindow().getAttributes().screenBrightness;
        if(f < 0.0f) {
            try {
                // If the system setting is missing, -1 is returned.
                nowBrightnessValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
            }
        } else {
            nowBrightnessValue = (int)(f * 255f);
        }
        return nowBrightnessValue;
    }

	//设置屏幕亮度
    public boolean TrySetBrightness(final int value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WindowManager.LayoutParams layoutParams = mainAct.getWindow().getAttributes();
                // A negative value puts the window back on system brightness. Values from 0 to 255
                // become a fraction, with 255 giving 1.0.
                if(value < 0) {
                    layoutParams.screenBrightness = -1f;
                } else {
                    layoutParams.screenBrightness = value * (1f/255f);
                }
                mainAct.getWindow().setAttributes(layoutParams);
            }
        });
        // Returns true at once, without waiting for the posted change.
        return true;
    }

    //申请GPS位置权限
    public void requestLocatePermission()
    {
    	GPSLocationManager.getInstances(this).requestLocatePermission();
    }

    //是否打开 GPS
	public boolean isGpsEnabled() {
		return GPSLocationManager.getInstances(this).isGpsEnabled();
	}

    //当前应用是否可以定位
    public boolean isLocatePermissionAccess()
    {
    	return GPSLocationManager.getInstances(this).isLocatePermissionAccess();
    }

    //打开GPS定位界面
	public void openGPS()
	{
		GPSLocationManager.getInstances(this).openGPS();
	}

    //设置GPS定位方式
    public void setGpsLocateType(int type)
    {
    	GPSLocationManager.getInstances(this).setLocateType(type);
    }

    //开始定位
	public boolean startGpsLocate(long refreshInterval, long minDistance)
	{
		// Passes this activity as the listener, so location fixes come back through
		// UpdateLocation.
		return GPSLocationManager.getInstances(this).start(refreshInterval, minDistance, this);
	}

    //停止定位
    public void stopGpsLocate()
    {
    	GPSLocationManager.getInstances(this).stop();
	}

    //权限检查相关
    public void checkNeedPermissionState(){
		// Runs the startup group through the Permissions helper instead of
		// requestRunTimePermission, so its results arrive in mObserver.
		checkInitNeedPermissionState(PermissionManifest.Group.InitPermission);
	}

	//检测必须的网络权限和存储权限
	public void checkMustPermissionState(){
		boolean isHasNetPermission = true;
		boolean isHasStoragePermission = true;

		// Stops at the first network permission not held. Only when all are held is 118 passed to
		// UpLoadPlayerInfo.
		for (String permission:PermissionManifest.Group.MustNetPermission)
		{
			if(!checkPermission(permission))
			{
				isHasNetPermission = false;
				break;
			}
		}

		if(isHasNetPermission)
		{
			UpLoadPlayerInfo(118);
		}

		for (String permission:PermissionManifest.Group.MustStoragePermission)
		{
			if(!checkPermission(permission))
			{
				isHasStoragePermission = false;
				break;
			}
		}

		// The storage result is always passed on: 120 when every storage permission is held, 119
		// otherwise.
		if(isHasStoragePermission)
		{
			UpLoadPlayerInfo(120);
		}else
		{
			UpLoadPlayerInfo(119);
		}
	}

	//检测安装apk的权限
	public void checkInstallApkPermissionState()
	{
		boolean isHasInstallPermission = true;
		for (String permission:PermissionManifest.Group.InstallApkPermission)
		{
			if(!checkPermission(permission))
			{
				isHasInstallPermission = false;
				break;
			}
		}

		if(isHasInstallPermission)
		{
			return;
		}
		else
		{
			// Goes through requestRunTimePermission with request code 1, so the answer arrives in
			// onRequestPermissionsResult.
			requestPermission(PermissionManifest.Group.InstallApkPermission);
		}
	}

	/**
	 * 检查初始化必须的权限,初始化之后
	 *
	 */
	private void checkInitNeedPermissionState(String[] permissions) {
		// Android versions below 6 have no runtime permissions, so nothing is requested.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return;
		// 6.0以上申请权限
		if (mPermissions == null) {
			// Created on first use on the static activity and kept for later calls.
			mPermissions = new Permissions(mainAct);
		}
		mPermissions.ensureEach(mObserver,permissions);
	}

	private boolean checkPermission(String permission) {
		// Below Android 6 permissions are granted at install, so every permission counts as held.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
			return true;
		}
		int version = mainAct.getApplicationInfo().targetSdkVersion;
		// For apps targeting below Android 6, PermissionChecker is used, which also takes the
		// app-op state into account.
		if (version >= Build.VERSION_CODES.M) {
			return mainAct.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		} else {
			return PermissionChecker.checkSelfPermission(mainAct, permission) == PermissionChecker.PERMISSION_GRANTED;
		}
	}

	/**
	 * Replaced on each requestRunTimePermission call. Its onSucceed is called only on the path
	 * where nothing is missing.
	 */
	private PermissionListener mlistener;//全局的
	private Permissions mPermissions ;//全局的

	/**
	 * Request code for the app-details settings screen. Its result is only forwarded to the SDK in
	 * onActivityResult.
	 */
	private final int APP_SETTINGS_RC = 7534;
	 /**
	  * 系统权限管理页面设置权限
	  */
	 private PermissionsObserver mObserver = new PermissionsObserver(){
		 /**
		  * 每一个权限响应时
		  * @param permission
		  */
		 @Override
		 public void onNext(Permission permission) {
			 // Grants and denials that can still be asked again are only logged. A denial with
			 // never-ask-again opens this app's system settings page, because the dialog can no
			 // longer be shown.
			 if (permission.granted) {
				 Log.i("permission", "permission.name: " + permission.name + ", permission.granted: " + permission.granted);
			 } else if (permission.shouldShowRequestPermissionRationale) {
				 Log.i("permission", "Denied permission without ask never again permission.name: " + permission.name + ", permission.shouldShowRequestPermissionRationale: " + permission.shouldShowRequestPermissionRationale);
			 } else {
				 Log.i("permission", "Denied permission with ask never again. Need to go to the settings. permission.name" + permission.name);
				 Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
						 .setData(Uri.fromParts("package", getPackageName(), null));
				 startActivityForResult(intent, APP_SETTINGS_RC);
			 }
		 }
		 /**
		  * 全部权限都同意
		  */
		 @Override
		 public void onGranted() {
			 Log.i("tanwan", "onGranted,所申请的权限都授予");
		 }

		 /**
		  * 部分权限未同意
		  */
		 @Override
		 public void onDenied() {
			 Log.i("tanwan", "onDenied,部分权限未授予");
		 }

		 /**
		  * 系统权限管理页面的权限开户完成时
		  * @param deniedPermissions
		  */
		 @Override
		 public void onComplete(String deniedPermissions) {
			 Log.i("permission", "onComplete,未授予的权限:" + deniedPermissions);
			 TextUtils.isEmpty(deniedPermissions);
		 }

	 };

	//弹框让用户同意相关
	protected void requestRunTimePermission(String[] permissions, PermissionListener listener) {

		mlistener = listener;
		List<String> request_list = new ArrayList<>();
		String permission;
		// Collects only the permissions that are not yet held.
		for (int i = 0; i <permissions.length; i++) {
			permission = permissions[i];
			if (checkPermission(permission)) {

			} else {
				request_list.add(permission);
			}
		}

		// When nothing is missing, initSDK runs now and onSucceed is called. Below Android 6 this
		// is always the path, because checkPermission returns true.
		if (request_list.size() == 0) {
			initSDK();
			mlistener.onSucceed();
		} else {
			// 未授予的权限一次性申请
			permissions = new String[request_list.size()];

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// All missing permissions go into one dialog with request code 1, which
				// onRequestPermissionsResult matches. toArray fills the freshly sized array.
				mainAct.requestPermissions(request_list.toArray(permissions), 1);
			}
		}

	}

	/**
	 * Wraps requestRunTimePermission with a listener whose methods do nothing, so results are
	 * handled only in onRequestPermissionsResult and initSDK.
	 */
	private void requestPermission(String[] permissions){
		requestRunTimePermission(permissions, new PermissionListener() {
			@Override
			public void onSucceed() {

			}

			@Override
			public void onGranted(List<String> grantedPermissions) {

			}

			@Override
			public void onDenied(List<String> deniedPermissions) {

			}
		});
	}

	@Override public void onRequestPermissionsResult(
			int requestCode,
			@NonNull String[] permissions,
			@NonNull int[] grantResults)
	{
		Log.w(TAG, "onRequestPermissionsResult!!");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The SDK receives every result first, whatever the request code.
		API.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
        // initSDK runs after any permission answer, granted or not. Its null check keeps the
        // battery receiver to a single registration.
        initSDK();
		if(requestCode==1)
		{
			// Request code 1 comes from requestRunTimePermission. This re-checks the network and
			// storage grants once the dialog closes.
			checkMustPermissionState();
			if (grantResults.length > 0) {
				List<String> denied_list = new ArrayList<>();
				List<String> granted_list = new ArrayList<>();
				int grantResult;
				// grantResults matches permissions index by index and is split here into granted
				// and denied names.
				for (int i = 0; i < grantResults.length; i++) {
					grantResult = grantResults[i];
					if (grantResult != PackageManager.PERMISSION_GRANTED) {    //PERMISSION_GRANTED = 0
						denied_list.add(permissions[i]);
					} else {
						granted_list.add(permissions[i]);
					}
				}
				denied_list.size();
			}
		}
	}

	public boolean getIsSDKInit()
	{
		return isSDKInit;
	}

	private NotchMgr notchMgr;

	//获取刘海高度,模拟器中返回0
	public int getNotchSize(){
		// Emulators report 0 without asking NotchMgr.
		if(CheckSimulator.isSimulator(mainAct)){
			return 0;
		}
		return notchMgr.getNotchSize();
	}

	public void SceneAdapt(){
		// Cutout modes exist from Android 9. Short-edges lets the content draw into the notch area
		// along the short screen edges.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}
	}

}
