// Stand-in for the TUIKit IM UI library (not served here; the IM service is a sign-in service):
// init keeps the app id and configs; login succeeds for a non-empty identifier and userSig after init.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {
    private static TUIKitConfigs sConfigs = new TUIKitConfigs();
    private static int sAppId;

    public static TUIKitConfigs getConfigs() {
        return sConfigs;
    }

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        sAppId = sdkAppID;
        sConfigs = configs;
    }

    public static void login(String userid, String usersig, IUIKitCallBack callback) {
        // Checks only for emptiness, with its own error codes; the real login has the IM service
        // verify the userSig.
        if (sAppId == 0) {
            callback.onError("TUIKit", -1, "not initialized");
        } else if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(usersig)) {
            callback.onError("TUIKit", -2, "empty identifier or userSig");
        } else {
            callback.onSuccess(null);
        }
    }
}
