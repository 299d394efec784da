/*
 * Stand-in for the legacy Google AdMob SDK's mediation ad request.
 */
package com.google.ads.mediation;

public class MediationAdRequest {
}
