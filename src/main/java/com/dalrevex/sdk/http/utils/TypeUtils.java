/*
 * Finds the Resp type that Gson parses an answer into. getRespType unwraps DispatcherWithLoading
 * wrappers down to the inner dispatcher, then findDataType walks its interfaces and superclasses
 * for a parameterized Dispatcher. dataTypeOf takes the first type argument when it is a class or a
 * parameterized type, and otherwise searches a plain class further.
 */
package com.dalrevex.sdk.http.utils;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.http.bean.Resp;
import com.dalrevex.sdk.http.callback.DispatcherWithLoading;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Works out Resp<X> from the type argument X the dispatcher's class gives Dispatcher (e.g. an
 * anonymous DispatcherCallback<X>); Resp<JsonElement> when it gives none.
 */
public class TypeUtils {

    public static Type getRespType(Dispatcher<?> dispatcher) {
        // A loop, not a single unwrap, so a wrapper around a wrapper still reaches the real
        // dispatcher.
        while (dispatcher instanceof DispatcherWithLoading) {
            dispatcher = ((DispatcherWithLoading<?>) dispatcher).getDispatcher();
        }
        Type dataType = dispatcher == null ? null : findDataType(dispatcher.getClass());
        return TypeToken.getParameterized(Resp.class, dataType != null ? dataType : JsonElement.class).getType();
    }

    private static Type findDataType(Class<?> clazz) {
        if (clazz == null || clazz == Object.class) {
            return null;
        }
        for (Type type : clazz.getGenericInterfaces()) {
            Type found = dataTypeOf(type);
            if (found != null) {
                return found;
            }
        }
        Type found = dataTypeOf(clazz.getGenericSuperclass());
        return found != null ? found : findDataType(clazz.getSuperclass());
    }

    private static Type dataTypeOf(Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type raw = parameterized.getRawType();
            Type arg = parameterized.getActualTypeArguments()[0];
            if (raw instanceof Class && Dispatcher.class.isAssignableFrom((Class<?>) raw)
                    && (arg instanceof Class || arg instanceof ParameterizedType)) {
                return arg;
            }
        }
        if (type instanceof Class) {
            return findDataType((Class<?>) type);
        }
        return null;
    }
}
