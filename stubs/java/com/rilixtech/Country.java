// Stand-in for CountryCodePicker (com.rilixtech), not served by the registry.
package com.rilixtech;

import java.util.Locale;

public class Country {

    final String iso;
    private final String phoneCode;

    Country(String iso, String phoneCode) {
        this.iso = iso;
        this.phoneCode = phoneCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    String getName() {
        return new Locale("", iso).getDisplayCountry();
    }
}
