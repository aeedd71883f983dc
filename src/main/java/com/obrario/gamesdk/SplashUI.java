/*
 * Loading screen that holds back game start until plugin init has succeeded and a minimum wait has
 * passed. It first opens StubOneActivity. When that returns request 11 with result 66, it posts a
 * 3-second StartGameRunnable and starts init through KW9665Sdk.splashInit, with SplashInitListener
 * updating initState. The screen closes at whichever comes last: a success at 1 s waits for the
 * runnable at 3 s, while a success at 5 s finishes straight from the listener because reachThree
 * is already true. A failure shows a retry dialog that restarts init with its own 3-second gate
 * through reTryFlag.
 */
package com.obrario.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.obrario.gamesdk.plugin.StubOneActivity;
import com.obrario.pluginloader.SdkConfig;

import java.util.Map;

/**
 * 初始化loading界面
 */
public class SplashUI extends Activity {

    private Handler handler = new Handler(Looper.getMainLooper());

    protected static final String TAG = SplashUI.class.getSimpleName();

    //-1:默认状态；0：初始化失败；1：初始化成功；
    int initState = -1;

    Map<String,String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //栈顶已经有SplashUI就不打开新的
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.d("test", "SplashUI");
            finish();
            return;
        }

        map = SdkConfig.loadConfig(this);
        if (map != null)
            startActivityForResult(new Intent(this, StubOneActivity.class).putExtra("operateType", 101).
                    putExtra("actOri", this.getRequestedOrientation()), 11);
    }

    /**
     * Set when the first 3-second timer fires; startInit clears it.
     */
    boolean reachThree;

    private Runnable startGameRunnable = new StartGameRunnable(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (11 == requestCode && 66 == resultCode) {
            //开启三秒倒计时
            handler.postDelayed(startGameRunnable, 3 * 1000);

            startInit();
        } else {
            finish();
            // Any other result closes the screen and ends the whole process.
            System.exit(0);
        }
    }

    @Override
    public void onBackPressed() {
        // Because super is not called, back never closes this screen; after a failed init it only
        // shows a message.
        if (initState == 0) {
            SdkConfig.showMessage(this, "初始化失败，请检查网络！");
        }
    }

    @Override
    public void finish() {
        // These overrides turn off transition animations on finish and on every start; the
        // two-argument startActivityForResult in onCreate goes through the three-argument
        // override.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(0, 0);
    }

    /**
     * Set by the retry dialog's own 3-second timer. Because startInit clears reachThree, this flag
     * is what lets a late success finish the screen after a retry.
     */
    boolean reTryFlag;

    /**
     * Finishes after a 100 ms delay; callers check the gate before calling.
     */
    void initSuccess() {
        handler.postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        },100);
    }

    void initError(String msg) {
        new AlertDialog.Builder(this,0).setCancelable(false)
                .setTitle("温馨提示").setIcon(android.R.drawable.ic_menu_info_details)
                .setMessage(TextUtils.isEmpty(msg) ? "sdk init error,请检查网络！" : msg)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //重新3s超时等待
                        reTryFlag = false;
                        // If init has already succeeded when this fires, the screen finishes now;
                        // otherwise onInitSuccess sees reTryFlag and finishes later.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                reTryFlag = true;
                                if (initState == 1)
                                    initSuccess();
                            }
                        }, 3 * 1000);

                        startInit();
                    }
                }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                System.exit(0);
            }
        }).show();
    }

    /**
     * Resets both gate inputs before each attempt. map must be non-null, which holds because this
     * is reached only after the stub was launched from a loaded config.
     */
    void startInit() {
        reachThree = false;
        initState = -1;
        KW9665Sdk.splashInit(this, map.get("gameId"), map.get("gameKey"), new SplashInitListener(this));
    }
}
