/*
 * Static helpers that send page-view and banner-ad events, each tagged with package_name, and end
 * a session; every method except isEnabled() does nothing unless com.flurry.android.a.a() returns
 * true, the same value isEnabled() exposes.
 */
package com.mivorio.dev660614.app716782;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsHelper {
    public static void logPageView(String str) {
        if (com.flurry.android.a.a()) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("package_name", "com.mivorio.dev660614.app716782");
            // A null or empty name leaves activity_type out, so the event carries package_name
            // alone.
            if (!(str == null || str.equals(""))) {
                hashMap.put("activity_type", str);
            }
            com.flurry.android.a.a("page_view", hashMap);
        }
    }

    public static boolean isEnabled() {
        return com.flurry.android.a.a();
    }

    public static void endSession() {
        if (com.flurry.android.a.a()) {
            com.flurry.android.a.b();
        }
    }

    public static void logBannerAd() {
        if (com.flurry.android.a.a()) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("package_name", "com.mivorio.dev660614.app716782");
            com.flurry.android.a.a("banner_ad", hashMap);
        }
    }
}
