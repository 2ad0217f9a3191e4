/*
 * Shows a row of author names from a string list and marks the selected one with a bottom view.
 * Selection is the adapter field selectedpos, starting at 0 so the first name is marked before any
 * tap. A tap updates selectedpos, rebinds every row so only that row keeps its marker, and passes
 * the tapped name to the registered itemClick listener.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.Fragments.BlogFragment;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;

public class BlogAuthorAdapter extends RecyclerView.Adapter<BlogAuthorAdapter.BlogViewHolder> {
    ArrayList<String> alblogData = new ArrayList<>();
    Context context;
    String isImageURL;
    private BlogFragment blogFragment;

    private int selectedpos = 0;
    public itemClick listner;

    /**
     * Callback receiving the tapped author name; it is registered through setItemListner before
     * rows are tapped, since the click handler calls it directly.
     */
    public interface itemClick {
        public void itemName(String name);
    }

    public void setItemListner(itemClick itemListner) {
        this.listner = itemListner;
    }


    public BlogAuthorAdapter(BlogFragment blogFragment, ArrayList<String> alblogData, Context context) {

        this.blogFragment = blogFragment;
        this.alblogData = alblogData;
        this.context = context;

    }

    @NonNull
    @Override
    public BlogAuthorAdapter.BlogViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_author_blog, parent, false);
        return new BlogAuthorAdapter.BlogViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull final BlogViewHolder holder, final int position) {

        holder.blogTitle.setText(alblogData.get(position));

        if (selectedpos == position) {
            holder.btmView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so rows do not change height
            // when selection moves.
            holder.btmView.setVisibility(View.INVISIBLE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; notifyDataSetChanged then rebinds all
                // rows so the old marker hides and the new one shows.
                selectedpos = position;
                notifyDataSetChanged();
listner.itemName(alblogData.get(position));
            }
        });
    }

    @Override

    public int getItemCount() {
        return alblogData.size();
    }

    public class BlogViewHolder extends RecyclerView.ViewHolder {

        PetHealthTextView blogTitle;
        View btmView;

        public BlogViewHolder(final View v) {
            super(v);
            blogTitle = v.findViewById(R.id.blogTitle);
            btmView = v.findViewById(R.id.bottomView);

        }

    }
}
