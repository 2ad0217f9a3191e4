/*
 * Lists BlogData items as row_blog cards showing title, "By " plus the author, date and a
 * Glide-loaded thumbnail. Tapping a card starts SingleBlogActivity with the blog's id, so that
 * screen is driven by the id alone rather than the bound data.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hazel.com.petKonnect.Activities.SingleBlogActivity;
import hazel.com.petKonnect.Fragments.BlogFragment;
import hazel.com.petKonnect.Models.BlogData;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;

public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.BlogViewHolder> {
    /**
     * The empty list set here is replaced by the constructor's argument, which getItemCount and
     * binding then read.
     */
    ArrayList<BlogData> alblogData=new ArrayList<>();
     Context context;
    String isImageURL;
    private BlogFragment blogFragment;

    public BlogAdapter(BlogFragment blogFragment, ArrayList<BlogData> alblogData, Context context) {

        this.blogFragment = blogFragment;
        this.alblogData = alblogData;
        this.context = context;

    }

    @NonNull
    @Override
    public BlogAdapter.BlogViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_blog, parent, false);
        return new BlogAdapter.BlogViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull final BlogViewHolder holder, final int position) {


        final BlogData objBlogData=alblogData.get(position);

        holder.blogTitle.setText(objBlogData.getTitle());

        holder.blogPetname.setText("By " +objBlogData.getAuthor());

        holder.blogDate.setText(objBlogData.getDate());

        // The field is overwritten on every bind, so after a scroll it holds the URL of whichever
        // row was bound last, not a per-row value.
        isImageURL = objBlogData.getThumb_image();
        Log.e("BlogAdapter", "imageUrl: " +isImageURL);

        Uri uri = Uri.parse(isImageURL);

        // Glide shows pawprints_mypets when the thumbnail cannot be loaded.
        Glide.with(context).load(uri).error(R.drawable.pawprints_mypets).into(holder.blogImage);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the captured item at tap time and passed under the extra key
                // "ID".
                String ID = objBlogData.getId();
                Intent intent = new Intent(context, SingleBlogActivity.class);
                intent.putExtra("ID",ID);
                context.startActivity(intent);

            }
        });
    }
    @Override

    public int getItemCount() {
        return alblogData.size();
    }

    public class BlogViewHolder extends RecyclerView.ViewHolder {

        ImageView blogImage;
        PetHealthTextView blogTitle, blogPetname,blogDate;
        CardView cardView;

        public BlogViewHolder(final View v) {
            super(v);

            blogImage = v.findViewById(R.id.blogImage);
            blogTitle = v.findViewById(R.id.blogTitle);
            blogPetname = v.findViewById(R.id.blogPetname);
            blogDate=v.findViewById(R.id.blogDate);
            cardView=v.findViewById(R.id.cardview);

        }

    }
}
