package hazel.com.petKonnect.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The services a provider offers, as the comma-joined text of viewServices. Parcelable, because
 * the list is handed to the edit screen in a Bundle.
 */
public class GetServiceList implements Parcelable {
    private String services;

    public GetServiceList() {
    }

    protected GetServiceList(Parcel in) {
        services = in.readString();
    }

    public static final Creator<GetServiceList> CREATOR = new Creator<GetServiceList>() {
        @Override
        public GetServiceList createFromParcel(Parcel in) {
            return new GetServiceList(in);
        }

        @Override
        public GetServiceList[] newArray(int size) {
            return new GetServiceList[size];
        }
    };

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(services);
    }
}
