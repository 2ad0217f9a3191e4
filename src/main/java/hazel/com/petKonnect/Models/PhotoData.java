/*
 * Holds one photo's numeric _id, Uri, name, string id, service_id and portrait flag, and passes
 * between Android components as a Parcelable through CREATOR. equals and hashCode key on the
 * string id when it is non-empty and on _id otherwise.
 */
package hazel.com.petKonnect.Models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

public class PhotoData implements Serializable, Parcelable {
    public long _id;
    public Uri uri;
    String name;
    String service_id;

    public boolean isPortraitImage;
    public PhotoData() {}

    public PhotoData(long id, Uri uri, String name, boolean isPortrait_image) {
        this._id=id;
        this.uri = uri;
        this.name=name;
        this.isPortraitImage=isPortrait_image;
    }

    /**
     * Reads in the order writeToParcel writes: name, id, service_id, _id, uri. isPortraitImage
     * is not parcelled, so it comes back as false. A null id read here makes equals
     * and hashCode throw.
     */
    public PhotoData(Parcel in) {
        name = in.readString();
        id = in.readString();
        service_id = in.readString();
        _id = in.readLong();
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<PhotoData> CREATOR = new Creator<PhotoData>() {
        @Override
        public PhotoData createFromParcel(Parcel in) {
            return new PhotoData(in);
        }

        @Override
        public PhotoData[] newArray(int size) {
            return new PhotoData[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Starts as an empty string, so equals and hashCode use _id until an id is set.
     */
    public String id = "";
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PhotoData photoData = (PhotoData) o;
        // Only this object's id decides which field is compared. For example, if this id is "a",
        // any PhotoData with id "a" is equal whatever the _id values; if this id is empty, two
        // objects with _id 5 are equal.
        if (!id.isEmpty())
            return id.equals(photoData.id);
        else return !(_id!=photoData._id);
    }

    @Override
    public int hashCode() {
        // Picks the field to hash by the same id test that equals uses.
        if (!id.isEmpty())
            return Objects.hash(id);
        else return Objects.hash(_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the values in the order the Parcel constructor reads them; changing the order on only
     * one side shifts every later field when it is read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
        dest.writeString(id);
        dest.writeString(service_id);
        dest.writeLong(_id);
        dest.writeParcelable(uri, flags);
    }
}
