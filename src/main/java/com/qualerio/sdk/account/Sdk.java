/*
 * Static glue between the Lua game layer and TwAPI. onCreate must run first: it stores the
 * activity and starts the SDK with a callback that sends login, logout and exit results back to
 * Lua through CommonTask. Lua-facing calls (login, logout, switchAccount, pay, quit,
 * notifyEnterGame) parse their JSON arguments where needed and post the TwAPI call onto the UI
 * thread. The lifecycle methods forward the host activity's callbacks unchanged. getInfo reports
 * fixed configuration flags to the caller as JSON.
 */
package com.qualerio.sdk.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qualerio.AppActivity;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.net.model.ExtensionBean;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class Sdk {

    private static final String TAG = "Sdk";
    /**
     * This is assigned only in onCreate and is null until then. Every TwAPI call in this class
     * passes it, so onCreate must come before any of them.
     */
    private static Activity activity = null;

    /**
     * These are compile-time configuration values, reported to the caller only through getInfo.
     */
    private static final String spid = "";
    private static final String p5gwUrl = "http://gateway.example";
    private static final boolean isSdkPay = true;
    private static final boolean isCustomQuit = false;
    private static final boolean isNotifyEnterGame = false;
    private static final boolean isNotifyCreateRole = false;

    /**
     * All ten keys are required. A missing or mistyped one makes getInt or getString throw, and
     * the whole report is skipped after the trace is printed. Numeric ids and levels are turned
     * into strings with + "", so serverId 12 becomes "12". Guild fields are set to null and
     * profession and guild-role ids to 0.
     */
    public static void commonNotify(String json, int dataType) {
        try {
            JSONObject param = new JSONObject(json);
            int serverId = param.getInt("serverId");
            String serverName = param.getString("serverName");
            String roleName = param.getString("roleName");
            int roleLevel = param.getInt("roleLevel");
            String roleId = param.getString("roleId");
            int moneyNum = param.getInt("moneyNum");
            int roleCreateTime = param.getInt("roleCreateTime");
            int power = param.getInt("power");
            String gender = param.getString("gender");
            int vip = param.getInt("vip");

            final TWUserExtraData extraData = new TWUserExtraData();
            extraData.setDataType(dataType);
            extraData.setServerID(serverId + "");
            extraData.setServerName(serverName);
            extraData.setRoleName(roleName);
            extraData.setRoleLevel(roleLevel + "");
            extraData.setRoleID(roleId);
            extraData.setMoneyNum(moneyNum + "");
            extraData.setRoleCreateTime(roleCreateTime);
            extraData.setGuildId(null);
            extraData.setGuildName(null);
            extraData.setGuildLevel(null);
            extraData.setGuildLeader(null);
            extraData.setPower(power);
            extraData.setProfessionid(0);
            extraData.setProfession("无");
            extraData.setGender(gender);
            extraData.setProfessionroleid(0);
            extraData.setProfessionrolename("无");
            extraData.setVip(vip);
            extraData.setGuildroleid(0);
            extraData.setGuildrolename("无");
            // The SDK call is posted to the UI thread instead of running on the caller's thread.
            // extraData is final so the Runnable can capture it.
            Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TwAPI.getInstance().submitExtendData(activity, extraData);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the integer stored under the ELTATOR_CHANNELID key through
     * TWHttpUtils.getIntFromMateData, using the stored activity.
     */
    public static int getChannelId() {
        return TWHttpUtils.getIntFromMateData(activity, "ELTATOR_CHANNELID");
    }

    /**
     * Returns null if building the JSON throws.
     */
    public static String getInfo() {
        JSONObject jsonObject = new JSONObject();
        String jsonString = null;
        try {
            jsonObject.put("spid", spid);
            jsonObject.put("p5gwUrl", p5gwUrl);
            jsonObject.put("isSdkPay", isSdkPay);
            jsonObject.put("isCustomQuit", isCustomQuit);
            jsonObject.put("isNotifyEnterGame", isNotifyEnterGame);
            jsonObject.put("isNotifyCreateRole", isNotifyCreateRole);
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static void login() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TwAPI.getInstance().login(activity);
            }
        });
    }

    public static void logout() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TwAPI.getInstance().logout(activity);
            }
        });
    }

    /**
     * subType picks the data type passed to commonNotify: 1 to 5 pass through unchanged, and the
     * log labels them select server, create role, enter game, level up and exit game. Any other
     * value, such as 0 or 9, falls back to 3. A missing subType throws before anything is sent.
     */
    public static void notifyEnterGame(String json) {
        try {
            JSONObject param = new JSONObject(json);
            int subType = param.getInt("subType");
            System.out.println("notifyEnterGame: " + subType);
            if (1 == subType) {
                System.out.println("notifyEnterGame: TYPE_SELECT_SERVER");
                commonNotify(json, 1);
            } else if (2 == subType) {
                System.out.println("notifyEnterGame: TYPE_CREATE_ROLE");
                commonNotify(json, 2);
            } else if (3 == subType) {
                System.out.println("notifyEnterGame: TYPE_ENTER_GAME");
                commonNotify(json, 3);
            } else if (4 == subType) {
                System.out.println("notifyEnterGame: TYPE_LEVEL_UP");
                commonNotify(json, 4);
            } else if (5 == subType) {
                System.out.println("notifyEnterGame: TYPE_EXIT_GAME");
                commonNotify(json, 5);
            } else {
                System.out.println("notifyEnterGame: TYPE_ENTER_GAME");
                commonNotify(json, 3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * This and the following lifecycle methods forward their arguments straight to TwAPI. Each
     * should be called from the host activity's matching callback.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        TwAPI.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        TwAPI.getInstance().onConfigurationChanged(newConfig);
    }

    public static void onCreate(final AppActivity appActivity,
            Bundle savedInstanceState) {
        activity = appActivity;
        // The portrait orientation is set before initSDK is called.
        TwAPI.getInstance().setScreenOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        TwAPI.getInstance().initSDK(appActivity, savedInstanceState, new TwSDKCallBack() {
            @Override
            public void onPayResult(int payStatus) {
                // Only the logs give meaning to these codes: 10 is labelled success, 11 failure
                // and 33 cancel. Pay results are only logged here and are never passed to
                // CommonTask.onPay.
                switch (payStatus) {
                case 10:
                    Log.i("eltator", "pay success");
                    break;
                case 11:
                    Log.i("eltator", "pay fail");
                    break;
                case 33:
                    Log.i("eltator", "pay cancel");
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onLoginResult(TwUser user) {
                Log.i("eltator", "time : " + System.currentTimeMillis());
                Log.i("eltator", "Token:" + user.getToken());
                Log.i("eltator", "userid : " + user.getUserID());
                int channelId = TWHttpUtils.getIntFromMateData(activity,
                        "ELTATOR_CHANNELID");
                // The numeric user id is turned into a string, and msg is null so it is omitted.
                // For example, user 42 on channel 7 sends status 0, userId "42", the token and
                // channelId 7 to Lua.
                CommonTask.onLogin(CommonTask.LOGIN_RESULT_SUCCESS, ""
                    + user.getUserID(), user.getToken(), null, channelId);
            };

            @Override
            public void onLogoutResult(int code) {
                // Logout is always reported to Lua as a success, whatever the code is. The empty
                // msg is left out of the JSON.
                CommonTask.onLogout(CommonTask.LOGOUT_RESULT_SUCCESS, "");
                Log.i("eltator", "logout success " + code);
            };

            @Override
            public void onInitResult(int code) {
                Log.i("eltator", "init success");
            };

            @Override
            public void onExitResult(boolean result) {
                // Exit is always reported as a success, whatever value result has.
                CommonTask.onExit(CommonTask.EXIT_RESULT_SUCCESS, "");
            }

            @Override
            public void onExtension(ExtensionBean extension) {

            }
        });
    }

    public static void onDestroy() {
        TwAPI.getInstance().onDestroy();
    }

    public static void onNewIntent(Intent intent) {
        TwAPI.getInstance().onNewIntent(intent);
    }

    public static void onPause() {
        TwAPI.getInstance().onPause();
    }

    public static void onRestart() {
        TwAPI.getInstance().onRestart();
    }

    public static void onResume() {
        TwAPI.getInstance().onResume();
    }

    public static void onSaveInstanceState(Bundle outState) {
        TwAPI.getInstance().onSaveInstanceState(outState);
    }

    public static void onStart() {
        TwAPI.getInstance().onStart();
    }

    public static void onStop() {
        TwAPI.getInstance().onStop();
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        TwAPI.getInstance().onWindowFocusChanged(hasFocus);
    }

    @SuppressLint("ShowToast")
    public static void pay(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject param = new JSONObject(json);
            String sdkUserId = param.getString("userId");
            String orderid = param.getString("orderid");
            String ext = param.getString("ext");
            int amount = param.getInt("amount");
            String productId = param.getString("productId");
            String productName = param.getString("productName");
            String productDesc = param.getString("productDesc");
            String roleId = param.getString("roleId");
            int roleLv = param.getInt("roleLv");
            String roleName = param.getString("roleName");
            String serverId = param.getString("serverId");
            String serverName = param.getString("serverName");
            int vip = param.getInt("vip");

            Log.d(TAG, "pay: sdkUserId=" + sdkUserId + ",orderid=" + orderid
                    + ",amount=" + amount + ",productId=" + productId
                    + ",productName=" + productName + ",productDesc="
                    + productDesc + ",roleId=" + roleId + ",roleLv=" + roleLv
                    + ",roleName=" + roleName + ",serverId=" + serverId
                    + ",serverName=" + serverName + ",vip=" + vip + ",ext="
                    + ext);

            final TWPayParams params = new TWPayParams();
            params.setBuyNum(1);
            params.setCoinNum(100);
            params.setExtension(ext);
            params.setPrice(amount);
            params.setProductId(productId);
            params.setProductName(productName);
            params.setProductDesc(productDesc);
            params.setRoleId(roleId);
            params.setRoleLevel(roleLv);
            params.setRoleName(roleName);
            params.setServerId(serverId);
            params.setServerName(serverName);
            params.setVip("vip" + vip);
            params.setOrderID(orderid);
            Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TwAPI.getInstance().pay(activity, params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The result comes back through onExitResult in onCreate's callback, which calls
     * CommonTask.onExit.
     */
    public static void quit() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TwAPI.getInstance().exit(activity);
            }
        });
    }

    /**
     * Delegates the handles unchanged to CommonTask, which releases any handles it held before.
     */
    public static void registerLuaFunc(int loginFuncId, int switchFuncId,
            int payFuncId, int logoutFuncId, int exitFuncId) {
        CommonTask.registerLuaFunc(loginFuncId, switchFuncId, payFuncId,
                logoutFuncId, exitFuncId);
    }

    /**
     * This runs TwAPI logout, so its result arrives through onLogoutResult and
     * CommonTask.onLogout, not through onSwitch.
     */
    public static void switchAccount() {
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TwAPI.getInstance().logout(activity);
            }
        });
    }
}
