// Stand-in for MSG91 SendOTP (com.msg91.sendotpandroid.library), not served by the registry.
package com.msg91.sendotpandroid.library;

import android.content.Context;

public final class SendOtpVerification {

    private SendOtpVerification() {
    }

    public static ConfigBuilder config(String phone) {
        return new ConfigBuilder(phone);
    }

    public static Verification createSmsVerification(Config config, VerificationListener listener) {
        return new Verification(config.phone, config.message, listener);
    }

    public static final class Config {

        private final String phone;
        private final String message;

        private Config(String phone, String message) {
            this.phone = phone;
            this.message = message;
        }
    }

    public static final class ConfigBuilder {

        private final String phone;
        private String message = "Your OTP is ##OTP##";

        private ConfigBuilder(String phone) {
            this.phone = phone;
        }

        /** The code is delivered to the log, which needs no context. */
        public ConfigBuilder context(Context context) {
            return this;
        }

        /** No connection is made: the code is delivered to the log. */
        public ConfigBuilder httpsConnection(boolean https) {
            return this;
        }

        /** There is no SMS inbox to read the code from, so the user always types it. */
        public ConfigBuilder autoVerification(boolean auto) {
            return this;
        }

        /** The SMS text; "##OTP##" stands for the code. */
        public ConfigBuilder message(String message) {
            this.message = message;
            return this;
        }

        public Config build() {
            return new Config(phone, message);
        }
    }
}
