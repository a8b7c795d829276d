package com.mivorio.dev660614.app716782;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsHelper$1 implements com.flurry.android.b {
    AnalyticsHelper$1() {
    }

    @Override
    public final void a() {
        // package_name goes out both through this two-string call and inside the app_launch map.
        com.flurry.android.a.a("package_name", "com.mivorio.dev660614.app716782");
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("package_name", "com.mivorio.dev660614.app716782");
        com.flurry.android.a.a("app_launch", hashMap);
    }
}
