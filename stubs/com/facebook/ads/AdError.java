// Stand-in for the Facebook Audience Network SDK (not served here): no ad server can be reached,
// so every load answers "no fill" on the main looper and the app's own fallbacks run.
package com.facebook.ads;

public class AdError {
    /**
     * Carries no error code, while the SDK's NO_FILL also reports code 1001 from getErrorCode.
     */
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
