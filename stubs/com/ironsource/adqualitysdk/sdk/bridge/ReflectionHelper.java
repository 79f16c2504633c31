// Stand-in for the SDK's proxy helper: a java.lang.reflect.Proxy of an interface whose calls go to
// a handler with the proxied target.
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

final class ReflectionHelper {
    static boolean isProxy(Object object) {
        return object != null && Proxy.isProxyClass(object.getClass());
    }

    static Object createProxy(Class type, Object target, ProxyHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            handler.invoke(target, method, args);
            return null;
        });
    }

    interface ProxyHandler {
        void invoke(Object target, Method method, Object[] args);
    }
}
