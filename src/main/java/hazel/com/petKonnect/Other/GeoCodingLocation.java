package hazel.com.petKonnect.Other;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Locale;

/**
 * Looks an address up with the Geocoder off the main thread. The handler gets a Message with
 * what == 1 and a Bundle holding "address", "latitude" and "longitude" (the last two null when
 * nothing was found).
 */
public class GeoCodingLocation {

    public void getAddressFromLocation(final String locationAddress, final Context context, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                String latitude = null, longitude = null;
                try {
                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    List<Address> addresses = geocoder.getFromLocationName(locationAddress, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        latitude = String.valueOf(addresses.get(0).getLatitude());
                        longitude = String.valueOf(addresses.get(0).getLongitude());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message message = Message.obtain(handler, 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("address", locationAddress);
                    bundle.putString("latitude", latitude);
                    bundle.putString("longitude", longitude);
                    message.setData(bundle);
                    message.sendToTarget();
                }
            }
        }.start();
    }
}
