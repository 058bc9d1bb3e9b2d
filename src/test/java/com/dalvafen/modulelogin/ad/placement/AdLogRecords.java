/*
 * Polls the records collected by AdLogRoutes up to 100 times, 50 ms apart (about 5 s). It returns
 * the first record whose "type" equals the log type as a string and that has a key named by the
 * event, such as "show" or "error". Otherwise it fails with every record seen; the null after fail
 * is never returned.
 */
package com.dalvafen.modulelogin.ad.placement;

import static org.junit.Assert.fail;

import java.util.Map;

import stubserver.AdLogRoutes;

/** Waits for an ad log record of a log type to reach the replacement server. */
public final class AdLogRecords {
    private AdLogRecords() {
    }

    public static Map<String, String> await(int logType, String event) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Map<String, String> record : AdLogRoutes.records()) {
                if (String.valueOf(logType).equals(record.get("type")) && record.containsKey(event)) {
                    return record;
                }
            }
            Thread.sleep(50);
        }
        fail("no " + event + " record of log type " + logType + " in " + AdLogRoutes.records());
        return null;
    }
}
