// Stand-in for the Crashlytics crash-reporting kit, handed to Fabric.with; it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
