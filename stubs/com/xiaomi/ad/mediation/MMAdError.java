// Stand-in for the Xiaomi mediation SDK's MMAdError: a load or show error.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;
    public String errorMessage;
    public String externalErrorCode;

    public MMAdError(int errorCode) {
        this(errorCode, null);
    }

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.externalErrorCode = String.valueOf(errorCode);
    }
}
