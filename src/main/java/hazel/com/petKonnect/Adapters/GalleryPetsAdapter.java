/*
 * Displays thumbnails from a list of image strings and, on tap, opens a full-screen dialog with a
 * horizontal paging viewer over the same list, starting at the tapped item. Thumbnails load
 * through Glide, and the upload base address is prepended to any string that lacks it. Inside the
 * dialog, a scroll listener and the next and previous buttons share two one-element int arrays
 * that hold the current index. Each path updates button visibility so that previous is hidden at
 * index 0 and next is hidden at the last index. The viewer's layout manager and adapter are stored
 * in fields, so each tap replaces the ones from the previous tap.
 */
package hazel.com.petKonnect.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class GalleryPetsAdapter extends RecyclerView.Adapter<GalleryPetsAdapter.ViewHolder> {


    /**
     * The constructor replaces this empty list with the caller's list by reference, so this
     * adapter and every dialog pager adapter read the same list object.
     */
    ArrayList<String> list = new ArrayList<String>();
    private Context context;
    /**
     * Reassigned on every thumbnail tap; the dialog's scroll listener reads it to map the snapped
     * view back to an item index.
     */
    LinearLayoutManager mLayoutManager;

    /**
     * Rebuilt on every tap over the shared list, so the dialog pages through exactly the items
     * shown as thumbnails.
     */
    PhotoGalleryAdapter2 adapter;
    public GalleryPetsAdapter(Context context, ArrayList<String> list) {
        this.list = list;
        this.context =context;
    }

    @Override
    public GalleryPetsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_cell_photos, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // A string that already contains the upload base address is loaded unchanged; any other
        // string is treated as a file name under that address. For example, a bare "a.jpg" is
        // loaded as the base address followed by "a.jpg". Both branches cache the original and
        // transformed images on disk, skip the fade-in, and show the launcher icon on failure.
        if (this.list.get(position).contains("https://vetcare.example/uploads/EHR_Document/")) {
            Glide.with(this.context)
                    .load(this.list.get(position))
                    .error(R.drawable.app_launcher_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.imgDisplay);
        }else {
            Glide.with(this.context)
                    .load("https://vetcare.example/uploads/EHR_Document/"+this.list.get(position))
                    .error(R.drawable.app_launcher_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(holder.imgDisplay);
        }

        // Set on every bind, which replaces the listener a recycled view held before; the bound
        // position is captured as the index the dialog opens on.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fullscreen Material Light theme without an action bar makes the dialog cover
                // the screen rather than appear as a floating box.
                final AlertDialog alertDialog = new AlertDialog.Builder(GalleryPetsAdapter.this.context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen).create();
                LayoutInflater inflater = LayoutInflater.from(GalleryPetsAdapter.this.context);
                Rect displayRectangle = new Rect();
                Window window = alertDialog.getWindow();
                // The visible display frame of the dialog's window is used as the minimum size of
                // the inflated content, so the layout stretches to that frame; the factor 1f keeps
                // the full width and height.
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                final View dialogView = inflater.inflate(R.layout.imagealertbuilder, null);
                dialogView.setMinimumWidth((int) (displayRectangle.width() * 1f));
                dialogView.setMinimumHeight((int) (displayRectangle.height() * 1f));
                ImageView btn_cancel = (ImageView) dialogView.findViewById(R.id.closealertdialog);

                RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.galleryRecyclerPhotos);
                mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(mLayoutManager);
                adapter = new PhotoGalleryAdapter2(list, GalleryPetsAdapter.this.context);
                recyclerView.setAdapter(adapter);
                // The pager opens on the tapped item, and PagerSnapHelper settles every fling or
                // drag on exactly one item.
                recyclerView.scrollToPosition(position);
                final PagerSnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(recyclerView);

                ImageView btnNextImg = (ImageView)dialogView.findViewById(R.id.btnNextImage);
                ImageView btnPrevImg = (ImageView)dialogView.findViewById(R.id.btnPrevImage);

                // One-element arrays let the anonymous listeners below change the index, because
                // captured locals must be effectively final. Every path writes both arrays with
                // the same value.
                final int[] nextPos = {position};
                final int[] currentPosition = {position};
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Only a finished scroll updates state. The snapped view's adapter
                        // position becomes the current index, and the buttons are set from it. For
                        // example, with 3 items, settling on index 2 shows previous and hides
                        // next.
                        if(newState == RecyclerView.SCROLL_STATE_IDLE){
                            View centerView = snapHelper.findSnapView(mLayoutManager);
                            int pos = mLayoutManager.getPosition(centerView);
                            Log.e("scroll position_size:", list.size() + "");
                            Log.e("scroll position:", pos + "");
                            currentPosition[0] = pos;
                            nextPos[0] = pos;
                            if(pos==0){
                                btnPrevImg.setVisibility(View.INVISIBLE);
                            } else {
                                btnPrevImg.setVisibility(View.VISIBLE);
                            }
                            if(pos==list.size()-1){
                                btnNextImg.setVisibility(View.INVISIBLE);
                            } else {
                                btnNextImg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

                // Sets the initial button state for the opening index before any scroll happens;
                // with a single item, both buttons start hidden.
                if(position==0){
                    btnPrevImg.setVisibility(View.INVISIBLE);
                } else {
                    btnPrevImg.setVisibility(View.VISIBLE);
                }
                if(position==list.size()-1){
                    btnNextImg.setVisibility(View.INVISIBLE);
                } else {
                    btnNextImg.setVisibility(View.VISIBLE);
                }

                btnNextImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("PhotosAdapter", "recyclerview position: " + recyclerView.getAdapter().getItemCount());

                        // Next advances only while the index is below the last one. For example,
                        // with 4 items and index 2, the index becomes 3, the pager scrolls there,
                        // and next is hidden because 3 equals size minus 1.
                        if (currentPosition[0] < (GalleryPetsAdapter.this.list.size() -1)) {
                            currentPosition[0] = currentPosition[0] + 1;
                            nextPos[0] = nextPos[0] + 1;
                            recyclerView.scrollToPosition(nextPos[0]);
                            btnNextImg.setVisibility(View.VISIBLE);
                            btnPrevImg.setVisibility(View.VISIBLE);
                            if (nextPos[0] == GalleryPetsAdapter.this.list.size() - 1) {
                                btnNextImg.setVisibility(View.INVISIBLE);
                            } else {
                                btnNextImg.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // At the last index, next is also disabled; the previous button
                            // re-enables it.
                            if (currentPosition[0] == GalleryPetsAdapter.this.list.size() - 1) {
                                btnNextImg.setEnabled(false);
                                btnNextImg.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });

                btnPrevImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Undoes the disable from the next button's last-item branch, so next
                        // works again after stepping back.
                        btnNextImg.setEnabled(true);
                        // Previous steps back only above index 0; stepping back from 1 to 0 hides
                        // previous.
                        if (currentPosition[0] > 0) {
                            currentPosition[0] = currentPosition[0] - 1;
                            nextPos[0] = nextPos[0] - 1;
                            recyclerView.scrollToPosition(nextPos[0]);
                            btnNextImg.setVisibility(View.VISIBLE);
                            btnPrevImg.setVisibility(View.VISIBLE);
                            if (nextPos[0] == 0) {
                                btnPrevImg.setVisibility(View.INVISIBLE);
                            } else {
                                btnPrevImg.setVisibility(View.VISIBLE);
                            }
                        } else {
                            btnPrevImg.setVisibility(View.INVISIBLE);
                        }

                    }
                });

                // The title feature is requested before show() because window features must be
                // requested before the dialog installs its content.
                alertDialog.setView(dialogView);
                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list yields zero items instead of throwing.
        return (null != list ? list.size() : 0);
    }

    /**
     * Holds the single thumbnail ImageView, looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgDisplay;
        public ViewHolder(View view) {
            super(view);

            imgDisplay =(ImageView)view.findViewById(R.id.imageview_photo);
        }
    }
}
