// Stand-in for MSG91 SendOTP (com.msg91.sendotpandroid.library), not served by the registry.
package com.msg91.sendotpandroid.library;

public interface VerificationListener {

    void onInitiated(String response);

    void onInitiationFailed(Exception paramException);

    void onVerified(String response);

    void onVerificationFailed(Exception paramException);
}
