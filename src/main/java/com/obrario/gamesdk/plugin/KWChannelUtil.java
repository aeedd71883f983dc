package com.obrario.gamesdk.plugin;

public class KWChannelUtil {
    /**
     * gameId, gameKey and channel from the SDK config, filled by SdkConfig.loadConfig.
     */
    public static String[] channelMsg = new String[3];
}
