/*
 * Android resource and asset helpers: one looks up a resource id by its entry name (the tests' tap
 * helper uses it to find views), the other loads the SDK's properties config. If the file can't be
 * opened or parsed, the Properties come back empty, so every later getProperty gives null.
 */
package com.lanvadex.means;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class OutilTool {

    /**
     * 按名字取资源id, 0 when there is none
     */
    public static int getIdByName(String name, String type, String packageName, Context context) {
        return context.getResources().getIdentifier(name, type, packageName);
    }

    /**
     * 读取assets中的配置文件; empty when it can't be read
     */
    public static Properties readPropertites(Context context, String file) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(file)) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
