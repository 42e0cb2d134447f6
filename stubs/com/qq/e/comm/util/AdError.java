/*
 * Stand-in for the second banner-ad SDK (com.qq.e), which no registry here serves: only the
 * members that this app calls.
 */
package com.qq.e.comm.util;

/**
 * Why a banner request brought no ad.
 */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMsg;
    }
}
