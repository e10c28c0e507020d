package com.solvirio.autostreets.api;

/**
 * The backend's reply envelope: {"success", "code", "msg", "data"}, with data parsed as T.
 */
public class ApiResponse<T> {
    boolean success;
    int code;
    String msg;
    T data;

    public T getData() {
        return data;
    }
}
