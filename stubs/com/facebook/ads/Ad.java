// Stand-in for the Audience Network SDK (not served): the type every ad callback receives.
package com.facebook.ads;

public interface Ad {
}
