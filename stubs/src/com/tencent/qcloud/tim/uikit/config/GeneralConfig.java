// Stand-in for the TUIKit IM UI library (not served here): general settings, none kept.
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
}
