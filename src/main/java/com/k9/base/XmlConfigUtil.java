package com.k9.base;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads an asset of &lt;param name value/&gt; entries: the first attribute is the name and the
 * second the value, in the file's order.
 */
public class XmlConfigUtil {

    /**
     * Null when the asset is missing or cannot be parsed.
     */
    public static Map<String, String> parse(Context context, String assetName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetName);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            Map<String, String> map = new LinkedHashMap<>();
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "param".equals(parser.getName())) {
                    map.put(parser.getAttributeValue(0), parser.getAttributeValue(1).trim());
                }
            }
            return map;
        } catch (Exception e) {
            Log.e("XmlConfigUtil", "解析" + assetName + "异常：" + e);
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
