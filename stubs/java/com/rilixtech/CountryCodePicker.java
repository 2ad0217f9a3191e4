// Stand-in for CountryCodePicker (com.rilixtech), not served by the registry.
package com.rilixtech;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Shows the chosen country's calling code ("+91"); a tap lists the countries to choose from. The
 * default country is the device's (its locale's region).
 */
public class CountryCodePicker extends TextView {

    /** ISO region and calling code; where regions share a code the first one listed stands for it. */
    private static final String CODES = "US1 RU7 IT39 GB44 FI358 NO47 MA212 AU61 "
            + "AF93 AL355 DZ213 AS1 AD376 AO244 AI1 AG1 AR54 AM374 AW297 AT43 AZ994 BS1 BH973 BD880 BB1 BY375 "
            + "BE32 BZ501 BJ229 BM1 BT975 BO591 BA387 BW267 BR55 BN673 BG359 BF226 BI257 KH855 CM237 CA1 CV238 "
            + "KY1 CF236 TD235 CL56 CN86 CO57 KM269 CG242 CD243 CR506 CI225 HR385 CU53 CY357 CZ420 DK45 DJ253 "
            + "DM1 DO1 EC593 EG20 SV503 GQ240 ER291 EE372 SZ268 ET251 FO298 FJ679 FR33 GF594 PF689 GA241 GM220 "
            + "GE995 DE49 GH233 GI350 GR30 GL299 GD1 GP590 GU1 GT502 GN224 GW245 GY592 HT509 HN504 HK852 HU36 "
            + "IS354 IN91 ID62 IR98 IQ964 IE353 IL972 JM1 JP81 JO962 KZ7 KE254 KI686 KP850 KR82 XK383 KW965 "
            + "KG996 LA856 LV371 LB961 LS266 LR231 LY218 LI423 LT370 LU352 MO853 MG261 MW265 MY60 MV960 ML223 "
            + "MT356 MH692 MQ596 MR222 MU230 MX52 FM691 MD373 MC377 MN976 ME382 MS1 MZ258 MM95 NA264 NR674 NP977 "
            + "NL31 NC687 NZ64 NI505 NE227 NG234 MK389 OM968 PK92 PW680 PS970 PA507 PG675 PY595 PE51 PH63 PL48 "
            + "PT351 PR1 QA974 RE262 RO40 RW250 KN1 LC1 VC1 WS685 SM378 ST239 SA966 SN221 RS381 SC248 SL232 "
            + "SG65 SK421 SI386 SB677 SO252 ZA27 SS211 ES34 LK94 SD249 SR597 SE46 CH41 SY963 TW886 TJ992 TZ255 "
            + "TH66 TL670 TG228 TO676 TT1 TN216 TR90 TM993 TC1 TV688 UG256 UA380 AE971 UY598 UZ998 VU678 VA39 "
            + "VE58 VN84 VG1 VI1 YE967 ZM260 ZW263";

    private final List<Country> countries = new ArrayList<>();
    private Country defaultCountry;
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    /**
     * Only the calling code is shown, as text; the library's picker also shows the country's flag,
     * which this stub has no images for.
     */
    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (String entry : CODES.split(" ")) {
            countries.add(new Country(entry.substring(0, 2), entry.substring(2)));
        }
        String region = Locale.getDefault().getCountry();
        for (Country country : countries) {
            if (country.iso.equals(region)) {
                defaultCountry = country;
            }
        }
        if (defaultCountry != null) {
            show(defaultCountry);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pick();
            }
        });
    }

    public void setCountryForPhoneCode(int phoneCode) {
        for (Country country : countries) {
            if (country.getPhoneCode().equals(String.valueOf(phoneCode))) {
                show(country);
                return;
            }
        }
    }

    /** The calling code of the default country, "" where the device's region is not known. */
    public String getDefaultCountryCode() {
        return defaultCountry == null ? "" : defaultCountry.getPhoneCode();
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    private void show(Country country) {
        setText("+" + country.getPhoneCode());
    }

    /**
     * A plain list sorted by each country's name in the device's language, with no search field,
     * unlike the library's selection dialog, which lets the user filter by typing.
     */
    private void pick() {
        final List<Country> sorted = new ArrayList<>(countries);
        Collections.sort(sorted, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return a.getName().compareTo(b.getName());
            }
        });
        String[] labels = new String[sorted.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = sorted.get(i).getName() + " (+" + sorted.get(i).getPhoneCode() + ")";
        }
        new AlertDialog.Builder(getContext())
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        show(sorted.get(which));
                        if (listener != null) {
                            listener.onCountrySelected(sorted.get(which));
                        }
                    }
                })
                .show();
    }

    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }
}
