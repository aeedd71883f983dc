/*
 * Reads one value from the kw9665_thridtj_data.xml asset by pulling through it as XML. At the
 * first <param> element whose first attribute equals paramName, it returns that element's second
 * attribute, trimmed. If the asset is missing, unreadable or malformed, or has no matching param,
 * any exception is printed and null is returned.
 */
package com.k9.thridtj;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class KWSDKXmlTool
{
    public static final String NAME = "kw9665_thridtj_data.xml";

    public static String parseAssetsThridKey(Context context, String paramName)
    {
        XmlPullParser parser = null;
        InputStream is = null;
        String result = null;
        try
        {
            is = context.getAssets().open(NAME);
            parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            while (XmlPullParser.END_DOCUMENT != eventType)
            {
                switch (eventType)
                {

                    case XmlPullParser.START_TAG:
                    {
                        // Attributes are read by position, not by name, so the key name must be
                        // the first attribute and the value the second; a <param> with no
                        // attributes throws here, and the method returns null.
                        if ("param".equals(parser.getName()) && paramName.equals(parser.getAttributeValue(0)))
                        {
                            result = parser.getAttributeValue(1).trim();
                            // Returning from inside the loop still runs the finally block, so the
                            // stream is closed on this path too.
                            return result;
                        }
                    }
                    break;

                }
                eventType = parser.next();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            try
            {
                if (is != null)
                {
                    is.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }


}
