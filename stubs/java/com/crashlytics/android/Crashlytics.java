/*
 * Stand-in for Crashlytics, Fabric's crash-reporting kit: no report leaves this machine.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
