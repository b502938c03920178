/*
 * Reads a database description from XML with a pull parser into a DBConfig that holds one
 * TableConfig per table element.
 */
package com.valsavel.libutils;

import android.util.Xml;

import com.valsavel.libutils.databases.DBConfig;
import com.valsavel.libutils.debug.DebugTool;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class XmlUtils {
    public static final String TAG = "XmlUtils";

    /**
     * Returns null when the input has no db element. A version that is not an integer throws
     * NumberFormatException, and parser errors propagate.
     */
    public static DBConfig parseDBConfig (InputStream is) throws Exception {
        XmlPullParser parser = Xml.newPullParser ();
        parser.setInput (is , "UTF-8");
        DBConfig.TableConfig tc = null;
        DBConfig config = null;
        int eventType = parser.getEventType ();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName is null for text and other non-tag events, which the equals calls with the
            // literal first tolerate.
            String nodeName = parser.getName ();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // A second db element replaces the config and drops the tables already added
                    // to the first.
                    if ("db".equals (nodeName)) {
                        config = new DBConfig ();
                        int dCount=parser.getAttributeCount ();
                        for(int i=0;i<dCount;i++){
                            String attr=parser.getAttributeName (i);
                            // Other attribute names are ignored.
                            if("name".equals (attr)){
                                config.setName (parser.getAttributeValue (i));
                            }else if("version".equals (attr)){
                                config.setVersion (Integer.parseInt (parser.getAttributeValue (i)));
                            }
                        }
                    } else if ("table".equals (nodeName)) {
                        // The table is built at its start tag and added to the config only at its
                        // end tag.
                        tc = new DBConfig.TableConfig ();
                        int sCount=parser.getAttributeCount ();
                        for(int i=0;i<sCount;i++){
                            String attr=parser.getAttributeName (i);
                            if("name".equals (attr)){
                                tc.setTableName (parser.getAttributeValue (i));
                            }else if("class".equals (attr)){
                                tc.setClassName (parser.getAttributeValue (i));
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("table".equals (nodeName)){
                        // A table end tag before any db element throws NullPointerException here,
                        // since config is still null.
                        config.addTable (tc);
                    }
                    break;
            }
            eventType = parser.next ();
        }
        DebugTool.debug (TAG , "--parseDBConfig--config:" + config);
        return config;
    }
}
