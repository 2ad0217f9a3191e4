// Stand-in for Google Places 2.x (com.google.android.libraries.places), not served by the registry (only 6.x is, without this API).
package com.google.android.libraries.places.api.model;

import java.io.Serializable;
import java.util.List;

/** A place; a field that was not asked for is null. */
public final class Place implements Serializable {

    private final String name;
    private final String address;
    private final List<String> addressComponents;

    public Place(String name, String address, List<String> addressComponents) {
        this.name = name;
        this.address = address;
        this.addressComponents = addressComponents;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public List<String> getAddressComponents() {
        return addressComponents;
    }

    public enum Field {
        ID, ADDRESS, ADDRESS_COMPONENTS, NAME, LAT_LNG
    }
}
