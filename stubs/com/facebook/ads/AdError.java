// Stand-in for the Audience Network SDK (not served): the error a failed load reports.
package com.facebook.ads;

public class AdError {
    static final AdError NO_FILL = new AdError("No fill: there is no ad server");
    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
