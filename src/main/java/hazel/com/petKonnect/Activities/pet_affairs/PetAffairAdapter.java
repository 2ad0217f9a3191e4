/*
 * Supplies RecyclerView rows for the category grid. Each row inflates pet_affair_row and shows a
 * category's name and image; Glide loads the image and falls back to a paw-print drawable. Tapping
 * a row opens SubPetAffairActivity with that category's id and name as extras.
 */
package hazel.com.petKonnect.Activities.pet_affairs;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hazel.com.petKonnect.R;

import java.util.List;

public class PetAffairAdapter extends RecyclerView.Adapter<PetAffairAdapter.MyViewHolder> {

    private List<ArticleCategoryModel.Category> categoryList;
    private Context mContext;

    public PetAffairAdapter(List<ArticleCategoryModel.Category> categoryList, Context mContext) {
        // The list is stored as given, so the row count follows whatever list the caller passed.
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
        final ArticleCategoryModel.Category model = categoryList.get(position);
        holder.tvArticleName.setText(model.getCategory());
        // If loading the image URL fails, Glide shows pawprints_mypets instead.
        Glide.with(mContext)
                .load(model.getImage())
                .error(R.drawable.pawprints_mypets)
                .into(holder.petImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent=new Intent(mContext,SubPetAffairActivity.class);
                // The id is passed as a string, so the receiving screen reads articleId with
                // getStringExtra.
                mIntent.putExtra("articleId",model.getId().toString());
                mIntent.putExtra("articleName",model.getCategory());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                // Activity context.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(mIntent);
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
        return position;
    }


    /**
     * Keeps the name and image views found once at creation, so binding a row does not search the
     * view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvArticleName;
        ImageView petImg;

        public MyViewHolder(View view) {
            super(view);
            tvArticleName = view.findViewById(R.id.tvArticleName);
            petImg = view.findViewById(R.id.ivArticleImage);
        }
    }
}
