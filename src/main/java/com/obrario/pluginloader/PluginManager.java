/*
 * Process-wide holder for the loaded plugin: a DexClassLoader over the plugin APK, plus an
 * AssetManager and Resources built over the same path. reloadPlugin and loadPluginFromPath fill
 * these in. The getters then load plugin classes by name and call their static factory methods
 * through reflection, returning null when anything fails. getSdk also sets KW9665Sdk.isImpl, which
 * the SDK facade uses to decide whether to forward calls.
 */
package com.obrario.pluginloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import com.obrario.gamesdk.KW9665Sdk;
import com.obrario.gamesdk.plugin.ISdk;
import com.obrario.gamesdk.plugin.KWSdkFragment;
import com.obrario.gamesdk.plugin.Utils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 管理加载后的实例、资源等
 */

public class PluginManager {

    private PluginManager() {
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PluginManager instance;
    private static final String TAG = PluginManager.class.getSimpleName();

    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    private DexClassLoader classLoader;
    private AssetManager assets;
    private Resources resources;

    private void setupAssets(Context context, String path) throws IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        // The AssetManager constructor and addAssetPath are hidden from the public SDK, so both
        // are reached through reflection; the resulting manager reads resources from the plugin
        // APK.
        AssetManager assetManager = AssetManager.class.newInstance();
        Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
        addAssetPath.setAccessible(true);
        addAssetPath.invoke(assetManager, path);
        assets = assetManager;

        Resources r = context.getResources();
        // Uses the host's display metrics and configuration so plugin resources resolve for the
        // current screen and locale.
        resources = new Resources(assets, r.getDisplayMetrics(), r.getConfiguration());
    }

    public KWSdkFragment getFragment(int type) {
        KWSdkFragment fgmt = null;
        try {
            Class<?> factoryClass = classLoader.loadClass("com.obrario.kw9665sdk.fgmt.FgmtFactory");
            Method getFgmt = factoryClass.getDeclaredMethod("getFgmt", int.class);
            // The receiver is null because getFgmt is static; any failure, including a classLoader
            // that was never set, returns null.
            fgmt = (KWSdkFragment) getFgmt.invoke(null, type);
        } catch (Exception e) {
            Log.e(TAG, "静态获取KWSdkFragment异常：" + e);
            e.printStackTrace();
        }
        return fgmt;
    }

    /**
     * Expects a class with a static no-argument getInstance method and returns null on any
     * failure.
     */
    public Object getSingletonInstance(String singletonInstanceName) {
        Object instance = null;
        try {
            Class<?> singletonClass = classLoader.loadClass(singletonInstanceName);
            Method getInstance = singletonClass.getDeclaredMethod("getInstance");
            instance = getInstance.invoke(null);
        } catch (Exception e) {
            Log.e(TAG, "获取单列实例异常：" + e);
            e.printStackTrace();
        }
        return instance;
    }

    public void loadPlugin(Activity act) {
        reloadPlugin(act.getApplication());
    }

    public void loadPluginFromPath(Activity act, String pluginPath) {
        try {
            String libsoPath = act.getDir("kw9665_libso", Context.MODE_PRIVATE).getAbsolutePath();
            String odexPath = act.getDir("kw9665_dex", Context.MODE_PRIVATE).getAbsolutePath();

            // Replaces any existing loader. The host's class loader is the parent, so plugin
            // classes see host types such as ISdk and casts to them work.
            classLoader = new DexClassLoader(pluginPath, odexPath, libsoPath, act.getClassLoader());

            setupAssets(act, pluginPath);
        } catch (Exception e) {
            Log.e(TAG, "首次获取异常:" + e);
        }
    }

    public void reloadPlugin(Application application) {
        try {
            // Does nothing once all three fields are set, so repeated calls keep the first loaded
            // plugin; if the installed APK is missing, nothing is loaded and the fields stay null.
            if (classLoader == null || assets == null || resources == null) {
                Utils.initXutils(application);

                String oriApkPath = application.getDir("kw9665_oriapk", Context.MODE_PRIVATE).getAbsolutePath();
                File in = new File(oriApkPath, "kw9665plugin.apk");
                if (in.exists()) {
                    String pluginPath = in.getAbsolutePath();
                    String libsoPath = application.getDir("kw9665_libso", Context.MODE_PRIVATE).getAbsolutePath();
                    String odexPath = application.getDir("kw9665_dex", Context.MODE_PRIVATE).getAbsolutePath();

                    classLoader = new DexClassLoader(pluginPath, odexPath, libsoPath, application.getClassLoader());

                    setupAssets(application, pluginPath);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "重新获取异常:" + e);
        }
    }

    public ISdk getSdk() {
        ISdk sdk = null;
        try {
            Class<?> sdkClass = classLoader.loadClass("com.obrario.kw9665sdk.out.KWSdk");
            Method getInstance = sdkClass.getDeclaredMethod("getInstance");

            // isImpl is set before the invoke and cleared in the catch, so it stays true only when
            // getInstance ran and the cast succeeded without throwing.
            KW9665Sdk.isImpl = true;
            sdk = (ISdk) getInstance.invoke(null);
        } catch (Exception e) {
            KW9665Sdk.isImpl = false;
            Log.e(TAG, "获取实例异常：" + e);
        }
        return sdk;
    }

    /**
     * Uses the class's no-argument constructor and returns null on failure.
     */
    public Object newInstance2(String clazz) {
        Object instance = null;
        try {
            instance = classLoader.loadClass(clazz).newInstance();
        } catch (Exception e) {
            Log.e(TAG, "获取实例异常：" + e);
            e.printStackTrace();
        }
        return instance;
    }

    public DexClassLoader getClassLoader() {
        return classLoader;
    }

    public AssetManager getAssets() {
        return assets;
    }

    public Resources getResources() {
        return resources;
    }
}
