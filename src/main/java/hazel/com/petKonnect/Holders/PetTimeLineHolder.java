/*
 * Caches the views of one pet timeline post for a RecyclerView adapter. These are the pet name and
 * image, the time, the like and comment counts, a like checkbox, the post image and text, share
 * and delete icons, and a location label. Each is found by id once, in the constructor, so binding
 * a row only sets values.
 */
package hazel.com.petKonnect.Holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.R;

public class PetTimeLineHolder extends RecyclerView.ViewHolder {

    public CheckBox likeCheckBox;
    public ImageView postImage,petImg;
    public TextView postContentText, comntCountText,petNameText,timeText,likeCountText,tvLocation;
    public ImageView sharePost,deletedPost;
    public LinearLayout mLayout;
    public LinearLayout mLayoutPet;

    public PetTimeLineHolder(View itemView) {
        super(itemView);

        petNameText = (TextView) itemView.findViewById(R.id.petNameText);
        timeText = (TextView) itemView.findViewById(R.id.timeText);
        likeCountText = (TextView) itemView.findViewById(R.id.likeCountText);
        // The field comntCountText is read from the id cmntCountText; the two spellings differ, so
        // search the layout by the id.
        comntCountText = (TextView) itemView.findViewById(R.id.cmntCountText);
        // The like control is a CheckBox, so an adapter reads and sets its checked state directly.
        likeCheckBox = (CheckBox) itemView.findViewById(R.id.likeCheckBox);
        postImage = (ImageView) itemView.findViewById(R.id.postImage);
        // postContentText takes the postContent id, without the Text suffix.
        postContentText = (TextView) itemView.findViewById(R.id.postContent);
        petImg = (ImageView) itemView.findViewById(R.id.petImg);
        sharePost = (ImageView) itemView.findViewById(R.id.sharePost);
        deletedPost = (ImageView) itemView.findViewById(R.id.deletedPost);
        tvLocation = (TextView) itemView.findViewById(R.id.tvLocation);
    }
}
