/*
 * Adapts a list of article categories to grid cells that show each category's name and image. Taps
 * are handed to the listener set with setclickListner, which SubPetAffairActivity uses to open
 * that category's articles.
 */
package hazel.com.petKonnect.Activities.pet_affairs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hazel.com.petKonnect.R;

import java.util.List;

public class SubPetAffairAdapter extends RecyclerView.Adapter<SubPetAffairAdapter.MyViewHolder> {


    private List<ArticleCategoryModel.Category> categoryList;
    public clickListner listner;
    private Context mContext;

    public void setclickListner(clickListner listner) {
        this.listner = listner;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvArticleName;
        ImageView ivArticleImage;


        public MyViewHolder(View view) {
            super(view);
            tvArticleName = view.findViewById(R.id.tvArticleName);
            ivArticleImage = view.findViewById(R.id.ivArticleImage);


        }
    }


    public SubPetAffairAdapter(List<ArticleCategoryModel.Category> categoryList, Context mContext) {
        this.categoryList = categoryList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pet_affair_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ArticleCategoryModel.Category category = categoryList.get(position);
        holder.tvArticleName.setText(category.getCategory());

        // Glide loads getImage() into the cell asynchronously. When the load fails, the
        // pawprints_mypets drawable is shown instead.
        Glide.with(mContext).load(category.getImage()).error(R.drawable.pawprints_mypets).into(holder.ivArticleImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports the position captured at bind time and the id as a string. A listener
                // must already be set, and getId() must be non-null, before any cell is tapped.
                listner.clickItem(position, category.getCategory(), category.getId().toString());

            }
        });

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView never binds a
        // holder made for one position to another position.
        return position;
    }

    public interface clickListner {
        void clickItem(Integer posionts, String petAffairsText, String subarticleId);
    }
}
