/*
 * Stand-in for the legacy Google AdMob SDK's ad size, as handed to mediation custom events.
 */
package com.google.ads;

public final class AdSize {
}
