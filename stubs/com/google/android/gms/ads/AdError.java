/* Stand-in for the ads SDK, which no registry here serves: only the members the app calls. */
package com.google.android.gms.ads;

/**
 * Has no code, message or domain, unlike the SDK's AdError.
 */
public class AdError {
}
