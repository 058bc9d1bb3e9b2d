/*
 * A single hook, ensureMain, that takes no arguments and returns nothing; each implementer decides
 * what it does.
 */
package com.melsario.JAGatherAd.base.coreInf;

public interface EnsureMain {
    void ensureMain();
}
