/*
 * Keeps a shared list of placement names and, per placement, a queue of pending NativeImpl
 * objects. addNativeImpl appends to a placement's queue, and doNativeNext takes the oldest entry
 * and calls loadAndShow on it.
 */
package com.melsario.JAGatherAd.base.cache;

import com.melsario.JAGatherAd.base.core.nati.NativeImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PlacementRequestCache {
    private static PlacementRequestCache ins;

    private List<String> placements;

    private ConcurrentHashMap<String, ArrayList<NativeImpl>> natives;


    /**
     * Both collections are created together with the instance, so the other methods can rely on
     * them after getInstance.
     */
    public static synchronized PlacementRequestCache getInstance() {
        if (ins == null) {
            ins = new PlacementRequestCache();
            ins.placements = new ArrayList<>();
            ins.natives = new ConcurrentHashMap<>();
        }
        return ins;
    }

    /**
     * Reuses the placement's existing list or starts a new one, then stores it back so a new list
     * is kept.
     */
    public void addNativeImpl(String placement, NativeImpl nativeImpl) {
        ArrayList<NativeImpl> impls;
        if (natives.containsKey(placement)) {
            impls = natives.get(placement);
        } else {
            impls = new ArrayList<>();
        }
        if (impls != null) {
            impls.add(nativeImpl);
        }
        natives.put(placement, impls);
    }

    public void doNativeNext(String placement) {
        if (natives.containsKey(placement)) {
            ArrayList<NativeImpl> impls = natives.get(placement);
            NativeImpl impl = null;
            // For example, queue [a, b] becomes [b] and a is shown. An empty or missing queue does
            // nothing.
            if (impls != null && impls.size() > 0) {
                impl = impls.get(0);
                impls.remove(impl);
                natives.put(placement, impls);
            }
            if (impl != null) {
                // Called after removal, so the same entry is not handed out twice.
                impl.loadAndShow();
            }
        }
    }

    /**
     * Duplicates are skipped, so each placement appears at most once.
     */
    public void addPlacement(String placement) {
        if (placements != null && !placements.contains(placement))
            placements.add(placement);
    }

    public void removePlacement(String placement) {
        if (placements != null) placements.remove(placement);
    }

    public synchronized boolean isExist(String placement) {
        return placements.contains(placement);
    }


}
