/*
 * Stores objects in app-private files as UTF-8 JSON text through JsonUtils and reads them back as
 * one object or as a list of a given class; it also holds the flag and fixed data for the top
 * navigation. writeObject turns the value into JSON and overwrites the named file, while
 * readObject and readList read the whole file into memory and hand the decoded text to the parser.
 * Every I/O failure is caught and printed, so callers never get an exception from the file work
 * itself.
 */
package com.welmenex.zhibo.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

public class CacheFileUtils {
    /**
     * 把数据写入文件
     */
    public static <T> void writeObject(Context context, String fileName, T value) {
        String content = JsonUtils.toJson(value);
        FileOutputStream outputStream = null;
        try {
            // MODE_PRIVATE replaces any earlier content of the file rather than appending, so each
            // call leaves exactly one value in it.
            outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream.write(content.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Any failure here is caught and only printed, including the case where opening
                // failed and the stream is still null.
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 从文件中读取数据并返回
     */
    public static <T> T readObject(Context context, String fileName, Class<T> cls) {
        byte[] buff = new byte[1024];
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        FileInputStream inputStream = null;
        String data = "";
        try {
            inputStream = context.openFileInput(fileName);
            int read;
            // Bytes are collected in 1024-byte chunks and decoded only once at the end, so a
            // multi-byte UTF-8 character split across two chunks still decodes correctly.
            while ((read = inputStream.read(buff)) != -1) {
                outStream.write(buff, 0, read);
            }
            byte[] content = outStream.toByteArray();
            data = new String(content, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
                outStream.close();
            } catch (Exception e) {
            }
        }
        // data is assigned only after the whole file is read, so if opening or reading fails at
        // any point the empty string is what gets parsed.
        return JsonUtils.parseObject(data, cls);
    }


    /**
     * 从文件中读取数据并返回
     */
    public static <T> List<T> readList(Context context, String fileName, Class<T> cls) {
        byte[] buff = new byte[1024];
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        FileInputStream inputStream = null;
        String data = "";
        try {
            inputStream = context.openFileInput(fileName);
            int read;
            while ((read = inputStream.read(buff)) != -1) {
                outStream.write(buff, 0, read);
            }
            byte[] content = outStream.toByteArray();
            data = new String(content, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
                outStream.close();
            } catch (Exception e) {
            }
        }
        // The read is the same as in readObject; only this final parse differs, producing a list
        // of cls.
        return JsonUtils.parseList(data, cls);
    }


    //是否有顶部导航的配置文件
    public static String topNavConfigKey = "topnav_config_3.0.0";

    public static boolean hasTopNavConfig() {
        // The store name and the key are the same string, and clearTopNavConfig uses the same
        // pair, so both methods touch one entry; an absent entry reads as false.
        PrefsStore prefsStore = new PrefsStore(topNavConfigKey);
        boolean value = prefsStore.getBoolean(topNavConfigKey, false);
        if (value) {
            return true;
        } else {
            return false;
        }
    }

    public static void clearTopNavConfig() {
        PrefsStore prefsStore = new PrefsStore(topNavConfigKey);
        boolean bValue = false;
        // This writes false, which hasTopNavConfig then reports as false.
        prefsStore.putBoolean2(topNavConfigKey, bValue);
    }

    //默认的顶部导航数据
    public static String defaultTopNavJson = "{navs: [" +
            "{tab: \"tab1\",text: \"推荐\",link: \"/site/index?hide_tab=1&tab=tab1\"}," +
            "{tab: \"tab7\",text: \"直播\",link: \"/page/view?pid=901&hide_tab=1&viewFrom=tab&tab=tab7\"}," +
            "{tab: \"tab2\",text: \"包袋\",link: \"/site/index?hide_tab=1&tab=tab2\"},{tab: \"tab3\",text: \"配饰\",link: \"/site/index?hide_tab=1&tab=tab3\"},{tab: \"tab4\",text: \"女装\",link: \"/site/index?hide_tab=1&tab=tab4\"},{tab: \"tab5\",text: \"女鞋\",link: \"/site/index?hide_tab=1&tab=tab5\"},{tab: \"tab8\",text: \"日本直邮\",link: \"/page/jap-direct-mail\"},{tab: \"tab6\",text: \"男士\",link: \"/site/index?hide_tab=1&tab=tab6\"}]}";


    //推广文件
    public static String adDataKey = "ad_data";

    public static String tabDataKey = "tab_data";


}
