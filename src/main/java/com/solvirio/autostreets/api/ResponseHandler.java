package com.solvirio.autostreets.api;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives one {@link ApiClient} reply on the main thread. The reply is parsed as the type
 * argument given to ResponseHandler by the subclass (e.g. ApiResponse&lt;Foo&gt;), so create handlers as
 * subclasses with a type argument. A refused request or a failed call goes to onFailure.
 */
public abstract class ResponseHandler<T> {
    final Type type;

    public ResponseHandler() {
        Class<?> c = getClass();
        while (c.getSuperclass() != ResponseHandler.class) {
            c = c.getSuperclass();
        }
        Type superclass = c.getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("ResponseHandler needs a type argument");
        }
        type = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    public abstract void onSuccess(T response);

    /** The backend refused the request (its code and message), or the call failed (code 0). */
    public void onFailure(int code, String message) {
    }
}
