package com.dalvafen.http.http.response;

import java.io.IOException;

/**
 * Answer of an app API call, delivered on the worker thread of the call.
 * Codes: 1 success, -1 failure that the user is told of, -2 failure that is not shown.
 */
public abstract class JAResultListener<T, R> {
    public abstract void onResultBack(T data, R result, IOException e);
}
