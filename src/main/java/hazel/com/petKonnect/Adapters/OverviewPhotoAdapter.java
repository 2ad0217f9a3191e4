/*
 * Shows a service's gallery photos from a list of overview records as thumbnails, with at most
 * five on screen, and opens a full-screen pager over the whole list when a thumbnail is tapped. A
 * thumbnail's close icon removes its record; if the record has a gallery id, the owning fragment
 * is asked to delete the image first, after a confirmation dialog. The pager is a horizontal
 * RecyclerView using GalleryPhotosAdapter over the same list, snapped one page at a time. A scroll
 * listener and the previous and next arrows share two one-element position arrays, so the arrows
 * stay in step with the shown page.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hazel.com.petKonnect.Fragments.OverviewsFragment;
import hazel.com.petKonnect.Models.GetAllServiceOverviewData;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class OverviewPhotoAdapter extends RecyclerView.Adapter<OverviewPhotoAdapter.OverPhotoViewHolder> {

    private Context context;
    /**
     * Replaced by the constructor's list reference, so items removed here are also gone from the
     * caller's list, and the pager reads this same list.
     */
    ArrayList<GetAllServiceOverviewData> arlGetServicePhotoList = new ArrayList<>();
    String ImageId;
    /**
     * Overwritten on every bind and only read within that bind, so it never describes a particular
     * row afterwards.
     */
    String isImageURL;
    /**
     * Caps the thumbnail count in getItemCount: with 8 records, 5 thumbnails show, but the pager
     * opened from any of them can page through all 8.
     */
    int MAX_VALUE = 5;
    OverviewsFragment fragment;
    /**
     * When true, the close icon is hidden and no delete is offered; when false, the icon gets the
     * delete listener.
     */
    private boolean isImageDeleteIcon;

    /**
     * fragment may be null; then confirming a delete pops the back stack instead, so context must
     * then be an AppCompatActivity.
     */
    public OverviewPhotoAdapter(Context context, ArrayList<GetAllServiceOverviewData> arlPhotoAdapter, OverviewsFragment fragment, boolean isImageDeleteIcon) {
        this.context = context;
        this.arlGetServicePhotoList = arlPhotoAdapter;
        this.fragment = fragment;
        this.isImageDeleteIcon = isImageDeleteIcon;
    }


    @NonNull
    @Override
    public OverPhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OverPhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.overviewphotolayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OverPhotoViewHolder holder, int position) {
        GetAllServiceOverviewData getAllServiceOverviewData = arlGetServicePhotoList.get(position);

        // The gallery name must be non-null, since isEmpty is called on it directly; an empty name
        // shows the paw-print drawable without starting a load.
        isImageURL = getAllServiceOverviewData.getService_gallary_name();

        if (isImageURL.isEmpty()) {
            holder.imageview_photo.setImageResource(R.drawable.pawprints_mypets);
        } else {
            // Glide falls back to the same paw-print drawable if the URL fails to load.
            Glide.with(context).load(isImageURL)
                    .error(R.drawable.pawprints_mypets)
                    .into(holder.imageview_photo);
        }

        ImageId = getAllServiceOverviewData.getService_gallary_id();

        // A false flag means deletion is allowed, so the listener is attached only in that case.
        if (!isImageDeleteIcon) {
            holder.imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A record with an empty gallery id is removed locally at once, with no
                    // network check, dialog or fragment call; a non-empty id takes the confirmed
                    // path.
                    if (!arlGetServicePhotoList.get(position).getService_gallary_id().equals("")) {

                        // Offline, only the connection dialog is shown and the list is left
                        // unchanged.
                        if (Utility.checkconnection(context)) {
                            final Dialog dialogs = new Dialog(context);
                            // Not cancelable, so the dialog closes only through the ok or cancel
                            // buttons.
                            dialogs.setCancelable(false);
                            dialogs.setContentView(R.layout.alert_cancel_add_pet);
                            TextView shdetailtex = (TextView) dialogs.findViewById(R.id.message);
                            shdetailtex.setText("Are you sure ? You want to delete this ?");

                            dialogs.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {

                                    dialogs.dismiss();

                                    // Without a fragment, confirming leaves the screen rather than
                                    // deleting anything.
                                    if (fragment == null) {

                                        ((AppCompatActivity) context).getSupportFragmentManager().popBackStackImmediate();


                                    } else {

                                        // The id is read before the record is removed, because
                                        // after removal the same position refers to a different
                                        // record or none.
                                        fragment.deleteImage(arlGetServicePhotoList.get(position).getService_gallary_id());

                                        // Removes by object, then rebinds the grid so the
                                        // remaining thumbnails shift into the freed slot.
                                        arlGetServicePhotoList.remove(arlGetServicePhotoList.get(position));
                                        notifyDataSetChanged();
                                    }

                                }
                            });

                            dialogs.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialogs.dismiss();
                                }
                            });

                            dialogs.show();

                        } else {
                            Utility.showconnectiondialog(context, fragment);
                        }

                    } else {
                        arlGetServicePhotoList.remove(arlGetServicePhotoList.get(position));
                    }


                    // Runs straight after every close tap; on the dialog path the list has not
                    // changed yet, so the ok handler refreshes again once it removes the record.
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.imgClose.setVisibility(View.GONE);
        }


        holder.imageview_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The display size is measured so the inflated view can be given it as a minimum
                // size, filling the full-screen dialog. It is read from the display, not from the
                // dialog's decor view: asking for that view before show() builds the decor, and on
                // Android 5 and 6 the window feature requests that follow (below and in show())
                // then throw.
                final AlertDialog dialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen).create();
                final LayoutInflater inflater = LayoutInflater.from(context);

                Rect displayRectangle = new Rect();
                Window window = dialog.getWindow();
                window.getWindowManager().getDefaultDisplay().getRectSize(displayRectangle);

                final View dialogView = inflater.inflate(R.layout.imagealertbuilder, null);
                // The factor of 1 keeps the full display size: a 1080 by 1920 display gives a view
                // at least 1080 wide and 1920 high.
                dialogView.setMinimumWidth((int) (displayRectangle.width() * 1f));
                dialogView.setMinimumHeight((int) (displayRectangle.height() * 1f));

                RecyclerView recyclerViewPhotos = dialogView.findViewById(R.id.galleryRecyclerPhotos);
                mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recyclerViewPhotos.setLayoutManager(mLayoutManager);
                // The pager gets the full list, not the five-item cap used by the thumbnails.
                recyclerViewPhotos.setAdapter(new GalleryPhotosAdapter(context, arlGetServicePhotoList));
                // The pager opens on the tapped photo, which is also the starting value of both
                // position arrays.
                recyclerViewPhotos.scrollToPosition(position);

                // Snapping keeps exactly one photo centred after a swipe, which findSnapView
                // relies on to report the current page.
                PagerSnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(recyclerViewPhotos);


                ImageView btnNextImg = (ImageView) dialogView.findViewById(R.id.btnNextImage);
                ImageView btnPrevImg = (ImageView) dialogView.findViewById(R.id.btnPrevImage);

                // set CurrentPosition as position of each Item in recycler-view
                final int[] CurrenePosition = {position};
                // set nextPosition as position of each Item in recycler-view
                final int[] nextPos = {position};

                // When a swipe settles, the snapped page's index is copied into both arrays so the
                // arrows continue from it. Previous hides at index 0 and next hides at the last
                // index: with 4 photos, settling on index 3 hides next and shows previous.
                RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            View centerView = snapHelper.findSnapView(mLayoutManager);
                            int pos = mLayoutManager.getPosition(centerView);

                            Log.e("scroll position_size:", arlGetServicePhotoList.size() + "");
                            Log.e("scroll position:", pos + "");

                            CurrenePosition[0] = pos;
                            nextPos[0] = pos;

                            if (pos == 0) {
                                btnPrevImg.setVisibility(View.INVISIBLE);
                            } else {
                                btnPrevImg.setVisibility(View.VISIBLE);
                            }

                            if (pos == arlGetServicePhotoList.size() - 1) {
                                btnNextImg.setVisibility(View.INVISIBLE);
                            } else {
                                btnNextImg.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                };


                recyclerViewPhotos.addOnScrollListener(scrollListener);

                // The arrows are set here from the tapped position because the listener only runs
                // once a scroll settles.
                if (position == 0) {
                    btnPrevImg.setVisibility(View.INVISIBLE);
                } else {
                    btnPrevImg.setVisibility(View.VISIBLE);
                }
                if (position == arlGetServicePhotoList.size() - 1) {
                    btnNextImg.setVisibility(View.INVISIBLE);
                } else {
                    btnNextImg.setVisibility(View.VISIBLE);
                }


                // Step to the next image
                btnNextImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("PhotosAdapter", "recyclerview position: " + recyclerViewPhotos.getAdapter().getItemCount());
                        // Advances both counters by one while not on the last photo, then scrolls
                        // there. With 3 photos and index 1, a tap moves to 2 and hides next; a tap
                        // already on the last photo disables and hides next.
                        if (CurrenePosition[0] < arlGetServicePhotoList.size() - 1) {
                            CurrenePosition[0]++;
                            nextPos[0]++;

                            recyclerViewPhotos.scrollToPosition(nextPos[0]);

                            btnNextImg.setVisibility(View.VISIBLE);
                            btnPrevImg.setVisibility(View.VISIBLE);
                            Log.e("PhotosAdapter", "current position: " + CurrenePosition[0]);
                            Log.e("PhotosAdapter", "next position: " + nextPos[0]);
                            if (nextPos[0] == arlGetServicePhotoList.size() - 1) {
                                btnNextImg.setVisibility(View.INVISIBLE);
                            } else {
                                btnNextImg.setVisibility(View.VISIBLE);
                            }


                        } else {//if it last position

                            if (CurrenePosition[0] == arlGetServicePhotoList.size() - 1) {

                                btnNextImg.setEnabled(false);
                                btnNextImg.setVisibility(View.INVISIBLE);

                            }
                        }

                    }
                });

                // Step to the previous image
                btnPrevImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-enabled because the next handler disables the button when it is
                        // tapped on the last photo.
                        btnNextImg.setEnabled(true);
                        // Steps back one photo while above index 0 and hides previous on reaching
                        // 0; at 0 it only hides previous.
                        if (CurrenePosition[0] > 0) {
                            CurrenePosition[0]--;
                            nextPos[0]--;

                            recyclerViewPhotos.scrollToPosition(nextPos[0]);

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


                dialog.setView(dialogView);
                // Window features have to be requested before show builds the dialog's decor, so
                // this call comes before show.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                ImageView alertclose = (ImageView) dialogView.findViewById(R.id.closealertdialog);

                alertclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });

    }

    /**
     * Written each time a viewer opens and read by that viewer's scroll listener to find the
     * snapped page.
     */
    private LinearLayoutManager mLayoutManager;

    @Override
    public int getItemCount() {

        // Caps the visible thumbnails at MAX_VALUE; smaller lists show every record.
        if (arlGetServicePhotoList.size() > MAX_VALUE) return MAX_VALUE;
        return arlGetServicePhotoList.size();
    }


    /**
     * Looks up the thumbnail, close icon and container once per inflated row so binding does no
     * view searches.
     */
    public class OverPhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageview_photo, imgClose;
        LinearLayout fragmentoverview;

        public OverPhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            fragmentoverview = itemView.findViewById(R.id.fragmentoverview);
            imageview_photo = itemView.findViewById(R.id.imageview_photo);
            imgClose = itemView.findViewById(R.id.close);
        }
    }
}
