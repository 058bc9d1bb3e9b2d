package com.dalvafen.http.pojo.base;

/** Answer of an app API call whose body the caller does not read. */
public class BaseInfo {
}
