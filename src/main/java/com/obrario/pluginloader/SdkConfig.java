/*
 * Reads the SDK config asset into a key map through XmlConfigUtil and publishes its gameId,
 * gameKey and channel as a three-element array in the static KWChannelUtil.channelMsg.
 */
package com.obrario.pluginloader;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.k9.base.XmlConfigUtil;
import com.obrario.gamesdk.plugin.KWChannelUtil;

import java.util.Map;

/**
 * The SDK config asset: gameId, gameKey, channel and the K9 server's address.
 */
public class SdkConfig {
    public static final String NAME = "kw9665_sdk_config.xml";

    /**
     * Null without the asset; otherwise also fills KWChannelUtil.channelMsg.
     */
    public static Map<String, String> loadConfig(Context context) {
        Map<String, String> map = loadKeyMap(context, NAME);
        if (map != null) {
            // The slots are ordered gameId, gameKey, channel; a key missing from the asset leaves
            // null in its slot, because Map.get returns null.
            KWChannelUtil.channelMsg = new String[]{map.get("gameId"), map.get("gameKey"), map.get("channel")};
        }
        return map;
    }

    /**
     * The returned map is discarded, so init only has the side effect on channelMsg.
     */
    public static void init(Activity activity) {
        loadConfig(activity);
    }

    public static Map<String, String> loadKeyMap(Context context, String assetName) {
        return XmlConfigUtil.parse(context, assetName);
    }

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
