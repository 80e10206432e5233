// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (not served by Maven): the crash
// reporting kit handed to Fabric.with; there is no crash reporting service here.
package com.crashlytics.android;

/**
 * Has no members, unlike the real Crashlytics, which has static log and logException methods.
 */
public class Crashlytics {
}
