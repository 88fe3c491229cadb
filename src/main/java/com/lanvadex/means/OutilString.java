/*
 * Names the assets config file that both ZSwanCore and SdkServer read.
 */
package com.lanvadex.means;

public class OutilString {
    /**
     * SDK配置文件, in assets
     */
    public static final String CONFIG_FILE = "msdk_config.properties";
}
