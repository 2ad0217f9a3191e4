// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics-impl), not served by the registry.
package com.google.android.gms.analytics;

public class Tracker {
}
