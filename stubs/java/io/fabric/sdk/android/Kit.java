/*
 * Stand-in for Fabric's kit base class (a crash-reporting SDK that no registry here serves).
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
