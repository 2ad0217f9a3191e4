package hazel.com.petKonnect.Models;

import android.net.Uri;
import android.os.Parcel;

/**
 * A pet picture: from the server with an id and url, or picked on the device with a local _id,
 * uri and imagePath. The same picture as PhotoData, with the path and url added; equal by id,
 * else by _id.
 */
public class Image extends PhotoData {
    public String imagePath;
    private String url;

    /**
     * Gson uses this constructor, so PhotoData's "" id survives a missing key.
     */
    public Image() {
    }

    public Image(long id, Uri uri, String imagePath, boolean isPortraitImage) {
        super(id, uri, imagePath, isPortraitImage);
        this.imagePath = imagePath;
    }

    /**
     * Reads PhotoData's part, then what writeToParcel adds, in that order.
     */
    public Image(Parcel in) {
        super(in);
        imagePath = in.readString();
        isPortraitImage = in.readByte() != 0;
        url = in.readString();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public Uri getUri() {
        return uri;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(imagePath);
        dest.writeByte((byte) (isPortraitImage ? 1 : 0));
        dest.writeString(url);
    }
}
