/*
 * Looks up com.dalrevex.sdk.UnionSDK by reflection and forwards a method name and JSON string to the
 * doApi method of its singleton.
 */
package com.dalrevex.sdk;

import com.dalrevex.sdk.common.utils.Clazz;

public class UnionCpp {

    public static void doApi(String method,
                             String json) {
        Logger.print("UnionCpp - doApi", method, json);
        String sdkPackageName = "com.dalrevex.sdk.UnionSDK";

        // When Clazz.isDependency reports the class as absent, the call does nothing.
        if(Clazz.isDependency(sdkPackageName)) {
            try {
                Class<?> clazz = Class.forName(sdkPackageName);
                // getInstance is static, so the object passed to invoke is ignored and the
                // singleton is returned.
                Object newInstance = clazz.getMethod("getInstance").invoke(clazz);
                clazz.getMethod("doApi", String.class, String.class).invoke(newInstance,
                        method, json
                );
            } catch (Exception e) {
                Logger.print("UnionCpp - doApi", e.getMessage());
                // Any reflection failure, or an exception thrown inside doApi, is logged and then
                // rethrown as a RuntimeException.
                throw new RuntimeException(e);
            }
        }
    }
}
