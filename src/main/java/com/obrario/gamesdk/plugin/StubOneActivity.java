package com.obrario.gamesdk.plugin;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.obrario.pluginloader.PluginManager;

/**
 * Host of the plugin's screens. operateType 101, the step before the plugin is installed, answers
 * 66 at once; any other type shows the plugin's fragment for it.
 */
public class StubOneActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getIntent().getIntExtra("actOri", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        int operateType = getIntent().getIntExtra("operateType", 0);
        if (101 == operateType) {
            setResult(66);
            finish();
            return;
        }
        KWSdkFragment fragment = PluginManager.getInstance().getFragment(operateType);
        if (fragment == null) {
            finish();
            return;
        }
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
