/*
 * Declares an empty public class with no fields or methods.
 */
package com.melsario.JAGatherAd.base.http.builder;

public class ParallelBuilderManager {
}
