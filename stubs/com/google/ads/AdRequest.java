/* Stand-in for the old AdMob SDK: an ad request with nothing in it. */
package com.google.ads;

public class AdRequest {
}
