// Stand-in for MSG91 SendOTP (com.msg91.sendotpandroid.library), not served by the registry.
// The OTP goes to the log (tag "SendOTP") where the service would send an SMS or place a call.
package com.msg91.sendotpandroid.library;

import android.util.Log;

import java.security.SecureRandom;
import java.util.Locale;

public final class Verification {

    private static final String TAG = "SendOTP";

    private final SecureRandom random = new SecureRandom();
    private final String phone;
    private final String message;
    private final VerificationListener listener;
    private String code;

    Verification(String phone, String message, VerificationListener listener) {
        this.phone = phone;
        this.message = message;
        this.listener = listener;
    }

    public void initiate() {
        send("text");
    }

    /** channel is "text" (SMS) or "voice" (a call that reads the code out). */
    public void resend(String channel) {
        send(channel);
    }

    public void verify(String otp) {
        if (code != null && code.equals(otp)) {
            listener.onVerified("Number " + phone + " verified");
        } else {
            listener.onVerificationFailed(new Exception("otp_not_verified"));
        }
    }

    private void send(String channel) {
        code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        if ("voice".equals(channel)) {
            Log.i(TAG, "Call to " + phone + ": your code is " + code);
        } else {
            Log.i(TAG, "SMS to " + phone + ": " + message.replace("##OTP##", code));
        }
        listener.onInitiated("OTP sent to " + phone);
    }
}
