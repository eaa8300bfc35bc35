// A plain stand-in for the Google Analytics Tracker, written for this app: it sends nothing
// anywhere; each hit, with the screen name set at the time ("&cd"), is kept in mHits.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<Map<String, String>> mHits = new ArrayList<>();
    private String mScreenName;

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (mScreenName != null) hit.put("&cd", mScreenName);
        mHits.add(hit);
    }
}
