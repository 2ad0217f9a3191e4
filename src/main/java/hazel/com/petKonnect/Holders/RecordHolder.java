/*
 * Caches the views of one record row for a RecyclerView adapter: a name, a date, a category, an
 * edit icon, a download icon, a top card and a description layout. Each is found by id once, in
 * the constructor.
 */
package hazel.com.petKonnect.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.R;

public class RecordHolder extends RecyclerView.ViewHolder {

    public TextView mName;
    public TextView mDate;
    public TextView mCategory;
    public ImageView mIcon;
    public ImageView mImageDownload;
    public CardView mTop;
    public LinearLayout linearLayout;

    public RecordHolder(View itemView) {
        super(itemView);

        mName = (TextView) itemView.findViewById(R.id.petName);
        mDate = (TextView) itemView.findViewById(R.id.date_info);
        mCategory = (TextView) itemView.findViewById(R.id.petCategory);
        // mIcon holds the imageView_edit view, so the icon field is the row's edit control.
        mIcon = (ImageView) itemView.findViewById(R.id.imageView_edit);
        // mTop must be a CardView in the row layout, or this cast throws.
        mTop = (CardView) itemView.findViewById(R.id.top);
        linearLayout = (LinearLayout)itemView.findViewById(R.id.lineardesc);
        mImageDownload = (ImageView) itemView.findViewById(R.id.imageDownload);
    }
}
