package com.mivorio.dev660614.app716782;

import java.util.HashMap;
import java.util.Map;

/**
 * Told by the analytics service once a session has started: reports the app's launch.
 */
final class AnalyticsSessionListener implements com.flurry.android.b {
    @Override
    public final void a() {
        // package_name goes out both through this two-string call and inside the app_launch map.
        com.flurry.android.a.a("package_name", "com.mivorio.dev660614.app716782");
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("package_name", "com.mivorio.dev660614.app716782");
        com.flurry.android.a.a("app_launch", hashMap);
    }
}
