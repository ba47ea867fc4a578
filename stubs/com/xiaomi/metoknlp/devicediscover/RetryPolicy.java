package com.xiaomi.metoknlp.devicediscover;

/*
 * Part of the stand-in for the missing rest of com.xiaomi.metoknlp: how often and how far apart a
 * failed discovery is tried again, as written into the report.
 */
class RetryPolicy {

    static int getRetryCount() {
        return 3;
    }

    static long getRetryInterval() {
        return 30000L;
    }
}
