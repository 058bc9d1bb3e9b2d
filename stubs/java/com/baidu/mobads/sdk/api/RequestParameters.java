/*
 * Stand-in of the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: request
 * parameters, which this code only hands on.
 */
package com.baidu.mobads.sdk.api;

public class RequestParameters {
}
