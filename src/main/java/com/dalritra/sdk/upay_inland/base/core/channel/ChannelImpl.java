/*
 * Bridges the game's UPay channel layer to the K9 SDK: activity lifecycle calls pass straight to
 * K9Sdk, while init, login, logout, exit and pay turn K9 callbacks into UPay callbacks. Login,
 * logout, exit and payment reach K9 through handler, where message 1 handles an account switch and
 * message 2 starts a payment. A login success fills the shared mLoginResult and the
 * loginTime/targetTime pair, which logout and account switch use to report online time.
 * initActivity must run first so appid and appName are set, and submmitChannelData must run before
 * pay, since pay reads role data from mChannelBean.
 */
package com.dalritra.sdk.upay_inland.base.core.channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.k9.abstractsdk.out.K9GameExitCallback;
import com.k9.abstractsdk.out.K9InitCallback;
import com.k9.abstractsdk.out.K9LoginCallback;
import com.k9.abstractsdk.out.K9LoginResult;
import com.k9.abstractsdk.out.K9PayCallback;
import com.k9.abstractsdk.out.K9PayParams;
import com.k9.abstractsdk.out.K9RoleParams;
import com.k9.abstractsdk.out.K9Sdk;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameExit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameInit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogin;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogout;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGamePay;
import com.dalritra.sdk.upay_inland.base.core.AddextraInterface;
import com.dalritra.sdk.upay_inland.base.core.UPayGameChannelHelper;
import com.dalritra.sdk.upay_inland.base.upaytopbean.ChannelBean;
import com.dalritra.sdk.upay_inland.base.upaytopbean.LoginResult;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;

/**
 * 描述：K9渠道实现接口
 */
public class ChannelImpl extends AddextraInterface {
    /**
     * Role data from the latest submmitChannelData call; pay reads role id, name and level from
     * it.
     */
    private ChannelBean mChannelBean;
    /**
     * Callback of the most recent pay call; the K9 result delivered in the handler goes to it, so
     * a later pay call redirects the result of an earlier one.
     */
    private UPayGamePay mPay;

    /**
     * Gates logTest output.
     */
    private boolean debug = true;
    /**
     * First part of the KW_APPID metadata once initActivity succeeds; login appends it to the
     * channel id and sends it as the extra info.
     */
    private String appid;
    /**
     * Second part of the KW_APPID metadata, copied onto each product in pay.
     */
    private String appName;


    /**
     * Set inside the posted login runnable before K9 login starts, so the shared K9 login callback
     * reports to the latest caller.
     */
    UPayGameLogin mLogin;
    /**
     * Created on the first login success and overwritten on later ones; while null, logout and
     * account switch skip the online-time report.
     */
    private LoginResult mLoginResult;

    /**
     * Built on the pay thread before message 2 is sent and read by the handler when that message
     * arrives; each pay call replaces it.
     */
    private K9PayParams params;

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);

        K9Sdk.getInstance().onCreate(activity);
        logTest("---------onCreate---------------");
    }

    @Override
    public void initActivity(Activity activity, final UPayGameInit init) {
        super.initActivity(activity, init);
        // Metadata must hold both parts joined by "####". A null value becomes the text "null",
        // which has no second part. In that case split[1] throws, and the catch reports the
        // failure.
        try {
            // 元数据格式：appid####appName
            appid = UPayGameChannelHelper.getMetaDataValue(activity, "KW_APPID") + "";
            String[] split = appid.split("####");
            appid = split[0];
            appName = split[1];
            // The UPay init callback hears of success only through K9's callback; failure comes
            // either from K9 or from the catch below.
            K9Sdk.getInstance().init(activity, new K9InitCallback() { // 初始化
                @Override
                public void onInitSuccess() {
                    logTest("---------初始化成功---------------");

                    init.onInitSuccess();

                }

                @Override
                public void onInitFail(String msg) {
                    logTest("-----初始化失败---msg--" + msg);
                    init.onInitFailed();
                }
            });
        } catch (Exception e) {
            logTest("----初始化成功--Exception--");
            e.printStackTrace();
            init.onInitFailed();
        }
    }

    @Override
    public void logout(final Activity activity, UPayGameLogout logout) {
        super.logout(activity, logout);
        // The online time is reported only when a login time is set, the elapsed seconds are
        // positive and a login result exists; loginTime is then zeroed, so a second logout reports
        // nothing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                logTest("---------调用登出-------");
                K9Sdk.getInstance().loginOut();//调用登出
                setAction(10001, "");
                long logoutTime = UPayGameChannelHelper.getTime();  //获取登出时间
                // Integer division drops the remainder: targetTime 1,000,000 and logoutTime
                // 1,125,400 give 125,400 / 1000 = 125.
                long logoutTempTime = (logoutTime - targetTime) / 1000;//计算在线时间（秒）
                if (loginTime > 0 && logoutTempTime > 0 && mLoginResult != null) {
                    statics.recordGameOnLogout("", mLoginResult.getUserId(), "13", logoutTempTime + "", activity);
                    loginTime = 0;
                }
            }
        });

    }

    @Override
    public void Login(final Activity activity, final UPayGameLogin login) {
        super.Login(activity, login);
        handler.post(new Runnable() {
            @Override
            public void run() {
                mLogin = login;
                logTest("------登陆--------");

                try {
                    // A synchronous exception from K9 reaches the UPay failure callback here;
                    // later failures arrive through onLoginFail.
                    K9Sdk.getInstance().login(activity, k9LoginCallback); // 登录
                } catch (Exception e) {
                    logTest("------123456--------");
                    e.printStackTrace();
                    login.onLoginFailed();
                }
            }
        });
    }

    /**
     * One callback instance serves every login call and reports through mLogin.
     */
    K9LoginCallback k9LoginCallback = new K9LoginCallback() {

        @Override
        public void onSwitchAccount() {
            logTest("-----切换账号--------");
            // The switch is handled as message 1 on handler, which runs the same online-time
            // reporting as logout.
            Message message = Message.obtain();
            message.what = 1;
            handler.sendMessage(message);
        }

        @Override
        public void onLoginSuccess(K9LoginResult loginBean) {
            try {
                logTest("------登陆成功--------");

                if (null == mLoginResult) {
                    mLoginResult = new LoginResult();
                }
                mLoginResult.setChannelAction
                        (UPayGameChannelHelper.getPubChannel(activity));
                // Joins the pub channel id and appid with "###", so 12 and abc give "12###abc".
                String pubChannelId = UPayGameChannelHelper
                        .getPubChannelId(activity) + "###" + appid;
                logTest("快玩--pubChannelId==" + pubChannelId);
                mLoginResult.setChannelId(pubChannelId);
                mLoginResult.setUserId(loginBean.getUserId());
                mLoginResult.setExtInfo(appid);
                mLoginResult.setToken(loginBean.getSessionid());
                mLogin.onLoginSuccess(mLoginResult);
                // Both times start at the login moment; logout and account switch measure online
                // time from targetTime and use loginTime > 0 as the "logged in" flag.
                loginTime = UPayGameChannelHelper.getTime();   //获取程序登录时间，切换账号、退出时用于统计
                targetTime = loginTime;
                //提交登录信息到服务器
                statics.recordLogin(mLoginResult.getToken(),
                        UPayGameChannelHelper.getDivceUserId(activity), "2", activity);
            } catch (Exception e) {
                logTest("------快玩---e---");
                // An exception here is only logged, so the UPay login callback may already have
                // fired or may never fire.
                e.printStackTrace();
            }

        }

        @Override
        public void onLoginFail(String msg) {
            logTest("------登陆失败---msg---" + msg);
            mLogin.onLoginFailed();
        }

    };
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;

            if (what == 1) {
                logTest("-----handler----切换账号--1--");

                setAction(10001, "");
                long logoutTime = UPayGameChannelHelper.getTime();  //获取登出时间
                long logoutTempTime = (logoutTime - targetTime) / 1000;//计算在线时间（秒）
                // Same guard and reset as in logout, so a switch followed by a logout reports the
                // session once.
                if (loginTime > 0 && logoutTempTime > 0 && mLoginResult != null) {
                    statics.recordGameOnLogout("", mLoginResult.getUserId(), "13", logoutTempTime + "", activity);
                    loginTime = 0;
                }
            } else if (what == 2) {
                // The product comes from pay through msg.obj, while the K9 pay parameters come
                // from the params field set just before the message was sent.
                final UserOrder product = (UserOrder) msg.obj;

                K9Sdk.getInstance().pay(activity, params, new K9PayCallback() {
                    @Override
                    public void onPaySuccess() {

                        logTest("---------支付成功--------" + product.getTransId());

                        // Reports the transaction id to the game first, then sends the order
                        // report through statics.
                        mPay.onPaySuccess(product.getTransId());
                        statics.reportPayInfo(product, activity);

                    }

                    @Override
                    public void onPayFail(String msg) {
                        mPay.onPayFail();
                        logTest("---------支付失败---msg--" + msg);
                    }

                    @Override
                    public void onPayCancel() {
                        mPay.onPayCancel();
                        logTest("---------支付取消--------");
                    }
                });

            }

        }

    };

    @Override
    public void submmitChannelData(ChannelBean channelBean, int stateTag) {
        super.submmitChannelData(channelBean, stateTag);
        mChannelBean = channelBean;
        boolean createRole = false;
        // A stateTag of 0 marks role creation for collectData; any other value is a plain data
        // update.
        if (stateTag == 0) {
            createRole = true;
        } else {
            createRole = false;
        }

        // 角色等级格式：xxx_#_#等级
        String roleLevel = channelBean.getRoleLevel();
        // Only the text after the first "_#_#" and before any second one is used, so "x_#_#30"
        // yields "30"; a level with no separator leaves one element, and split[1] throws out of
        // this method.
        String[] split = roleLevel.split("_#_#");
        String chengbao_level = split[1];

        // This local shadows the params field, so role reporting leaves the pending pay parameters
        // untouched.
        K9RoleParams params = new K9RoleParams();
        params.setServerName(channelBean.getZoneName());
        params.setServerId(channelBean.getZoneId());
        params.setRoleName(channelBean.getRoleName());
        params.setRoleId(channelBean.getRoleId());
        params.setRoleLevel(chengbao_level);
        params.setBalance(channelBean.getBalance());
        params.setVip(channelBean.getVip());
        params.setPartyName(channelBean.getPartyName());
        K9Sdk.getInstance().collectData(activity, params, createRole);
    }

    @Override
    public void pay(final Activity activity, final UserOrder product, final UPayGamePay pay) {

        // These fields are set on the caller's product before the worker thread starts.
        product.setCurrency("CNY");
        product.setChannelTransId("");
        product.setChannelId(UPayGameChannelHelper
                .getPubChannelId(activity));
        mPay = pay;

        // 在子线程获取订单号，再通过handler在主线程发起支付
        new Thread(new Runnable() {
            @Override
            public void run() {

                logTest("----------支付----appName-----" + appName);
                product.setAppName(appName);
                //获取订单号
                String transId = statics.getTransId(product, activity);

                // Only a non-empty order id leads to the K9 pay call; otherwise no message is sent
                // and the pay callback is not called.
                if (transId != null && !transId.isEmpty()) {
                    product.setTransId(transId);
                    params = new K9PayParams();
                    params.setGameOrderId(transId);//商品订单号

                    params.setShowGoodsName(product.getGoodsName());//商品名称

                    params.setProductName(product.getGoodsName());//商品名称

                    // Converts yuan to fen, rounded to the nearest fen: 19.99 * 100 is 1998.999…, so
                    // truncating would charge 1998.
                    params.setPrice((int) Math.round(product.getAmount() * 100));//金额：单位为分

                    params.setBuyNum(1);//购买数量

                    params.setServerId(product.getServerId());//区服id

                    params.setServerName(product.getServerName());//区服名称

                    params.setRoleId(mChannelBean.getRoleId());//角色id

                    params.setRoleName(mChannelBean.getRoleName());//角色名称

                    // Sends the whole stored role level string, unlike submmitChannelData, which
                    // sends only the part after "_#_#".
                    params.setRoleLevel(mChannelBean.getRoleLevel());//角色等级

                    params.setExtension("extension");//透传参数

                    // Handed to handler, which starts the K9 pay with the params built above.
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = product;
                    handler.sendMessage(message);
                }

            }

        }).start();

    }

    @Override
    public void exit(final Activity activity, final UPayGameExit exit) {
        super.exit(activity, exit);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only onGameExit is forwarded to the UPay exit callback; a cancel is only logged.
                K9Sdk.getInstance().showExitGameDlg(activity, new K9GameExitCallback() {
                    @Override
                    public void onGameExit() { // 游戏退出回调
                        logTest("---------退出游戏--------");
                        exit.onShowExit();
                    }

                    @Override
                    public void onGameDestroyResource() { // 游戏销毁资源时回调
                    }

                    @Override
                    public void cancelExit() { // 当玩家取消游戏退出回调
                        logTest("---------取消退出--------");

                    }
                });
            }
        });

    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        K9Sdk.getInstance().onStart(activity);
    }


    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        K9Sdk.getInstance().onRestart(activity);
    }


    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        K9Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With no activity parameter here, the inherited activity field is passed to K9.
        K9Sdk.getInstance().onNewIntent(activity,intent);
    }


    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        K9Sdk.getInstance().onPause(activity);
    }


    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        K9Sdk.getInstance().onDestroy(activity);
    }


    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        K9Sdk.getInstance().onStop(activity);
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        K9Sdk.getInstance().onActivityResult(activity,requestCode,resultCode,data);
    }


    /**
     * Writes at error level under the tag "test" when debug is true.
     */
    final void logTest(String msg) {
        if (debug) {
            Log.e("test", msg);
        }
    }
}
