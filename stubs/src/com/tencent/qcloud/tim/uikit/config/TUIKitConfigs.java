// Stand-in for the TUIKit IM UI library (not served here): the configs TUIKit.init takes.
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.v2.V2TIMSDKConfig;

public class TUIKitConfigs {
    /**
     * Public fields stand where the library has setters.
     */
    public V2TIMSDKConfig sdkConfig;
    public CustomFaceConfig customFaceConfig;
    public GeneralConfig generalConfig;
}
