/*
 * Connects the Cocos script side to native login screens and account flows. init installs one
 * LoginListener on GleeCore and registers named GleeBridge actions; most actions parse their JSON
 * argument and run dialog calls on the UI thread through Cocos2dxHelper's activity. Login results
 * go back to script as a "login" or "bind" event. Which one is sent depends on the static isBind
 * and visitorOpenId fields, which the four login and bind entry points set before the provider
 * login starts, so those calls must come before the success callback.
 */
package com.dravitia.gleesdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitia.core.GleeCore;
import com.dravitia.core.LoginListener;
import com.dravitia.gleesdk.model.Support;
import com.dravitia.gleesdk.model.UserInfo;
import com.dravitia.gleesdk.view.BindDialog;
import com.dravitia.gleesdk.view.LoadingDialog;
import com.dravitia.gleesdk.view.LoginDialog;
import com.dravitia.gleesdk.view.LoginingDialog;
import com.dravitia.gleesdk.view.UserCenterDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.GleeBridge;
import org.cocos2dx.lib.GleeBridgeAction;
import org.cocos2dx.lib.GleeBridgeCallback;

public class BridgeSDK {

    /**
     * True while a bind flow is pending; facebookLogin and googleLogin reset it to false, and only
     * onLoginSuccess reads it.
     */
    public static boolean isBind = false;
    /**
     * Open id of the visitor account being bound; facebookBind and googleBind write it, and it is
     * sent as visitorOpenId in the bind event.
     */
    public static String visitorOpenId;

    /**
     * Run once after GleeCore is initialized, since it sets the core's login callback and
     * registers every action below; GleeActivity calls it right after initialize.
     */
    public static void init() {
        GleeCore.getInstance().setCallback(new LoginListener() {
            @Override
            public void onLoginDismissed(GleeCore.LoginType type) {
                LoginingDialog.hideDialog();
            }

            @Override
            public void onLoginSuccess(GleeCore.LoginType type, String openId, String token) {
                // Only GoogleV2 and Facebook results are forwarded; any other login type emits
                // nothing. Example: after googleBind("v1"), a GoogleV2 success with openId "g9"
                // and token "t" emits bind with type google, visitorOpenId v1, openId g9 and token
                // t.
                if (!isBind) {
                    if (type == GleeCore.LoginType.GoogleV2) {
                        BridgeSDK.login("google", openId, token);
                    } else if (type == GleeCore.LoginType.Facebook) {
                        BridgeSDK.login("facebook", openId, token);
                    }
                } else {
                    if (type == GleeCore.LoginType.GoogleV2) {
                        BridgeSDK.bind("google", visitorOpenId, openId, token);
                    } else if (type == GleeCore.LoginType.Facebook) {
                        BridgeSDK.bind("facebook", visitorOpenId, openId, token);
                    }
                }
            }
        });


        GleeBridge.registerAction("showLogining", new GleeBridgeAction() {
            @Override
            public void logic(String jsonString, GleeBridgeCallback callback) {
                // The message is parsed on the bridge caller's thread and kept final so the UI
                // runnable can capture it.
                JSONObject json = JSON.parseObject(jsonString);
                final String message = json.getString("message");

                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginingDialog.showDialog();
                        LoginingDialog.getInstance().setMessage(message);
                        // Cancelling the logining dialog tells script with a cancelLogining event
                        // carrying an empty JSON object.
                        LoginingDialog.getInstance().setCancelCallback(new Runnable() {
                            @Override
                            public void run() {
                                GleeBridge.emit("cancelLogining", "{}");
                            }
                        });
                    }
                });
            }
        });

        GleeBridge.registerAction("hideLogining", new GleeBridgeAction() {
            @Override
            public void logic(String jsonString, GleeBridgeCallback callback) {
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginingDialog.hideDialog();
                    }
                });
            }
        });

        GleeBridge.registerAction("showLoading", new GleeBridgeAction() {
            @Override
            public void logic(String jsonString, GleeBridgeCallback callback) {
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.showDialog();
                    }
                });
            }
        });

        GleeBridge.registerAction("hideLoading", new GleeBridgeAction() {
            @Override
            public void logic(String jsonString, GleeBridgeCallback callback) {
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.hideDialog();
                    }
                });
            }
        });

        GleeBridge.registerAction("showLoginDialog", new GleeBridgeAction() {
            @Override
            public void logic(final String jsonString, GleeBridgeCallback callback) {
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json = JSON.parseObject(jsonString);

                        // The records array is copied into a mutable ArrayList, and both values
                        // are set before the dialog is shown.
                        Support support = json.getObject("support", Support.class);
                        UserInfo[] records = json.getObject("records", UserInfo[].class);
                        LoginDialog.getInstance().setSupport(support);
                        LoginDialog.getInstance().setUserRecord(new ArrayList<UserInfo>(Arrays.asList(records)));
                        LoginDialog.showDialog();
                    }
                });
            }
        });

        GleeBridge.registerAction("hideLoginDialog", new GleeBridgeAction() {
            @Override
            public void logic(String jsonString, GleeBridgeCallback callback) {
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginDialog.hideDialog();
                    }
                });
            }
        });

        GleeBridge.registerAction("showUserCenter", new GleeBridgeAction() {
            @Override
            public void logic(final String jsonString, GleeBridgeCallback callback) {
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json = JSON.parseObject(jsonString);
                        Support support = json.getObject("support", Support.class);
                        UserInfo userInfo = json.getObject("info", UserInfo.class);

                        // Unlike the login dialog, the user center is shown first and then given
                        // its support and user data.
                        UserCenterDialog.showDialog();
                        UserCenterDialog.getInstance().setSupport(support);
                        UserCenterDialog.getInstance().setUserInfo(userInfo);
                    }
                });
            }
        });

        GleeBridge.registerAction("hideUserCenter", new GleeBridgeAction() {
            @Override
            public void logic(String jsonString, GleeBridgeCallback callback) {
                UserCenterDialog.hideDialog();
            }
        });

        GleeBridge.registerAction("hideBindDialog", new GleeBridgeAction() {
            @Override
            public void logic(String jsonString, GleeBridgeCallback callback) {
                BindDialog.hideDialog();
            }
        });

        GleeBridge.registerAction("autoLogin", new GleeBridgeAction() {
            @Override
            public void logic(final String jsonString, GleeBridgeCallback callback) {
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json = JSON.parseObject(jsonString);
                        // The whole argument maps onto UserInfo, and its loginType picks the
                        // provider; a type other than google or facebook does nothing, and a null
                        // loginType throws a NullPointerException at compareTo.
                        UserInfo userInfo = json.toJavaObject(UserInfo.class);
                        if (userInfo.loginType.compareTo("google") == 0) {
                            googleLogin();
                        } else if (userInfo.loginType.compareTo("facebook") == 0) {
                            facebookLogin();
                        }
                    }
                });
            }
        });

        GleeBridge.registerAction("hideLaunchingView", new GleeBridgeAction() {
            @Override
            public void logic(String jsonString, GleeBridgeCallback callback) {
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread because hideLaunchingView animates a view and
                        // posts to a Handler made on the calling thread.
                        GleeActivity.instance.hideLaunchingView();
                    }
                });
            }
        });
    }

    /**
     * Each entry point sets isBind, and for binds visitorOpenId, before starting the provider
     * login, so onLoginSuccess can tell a fresh login from a bind; Facebook goes through
     * GleeCore.logIn(true) and Google through switchAccount.
     */
    static public void facebookLogin() {
        isBind = false;
        GleeCore.getInstance().logIn(true);
    }

    static public void googleLogin() {
        isBind = false;
        GleeCore.getInstance().switchAccount();
    }

    static public void facebookBind(String openId) {
        isBind = true;
        visitorOpenId = openId;
       GleeCore.getInstance().logIn(true);
    }

    static public void googleBind(String openId) {
        isBind = true;
        visitorOpenId = openId;
        GleeCore.getInstance().switchAccount();

    }

    /**
     * Signs out of the provider that matches loginType, then tells script to drop the record by
     * openId; any other type only emits the event.
     */
    static public void removeUser(UserInfo info) {

        if (info.loginType.compareTo("facebook") == 0) {
            GleeCore.getInstance().signOutFacebook();
        } else if (info.loginType.compareTo("google") == 0) {
            GleeCore.getInstance().signOut();
        }

        JSONObject json = new JSONObject();
        json.put("openId", info.openId);
        GleeBridge.emit("removeUser", json.toJSONString());
    }

    static public void login(String type, String openId, String token) {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("openId", openId);
        json.put("token", token);
        GleeBridge.emit("login", json.toJSONString());
    }

    /**
     * orgOpenId goes out under the key visitorOpenId, and the new provider's id and token go under
     * openId and token.
     */
    static public void bind(String type, String orgOpenId, String newOpenId, String newToken) {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("visitorOpenId", orgOpenId);
        json.put("openId", newOpenId);
        json.put("token", newToken);
        GleeBridge.emit("bind", json.toJSONString());
    }
}
