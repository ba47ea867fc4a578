package com.xiaomi.metoknlp.devicediscover;

/*
 * Part of the stand-in for the missing rest of com.xiaomi.metoknlp: a finished discovery report.
 */

import org.json.JSONObject;

class Report {

    private final JSONObject mJson;

    Report(JSONObject json) {
        mJson = json;
    }

    JSONObject toJson() {
        return mJson;
    }
}
