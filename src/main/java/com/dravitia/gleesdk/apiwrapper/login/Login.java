/*
 * Connects the script layer to native login and account dialogs. init installs a GleeCore login
 * callback and registers bridge actions that show or hide dialogs on the UI thread, start auto
 * login and hide the launch view. It also registers the IronModules and PayWrapper actions. The
 * static fields isBind and visitorOpenId are written by the four login and bind starters and read
 * when a third-party login succeeds. They decide whether the result is emitted to the script as a
 * "login" or a "bind" event. So only one login or bind flow can be in progress at a time.
 */
package com.dravitia.gleesdk.apiwrapper.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitia.core.GleeCore;
import com.dravitia.core.LoginCallback;
import com.dravitia.gleesdk.GleeActivity;
import com.dravitia.gleesdk.apiwrapper.ironsrc.IronModules;
import com.dravitia.gleesdk.apiwrapper.paysdk.PayWrapper;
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

public class Login {
    /**
     * Set to true by facebookBind and googleBind and to false by facebookLogin and googleLogin.
     * Starting a second flow before the first finishes overwrites it.
     */
    public static boolean isBind;
    /**
     * Written only by the bind starters. Login starters leave it unchanged, so it keeps the last
     * visitor id passed to a bind.
     */
    public static String visitorOpenId;

    public static void init() {
        // Success routes by isBind. Error and cancel only close the in-progress dialog and emit
        // nothing to the script.
        GleeCore.getInstance().setLoginCallback(new LoginCallback() {
            @Override
            public void onSuccess(GleeCore.LoginType type, String openId, String token, String nickName, String email, String head) {

                // Login types other than GoogleV2 and Facebook produce no event on either branch.
                // Success does not hide the logining dialog here.
                if (!isBind) {
                    if (type == GleeCore.LoginType.GoogleV2) {
                        login("google", openId, token, nickName, email, head);
                    } else if (type == GleeCore.LoginType.Facebook) {
                        login("facebook", openId, token, nickName, email, head);
                    }
                } else {
                    if (type == GleeCore.LoginType.GoogleV2) {
                        bind("google", visitorOpenId, openId, token);
                    } else if (type == GleeCore.LoginType.Facebook) {
                        bind("facebook", visitorOpenId, openId, token);
                    }
                }
            }

            // Called outside runOnUiThread, unlike the bridge actions below.
            @Override
            public void onError(GleeCore.LoginType type, String errorMsg) {
                LoginingDialog.hideDialog();
            }

            @Override
            public void onCancel(GleeCore.LoginType type) {
                LoginingDialog.hideDialog();
            }
        });

        //正在登录中loading的hide，show
        GleeBridge.registerAction("showLogining", new GleeBridgeAction() {
            @Override
            public void logic(String param, final GleeBridgeCallback callback) {
                // The message is read before posting, so the runnable captures a final string
                // rather than the raw param.
                JSONObject re = JSON.parseObject(param);
                final String message = re.getString("message");
                // Dialog calls are posted to the activity's UI thread, because Android views must
                // be changed on the main thread.
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        LoginingDialog.showDialog();
                        LoginingDialog.getInstance().setMessage(message);
                        // Cancelling the dialog only notifies the script through "cancelLogining"
                        // with an empty object; it does not stop the native login itself.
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
            public void logic(String param, final GleeBridgeCallback callback) {
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        LoginingDialog.hideDialog();
                    }
                });
            }
        });

        //业务loading的hide，show
        GleeBridge.registerAction("showLoading", new GleeBridgeAction() {
            @Override
            public void logic(String param, final GleeBridgeCallback callback) {
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        LoadingDialog.showDialog();
                    }
                });
            }
        });
        GleeBridge.registerAction("hideLoading", new GleeBridgeAction() {
            @Override
            public void logic(String param, final GleeBridgeCallback callback) {
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        LoadingDialog.hideDialog();
                    }
                });
            }
        });

        //登录界面的hide, show
        GleeBridge.registerAction("showLoginDialog", new GleeBridgeAction() {
            @Override
            public void logic(final String param, final GleeBridgeCallback callback) {

                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // The records field must be present, since Arrays.asList on a null array
                        // throws a NullPointerException.
                        JSONObject re = JSON.parseObject(param);
                        Support support = re.getObject("support", Support.class);
                        UserInfo[] records = re.getObject("records", UserInfo[].class);
                        LoginDialog.getInstance().setSupport(support);
                        // The fixed-size list from Arrays.asList is copied into an ArrayList, so
                        // the dialog gets a list that can grow or shrink.
                        LoginDialog.getInstance().setUserRecord(new ArrayList<>(Arrays.asList(records)));
                        LoginDialog.showDialog();
                    }
                });
            }
        });
        GleeBridge.registerAction("hideLoginDialog", new GleeBridgeAction() {
            @Override
            public void logic(String param, final GleeBridgeCallback callback) {
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        LoginDialog.hideDialog();
                    }
                });
            }
        });

        //用户中心的hide, show
        GleeBridge.registerAction("showUserCenter", new GleeBridgeAction() {
            @Override
            public void logic(final String param, final GleeBridgeCallback callback) {
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        JSONObject re = JSON.parseObject(param);
                        Support support = re.getObject("support", Support.class);
                        UserInfo info = re.getObject("info", UserInfo.class);
                        UserInfo[] records = re.getObject("records", UserInfo[].class);
                        // Here the dialog is shown before its data is set, the reverse of the
                        // order used for LoginDialog.
                        UserCenterDialog.showDialog();
                        UserCenterDialog.getInstance().setSupport(support);
                        UserCenterDialog.getInstance().setUserInfo(info);
                        UserCenterDialog.getInstance().setUserRecord(new ArrayList<>(Arrays.asList(records)));
                    }
                });
            }
        });

        GleeBridge.registerAction("hideUserCenter", new GleeBridgeAction() {
            @Override
            public void logic(String param, final GleeBridgeCallback callback) {
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        UserCenterDialog.hideDialog();
                    }
                });
            }
        });

        //绑定界面的hide
        GleeBridge.registerAction("hideBindDialog", new GleeBridgeAction() {
            @Override
            public void logic(String param, final GleeBridgeCallback callback) {
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        BindDialog.hideDialog();
                    }
                });
            }
        });


        //自己调用自动登录
        GleeBridge.registerAction("autoLogin", new GleeBridgeAction() {
            @Override
            public void logic(final String param, final GleeBridgeCallback callback) {
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // The payload is read as a UserInfo, and only loginType is used. For
                        // example, {"loginType":"google"} calls googleLogin, which also resets
                        // isBind to false. Any other value does nothing, and a missing loginType
                        // throws on compareTo.
                        UserInfo info = JSON.parseObject(param).toJavaObject(UserInfo.class);
                        if (info.loginType.compareTo("google") == 0) {
                            googleLogin();
                        } else if (info.loginType.compareTo("facebook") == 0) {
                            facebookLogin();
                        }
                    }
                });
            }
        });

        GleeBridge.registerAction("hideLaunchingView", new GleeBridgeAction() {
            @Override
            public void logic(String param, final GleeBridgeCallback callback) {
                Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Relies on GleeActivity.instance having been set before the script calls
                        // this action.
                        GleeActivity.instance.hideLaunchingView();
                    }
                });
            }

        });

        // Lets one call to init set up the login, IronModules and PayWrapper actions together.
        IronModules.INSTANCE.registerActions();
        PayWrapper.INSTANCE.registerActions();

    }


    /**
     * Logs out of the provider that matches the record, then tells the script to drop the stored
     * user by openId. An unrecognised loginType skips the logout but still emits "removeUser".
     */
    public static void removeUser(UserInfo info) {
        if (info.loginType.compareTo("facebook") == 0) {
            GleeCore.getInstance().facebookLogout();
        } else if (info.loginType.compareTo("google") == 0) {
            GleeCore.getInstance().googleLogout();
        }
        JSONObject args = new JSONObject();
        args.put("openId", info.openId);
        GleeBridge.emit("removeUser", args.toJSONString());
    }

    /**
     * Sends the third-party login result to the script as one JSON object with these six fields.
     */
    public static void login(String type, String openId, String token, String nickName, String email, String head) {
        JSONObject args = new JSONObject();
        args.put("type", type);
        args.put("openId", openId);
        args.put("token", token);
        args.put("nickName", nickName);
        args.put("email", email);
        args.put("head", head);
        GleeBridge.emit("login", args.toJSONString());
    }

    /**
     * Pairs the guest account's visitorOpenId with the third-party openId and token, so the script
     * can link the two accounts.
     */
    public static void bind(String type, String visitorOpenId, String openId, String token) {
        JSONObject args = new JSONObject();
        args.put("type", type);
        args.put("visitorOpenId", visitorOpenId);
        args.put("openId", openId);
        args.put("token", token);
        GleeBridge.emit("bind", args.toJSONString());
    }

    /**
     * Clears the bind flag before starting, so a successful Facebook result is emitted as "login".
     */
    public static void facebookLogin() {
        isBind = false;
        GleeCore.getInstance().facebookLogin(true);
    }

    public static void googleLogin() {
        isBind = false;
        GleeCore.getInstance().googleLogin();
    }

    /**
     * State is set before the login starts, because the success callback reads both fields when
     * the provider returns.
     */
    public static void facebookBind(String openId) {
        isBind = true;
        visitorOpenId = openId;
        GleeCore.getInstance().facebookLogin(true);
    }

    /**
     * Same as facebookBind, but the login goes through Google, so success arrives as GoogleV2 and
     * is emitted as a "google" bind.
     */
    public static void googleBind(String openId) {
        isBind = true;
        visitorOpenId = openId;
        GleeCore.getInstance().googleLogin();
    }
}
