/*
 * Shows a list of PhotoData as thumbnail rows. Glide loads each image from getName() when the item
 * has a non-empty id, and from its uri field otherwise. Tapping a row opens a full-screen dialog
 * with a horizontal, page-snapping gallery. That gallery is driven by PhotoGalleryAdapter over the
 * same list and starts at the tapped index. Its next/previous arrows are kept in step with swipes
 * through position state the listeners share. When flag is false, each row's close icon removes
 * that photo: items with an id go through a connectivity check, a confirmation dialog and the
 * fragment's deleteImage, while items without one are dropped at once.
 */
package hazel.com.petKonnect.Adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import hazel.com.petKonnect.Fragments.PhotosFragment;
import hazel.com.petKonnect.Models.PhotoData;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.ViewHolder> {
    /**
     * The constructor replaces this initial list with the caller's own reference, which the
     * gallery adapter also receives, so removals here change the list the caller holds.
     */
    ArrayList<PhotoData> photoList = new ArrayList<>();
    Context context;
    /**
     * When true, the close icon is hidden and rows cannot be removed from this adapter.
     */
    boolean flag;
    /**
     * May be null; confirming a delete then pops the activity's back stack instead of calling
     * deleteImage.
     */
    PhotosFragment fragment;
    /**
     * Overwritten on every bind, so these hold the id and service id of the row bound most
     * recently, not of any particular visible row.
     */
    String ImageId, ServiceId;
    public static String isImageUrl;
    /**
     * Both are replaced each time a gallery dialog opens; the scroll listener reads mLayoutManager
     * through the field, so it sees the manager of the newest dialog.
     */
    PhotoGalleryAdapter adapter;
    LinearLayoutManager mLayoutManager;
    private int nextPos, prePos;

    public PhotosAdapter(ArrayList<PhotoData> photoList, Context context, PhotosFragment fragment, boolean flag) {
        this.photoList = photoList;
        this.context = context;
        this.fragment = fragment;
        this.flag = flag;
    }

    @NonNull
    @Override
    public PhotosAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row pick up RecyclerView layout
        // params before the RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_photos, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotosAdapter.ViewHolder holder, final int position) {

        PhotoData data = photoList.get(position);

        // An empty id selects the uri branch; getId() is called directly, so it must not be null.
        if (!photoList.get(position).getId().equals("")) {
            Glide.with(context).load(photoList.get(position).getName())
                    .error(R.drawable.icon_profile)
                    .into(holder.imgProfileView);
        } else {
            Glide.with(context).load(photoList.get(position).uri)
                    .error(R.drawable.icon_profile)
                    .into(holder.imgProfileView);
        }

        ImageId = data.getId();
        ServiceId = data.getService_id();

        // The listener captures this bind's position, so the gallery opens on the index the row
        // had when it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Full-screen dialog showing a swipeable gallery of all photos
                final AlertDialog dialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen).create();
                LayoutInflater li = LayoutInflater.from(context);
                Rect displayRectangle = new Rect();
                Window window = dialog.getWindow();
                // The visible display frame is measured before the content view is set and then
                // used as minimum size, so the inflated layout fills the screen.
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                View mLodeView = li.inflate(R.layout.imagealertbuilder, null);
                mLodeView.setMinimumWidth(displayRectangle.width());
                mLodeView.setMinimumHeight(displayRectangle.height());

                final ImageView closebtn = mLodeView.findViewById(R.id.closealertdialog);
                final RecyclerView recyclerView = mLodeView.findViewById(R.id.galleryRecyclerPhotos);
                // Kept in a field because the idle-scroll handler resolves the snapped page's
                // adapter position through it.
                mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(mLayoutManager);
                adapter = new PhotoGalleryAdapter(context, photoList);
                recyclerView.setAdapter(adapter);
                // Scrolling before attaching the snap helper makes the gallery open on the tapped
                // photo; tapping the third thumbnail opens on index 2.
                recyclerView.scrollToPosition(position);
                final PagerSnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(recyclerView);

                final ImageView btnNextImg = mLodeView.findViewById(R.id.btnNextImage);
                final ImageView btnPrevImg = mLodeView.findViewById(R.id.btnPrevImage);

                // One-element arrays let the anonymous listeners below change these values, since
                // captured locals must be effectively final; every handler updates both together,
                // so they always hold the same index.
                final int[] CurrenePosition = new int[1];
                CurrenePosition[0] = position;
                final int[] nextPos = new int[1];
                nextPos[0] = position;

                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        switch (newState) {
                            // When a swipe settles, the snapped page becomes the current index and
                            // the arrows are reset: previous hidden at 0, next hidden at the last
                            // index. With 5 photos, settling on index 4 hides next.
                            case RecyclerView.SCROLL_STATE_IDLE:
                                View centerView = snapHelper.findSnapView(mLayoutManager);
                                int pos = mLayoutManager.getPosition(centerView);
                                Log.e("scroll position_size:", "" + photoList.size());
                                Log.e("scroll position:", "" + pos);

                                CurrenePosition[0] = pos;
                                nextPos[0] = pos;

                                if (pos == 0) {
                                    btnPrevImg.setVisibility(View.INVISIBLE);
                                } else {
                                    btnPrevImg.setVisibility(View.VISIBLE);
                                }

                                if (pos == photoList.size() - 1) {
                                    btnNextImg.setVisibility(View.INVISIBLE);
                                } else {
                                    btnNextImg.setVisibility(View.VISIBLE);
                                }


                                break;
                            case RecyclerView.SCROLL_STATE_DRAGGING:
                                break;
                            case RecyclerView.SCROLL_STATE_SETTLING:
                                break;
                        }
                    }
                });

                // The initial arrow state uses the same rule as the idle handler; with a single
                // photo both arrows start hidden.
                if (position == 0) {
                    btnPrevImg.setVisibility(View.INVISIBLE);
                } else {
                    btnPrevImg.setVisibility(View.VISIBLE);
                }

                if (position == photoList.size() - 1) {
                    btnNextImg.setVisibility(View.INVISIBLE);
                } else {
                    btnNextImg.setVisibility(View.VISIBLE);
                }

                btnNextImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("PhotosAdapter", "recyclerview position: " + recyclerView.getAdapter().getItemCount());
                        // Advances only while before the last index; with 3 photos at index 1, a
                        // click moves to 2, and since 2 equals size - 1 the next arrow is hidden.
                        if (CurrenePosition[0] < photoList.size() - 1) {

                            CurrenePosition[0]++;
                            nextPos[0]++;
                            recyclerView.scrollToPosition(nextPos[0]);
                            btnNextImg.setVisibility(View.VISIBLE);
                            btnPrevImg.setVisibility(View.VISIBLE);

                            Log.e("PhotosAdapter", "current position: " + CurrenePosition[0]);
                            Log.e("PhotosAdapter", "next position: " + nextPos[0]);

                            if (nextPos[0] == photoList.size() - 1) {
                                btnNextImg.setVisibility(View.INVISIBLE);
                            } else {
                                btnNextImg.setVisibility(View.VISIBLE);
                            }

                        } else if (CurrenePosition[0] == photoList.size() - 1) {
                            // At the last index the next arrow is also disabled; the
                            // previous-arrow handler re-enables it.
                            btnNextImg.setEnabled(false);
                            btnNextImg.setVisibility(View.INVISIBLE);
                        }
                    }
                });

                btnPrevImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Undoes the disable done by the next handler at the end of the list, so
                        // next works again after stepping back.
                        btnNextImg.setEnabled(true);
                        // Steps back only while above 0; reaching index 0 hides the previous
                        // arrow, and a click already at 0 just hides it.
                        if (CurrenePosition[0] > 0) {
                            CurrenePosition[0]--;
                            nextPos[0]--;
                            recyclerView.scrollToPosition(nextPos[0]);
                            btnNextImg.setVisibility(View.VISIBLE);
                            btnPrevImg.setVisibility(View.VISIBLE);

                            Log.e("PhotosAdapter", "current position: " + CurrenePosition[0]);
                            Log.e("PhotosAdapter", "previous position: " + nextPos[0]);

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

                // The content view and the no-title feature are set before show(), which is when
                // the dialog applies them.
                dialog.setView(mLodeView);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                closebtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        if (!flag) {
            holder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Items with an id need a network connection and user confirmation before
                    // removal; items without one are removed locally with no prompt.
                    if (!photoList.get(position).getId().equals("")) {

                        if (Utility.checkconnection(context)) {
                            final Dialog dialog = new Dialog(context);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.alert_cancel_add_pet);
                            TextView tvMsg = dialog.findViewById(R.id.message);
                            tvMsg.setText("Are you sure ? You want to delete this ?");
                            dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // With no fragment, the context is cast to AppCompatActivity
                                    // and its back stack popped; nothing is deleted or removed
                                    // from the list.
                                    if (fragment == null) {
                                        ((AppCompatActivity) context).getSupportFragmentManager().popBackStackImmediate();
                                    } else {
                                        // The id is read and passed to the fragment before the
                                        // item is removed, since removal shifts later items into
                                        // this position.
                                        fragment.deleteImage(photoList.get(position).getId());
                                        photoList.remove(photoList.get(position));
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                            dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            // Without a connection only the Utility dialog is shown and the list
                            // is left unchanged.
                            Utility.showconnectiondialog(context, fragment);
                        }
                    } else {
                        photoList.remove(photoList.get(position));
                    }
                    // Runs on every branch, including right after the confirmation dialog is
                    // shown, so the rows are rebound before the user chooses.
                    notifyDataSetChanged();
                }
            });
        } else {
            // With flag true the close icon takes no space and has no listener.
            holder.close.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    /**
     * Caches the thumbnail and close icon views found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgProfileView;
        ImageView close;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgProfileView = itemView.findViewById(R.id.imgProfileView);
            close = itemView.findViewById(R.id.close);
        }
    }
}
