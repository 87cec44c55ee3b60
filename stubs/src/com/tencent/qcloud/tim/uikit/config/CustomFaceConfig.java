// Stand-in for the TUIKit IM UI library (not served here): custom emoji settings, none kept.
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
