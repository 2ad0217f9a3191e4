/*
 * Shows a pet's images as thumbnails and, when one is tapped, opens a full-screen, swipeable
 * viewer of the same list. Whether a fragment is supplied picks the row layout, and together with
 * the two flags it decides whether each thumbnail gets a working close button. Pressing close
 * removes an image with an empty id from the list locally, and hands an image with an id to the
 * add-pet step-three fragment when the device is online. The viewer pages through the images with
 * an ImagesGalleryAdapter, snapping one at a time, and keeps its next and previous buttons in step
 * with both taps and swipes.
 */
package hazel.com.petKonnect.Adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

import hazel.com.petKonnect.Fragments.AddPetStepThreeFragment;
import hazel.com.petKonnect.Holders.PhotoViewHolder;
import hazel.com.petKonnect.Models.Image;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class PhotoRecyclerViewAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
    private ProgressDialog mProgress;
    PhotoViewAttacher photoViewAttacher;
    /**
     * The empty default is replaced by the constructor's list, which is kept by reference and
     * shared with the full-screen viewer, so a null argument makes every list call here throw.
     */
    private ArrayList<Image> mArrayuri = new ArrayList<>();
    private ArrayList<String> fullScreenInd = new ArrayList<>();
    private ImageView imageView;
    private Context context;
    private String GetBannerURL;
    private LinearLayoutManager mLayoutManager;
    private boolean flag;
    private boolean isUser;

    private Fragment fragment;

    AlertDialog.Builder builder;

    public PhotoRecyclerViewAdapter(Context context, ArrayList<Image> mArrayuri, Fragment fragment, boolean isFromAddPetStepThree, boolean isUser) {
        this.mArrayuri = mArrayuri;
        // Left null when none is given; binding uses that null to pick the profile layout and to
        // keep the close button hidden.
        if (fragment != null)
            this.fragment = fragment;
        this.context = context;
        // flag allows the close button's action and isUser allows it to show; both are checked in
        // onBindViewHolder.
        this.flag = isFromAddPetStepThree;
        this.isUser = isUser;

    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Without a fragment, rows use the profile cell layout; otherwise they use cell_photos.
        if (fragment == null)
            return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_cell_photos, parent, false));
        else
            return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_photos, parent, false));

    }


    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {

        // Both branches load the same URL with the same options, so the id does not change the
        // thumbnail; getId must not return null, or equals throws.
        if (!(mArrayuri.get(position).getId()).equals("")) {
            Glide.with(context).load(mArrayuri.get(position).getUrl()).dontAnimate()
                    .placeholder(R.drawable.pawprints_mypets)
                    .into(holder.photo);
        } else {
            Glide.with(context).load(mArrayuri.get(position).getUrl()).dontAnimate()
                    .placeholder(R.drawable.pawprints_mypets)
                    .into(holder.photo);
        }


        // The close button ends up visible only when a fragment is set and both isUser and flag
        // hold, because the else branch below hides it whenever flag is false.
        if (fragment != null && isUser) {
            holder.mclose.setVisibility(View.VISIBLE);
        }

        if (fragment != null && flag) {
            holder.mclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // An image with an id goes to the fragment, which is cast to
                        // AddPetStepThreeFragment; any other fragment type throws here, the catch
                        // below swallows it, and the list is left unchanged.
                        if (!mArrayuri.get(position).getId().equals("")) {
                            if (Utility.checkconnection(context))
                                ((AddPetStepThreeFragment) fragment).setSelectedImage(mArrayuri.get(position));

                            else
                                Utility.showconnectiondialog(context, fragment);

                        } else {
                            // remove(Object) drops the first element equal to this image; the
                            // refresh that follows rebinds all rows, so each listener captures its
                            // new position instead of a stale one.
                            mArrayuri.remove(mArrayuri.get(position));
                        }
                        // The refresh also runs when the image was only handed to the fragment, or
                        // when offline, and then just rebinds the same rows.
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            holder.mclose.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full-screen Material theme makes the viewer cover the whole screen.
                android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen).create();
                LayoutInflater inflater = LayoutInflater.from(context);
                Rect rectangle = new Rect();
                Window window = dialog.getWindow();
                // The visible display frame of the dialog's window supplies the minimum width and
                // height set on the viewer below, so the layout stretches to that area.
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                float width = rectangle.width();
                float height = rectangle.height();
                View alertView = inflater.inflate(R.layout.imagealertbuilder, null);
                alertView.setMinimumWidth((int) width);
                alertView.setMinimumHeight((int) height);
                ImageView imgclose = alertView.findViewById(R.id.closealertdialog);
                final PhotoView imgView = alertView.findViewById(R.id.imgDialog);
                // The single zoomable view stays hidden, and the paging list below shows the
                // images instead.
                imgView.setVisibility(View.GONE);
                dialog.setView(alertView);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                RecyclerView recyclerViewPhotos = alertView.findViewById(R.id.galleryRecyclerPhotos);
                // Kept in a field because the scroll listener reads it to find the snapped item;
                // each newly opened viewer replaces it.
                mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recyclerViewPhotos.setLayoutManager(mLayoutManager);
                // The gallery receives this adapter's list instance rather than a copy.
                ImagesGalleryAdapter adapter = new ImagesGalleryAdapter(context, mArrayuri);
                recyclerViewPhotos.setAdapter(adapter);

                // Jumps straight to the tapped image before the dialog is shown.
                recyclerViewPhotos.scrollToPosition(position);

                // PagerSnapHelper settles each fling on a single item, which lets the idle handler
                // below treat the snapped view as the current image.
                final SnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(recyclerViewPhotos);

                final ImageView btnNextImg = alertView.findViewById(R.id.btnNextImage);
                final ImageView btnPrevImg = alertView.findViewById(R.id.btnPrevImage);

                // current item and the item to scroll to, kept in step by the buttons and the scroll listener
                final int[] nextPos = {position};
                // One-element arrays let the anonymous listeners change the values; both start at
                // the tapped index, and every handler below moves them together.
                final int[] currentPosition = {position};
                recyclerViewPhotos.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // The centred view is read only once scrolling stops, after the snap; its
                        // index becomes the current item and sets the buttons. For example, with 5
                        // images a swipe ending on index 4 hides next and shows previous.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            View centerView = snapHelper.findSnapView(mLayoutManager);
                            int pos = mLayoutManager.getPosition(centerView);
                            Log.e("scroll position_size:", "" + mArrayuri.size());
                            Log.e("scroll position:", "" + pos);
                            currentPosition[0] = pos;
                            nextPos[0] = pos;
                            if (pos == 0) {
                                btnPrevImg.setVisibility(View.INVISIBLE);
                            } else {
                                btnPrevImg.setVisibility(View.VISIBLE);
                            }

                            if (pos == mArrayuri.size() - 1) {
                                btnNextImg.setVisibility(View.INVISIBLE);
                            } else {
                                btnNextImg.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });

                // Sets the starting button state from the tapped index; with a single image, index
                // 0 is both first and last, so both buttons start hidden.
                if (position == 0) {
                    btnPrevImg.setVisibility(View.INVISIBLE);
                } else {
                    btnPrevImg.setVisibility(View.VISIBLE);
                }

                if (position == mArrayuri.size() - 1) {
                    btnNextImg.setVisibility(View.INVISIBLE);
                } else {
                    btnNextImg.setVisibility(View.VISIBLE);
                }

                btnNextImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("PhotosAdapter", "recyclerview position: " + recyclerViewPhotos.getAdapter().getItemCount());
                        // Steps forward only while below the last index. For example, with 3
                        // images and current 1, both values move to 2, the list scrolls to 2, and
                        // next hides because 2 equals 3 - 1.
                        if (currentPosition[0] < mArrayuri.size() - 1) {

                            currentPosition[0]++;
                            nextPos[0]++;

                            recyclerViewPhotos.scrollToPosition(nextPos[0]);
                            btnNextImg.setVisibility(View.VISIBLE);
                            btnPrevImg.setVisibility(View.VISIBLE);

                            Log.e("PhotosAdapter", "current position: " + currentPosition[0]);
                            Log.e("PhotosAdapter", "next position: " + nextPos[0]);

                            // hide the next button on the last item
                            if (nextPos[0] == mArrayuri.size() - 1) {
                                btnNextImg.setVisibility(View.INVISIBLE);
                            } else {
                                btnNextImg.setVisibility(View.VISIBLE);
                            }

                        } else if (currentPosition[0] == mArrayuri.size() - 1) {
                            // At the last index, next is disabled as well as hidden; the previous
                            // button's handler enables it again.
                            btnNextImg.setEnabled(false);
                            btnNextImg.setVisibility(View.INVISIBLE);
                        }

                    }
                });

                btnPrevImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Undoes the disable set by the next handler at the last index, since
                        // stepping back leaves a later image to move to.
                        btnNextImg.setEnabled(true);
                        if (currentPosition[0] > 0) {

                            currentPosition[0]--;
                            nextPos[0]--;
                            recyclerViewPhotos.scrollToPosition(nextPos[0]);
                            btnNextImg.setVisibility(View.VISIBLE);
                            btnPrevImg.setVisibility(View.VISIBLE);

                            Log.e("PhotosAdapter", "current position: " + currentPosition[0]);
                            Log.e("PhotosAdapter", "previous position: " + nextPos[0]);

                            // hide the previous button on the first item
                            if (nextPos[0] == 0) {
                                btnPrevImg.setVisibility(View.INVISIBLE);
                            } else {
                                btnPrevImg.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // At index 0 there is nothing earlier, so the button only hides.
                            btnPrevImg.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                photoViewAttacher = new PhotoViewAttacher(imgView);
                photoViewAttacher.update();

                imgclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Closing only dismisses the viewer; the thumbnails and the shared list
                        // are left as they were.
                        dialog.dismiss();

                    }
                });

                dialog.show();
            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so an image removed by the close button leaves the
        // count as soon as it is removed.
        return mArrayuri.size();
    }


}
