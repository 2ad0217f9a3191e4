/*
 * Shows one feed post with its like state and comments, and lets the user like or unlike it, add
 * or delete comments, and delete or report the post. The post always reaches setData as JSON under
 * the "TimeViewData" preference. With the "postdata" extra that preference is read as it stands;
 * with "fromNotification" it is first fetched from the server and written there. setData binds the
 * views and calls getCommnet, which replaces dataList and the adapter on every reply. Each request
 * needs userData, so onCreate loads it before anything else. Pressing back hands the comment
 * count, like count and like flag to the caller.
 */
package hazel.com.petKonnect.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.Adapters.CommentAdapter;
import hazel.com.petKonnect.Adapters.LikedAdapter;
import hazel.com.petKonnect.Models.CommentList;
import hazel.com.petKonnect.Models.PetFeed;
import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;
import hazel.com.petKonnect.View.AutoImageView;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthEditText;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All shared fields are read and written from view listeners and Retrofit callbacks, and
 * Retrofit's enqueue delivers those callbacks on the Android main thread, so no locking is used.
 */
public class AddCommentActivity extends AppCompatActivity {

    @BindView(R.id.commnetEt)
    PetHealthEditText commnetEt;
    @BindView(R.id.postcmntButton)
    PetHealthButton postcmntButton;
    @BindView(R.id.commentViewss)
    LinearLayout commentViewss;
    @BindView(R.id.commentRecycler)
    RecyclerView commentRecycler;
    @BindView(R.id.postContent)
    PetHealthTextView postContent;
    @BindView(R.id.image1)
    AutoImageView image1;
    @BindView(R.id.likeCheckBox)
    CheckBox likeCheckBox;
    @BindView(R.id.likeCountText)
    PetHealthTextView likeCountText;
    @BindView(R.id.cmntCountText)
    PetHealthTextView cmntCountText;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.toolbarLable)
    PetHealthTextView toolbarLable;
    @BindView(R.id.nodataTv)
    PetHealthTextView nodataTv;
    @BindView(R.id.view_image)
    View imageView;
    @BindView(R.id.postContent2)
    PetHealthTextView commtBody;
    @BindView(R.id.relativeImage)
    RelativeLayout relativeImage;
    @BindView(R.id.ivUserIcon)
    AutoImageView ivUserIcon;
    @BindView(R.id.deletedPost)
    AutoImageView menuImage;
    /**
     * The post on screen, or null until a post has been bound; the post-button and popup handlers
     * check for null before using it.
     */
    PetFeed.Data postFeed;
    private CommentAdapter adapter;
    /**
     * Guard against double posting: set true when the post button is accepted and reset on empty
     * input, on any reply and on failure.
     */
    private boolean isComment = false;
    /**
     * Latest comment list from the server, replaced by every getCommnet reply; its size drives the
     * comment count label and the count returned on back.
     */
    private List<CommentList.Data> dataList = new ArrayList<>();
    private ProgressDialog mProgress;
    /**
     * pet_id is the acting pet sent with like, comment, delete and report requests; myPetName
     * labels the local liked-user entry; petName is passed to CommentAdapter and is set only by
     * the "postId" extra.
     */
    private String post_id, pet_id, petName, myPetName;
    private UserData userData;
    private int count, pageCount = 1;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        ButterKnife.bind(this);
        // Must run first: every request below and the like handler read userData.getId().
        setUserData();
        // The "postdata" extra only acts as a presence flag; the post itself is parsed from the
        // JSON stored under "TimeViewData".
        if (getIntent().getSerializableExtra("postdata") != null) {
            pet_id = getIntent().getStringExtra("pet_id");
            myPetName = getIntent().getStringExtra("pet_name");
            Log.e("myPetName", myPetName);
            String getPostData = PetHealthSharePrefernce.getSharePrefernceData(this.getApplicationContext(), "TimeViewData");
            Gson gson = new GsonBuilder().create();
            postFeed = gson.fromJson(getPostData, PetFeed.Data.class);
            setData();
        }

        // A notification carries only ids, so the post is fetched and bound asynchronously by
        // getDetailPostFromNotification rather than read here.
        if (getIntent().getSerializableExtra("fromNotification") != null) {
            post_id = getIntent().getStringExtra("post_id");
            pet_id = getIntent().getStringExtra("pet_id");
            myPetName = getIntent().getStringExtra("pet_name");

            getDetailPostFromNotification(post_id, pet_id);
        }

        // This path records the post id and pet name only; it does not bind a post by itself.
        if (getIntent().getStringExtra("postId") != null) {
            post_id = getIntent().getStringExtra("postId");
            petName = getIntent().getStringExtra("petName");
        }
    }

    /**
     * Reuses the comment endpoint to load a post, then stores the first post_data entry as JSON
     * and reads it back as PetFeed.Data. Gson maps by field name, so fields sharing a name carry
     * over from CommentList.PostData to the feed model.
     */
    private void getDetailPostFromNotification(String post_id, String pet_id) {
        Call<ResponseBody> call = ApiClient.getLiveClient().create(RetrofitApi.class).getComment(userData.getId(), post_id, pet_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String resource = response.body().string();
                    Log.e("commnt_list_response1", resource);
                    JSONObject jsonObject = new JSONObject(resource);
                    Gson gson = new Gson();
                    CommentList commentList = gson.fromJson(jsonObject.toString(), CommentList.class);
                    // If post_data is empty, get(0) throws, the catch below runs, and the screen
                    // stays without a bound post.
                    PetHealthSharePrefernce.setSharePrefernceData(AddCommentActivity.this, "TimeViewData", new Gson().toJson(commentList.getPost_data().get(0)));

                    String getPostData = PetHealthSharePrefernce.getSharePrefernceData(getApplicationContext(), "TimeViewData");
                    Gson gson1 = new GsonBuilder().create();
                    postFeed = gson1.fromJson(getPostData, PetFeed.Data.class);
                    Log.e("commnt_list_response1", "postFeed" + "    " + postFeed.getId());
                    setData();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures only raise a dialog when there is no connection and the activity is
                // still alive; other failures pass silently.
                if (!Utility.checkconnection(AddCommentActivity.this)) {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(AddCommentActivity.this, null);
                    }
                }
            }
        });
    }

    /**
     * Parses the logged-in user from the "userData" preference JSON.
     */
    public void setUserData() {
        String userdatas = PetHealthSharePrefernce.getSharePrefernceData(this, "userData");
        userData = new GsonBuilder().create().fromJson(userdatas, UserData.class);
    }

    /**
     * Binds postFeed to the header views, attaches like, image and like-count listeners, then
     * requests the comments; postFeed must be non-null on entry.
     */
    private void setData() {

        commentRecycler.setHasFixedSize(true);
        commentRecycler.setItemViewCacheSize(20);
        commentRecycler.setDrawingCacheEnabled(true);
        commentRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        commentRecycler.setLayoutManager(layoutManager);

        likeCountText.setText("" + postFeed.getLikeCount());
        // unescapeJava turns Java escape sequences back into characters, e.g. a backslash followed
        // by n becomes a line break, which undoes escapeJava in doCommnet.
        postContent.setText("" + StringEscapeUtils.unescapeJava(postFeed.getPostContent()));
        commtBody.setText("" + StringEscapeUtils.unescapeJava(postFeed.getPostContent()));

        // Two layouts: with an image, the caption sits in postContent under the picture; without
        // one, the image area is hidden and the text shows in commtBody.
        if (!postFeed.getPostImage().equals("")) {
            Glide.with(getApplicationContext())
                    .load(postFeed.getPostImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .placeholder(R.drawable.pawprints_mypets)
                    .into(image1);
            image1.setVisibility(View.VISIBLE);
            relativeImage.setVisibility(View.VISIBLE);
            postContent.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            commtBody.setVisibility(View.GONE);
        } else {
            image1.setVisibility(View.GONE);
            relativeImage.setVisibility(View.GONE);
            postContent.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            commtBody.setVisibility(View.VISIBLE);
        }
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!postFeed.getPostImage().equals(""))
                    openImage(postFeed.getPostImage());
            }
        });
        // Only the value 1 counts as liked; any other value leaves the box unchecked.
        if (postFeed.getIsLike() == 1) {
            likeCheckBox.setChecked(true);
        } else {
            likeCheckBox.setChecked(false);
        }
        // The click listener runs after the checkbox has toggled, so isChecked() reports the new
        // state the user chose.
        likeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeCheckBox.isChecked()) {
                    try {
                        // The like is applied optimistically: count plus one, flag set and a
                        // liked-user entry added before the request; doLike's reply can still undo
                        // the checkbox.
                        postFeed.setLikeCount(postFeed.getLikeCount() + 1);
                        postFeed.setIsLike(1);
                        likeCountText.setText(String.valueOf(postFeed.getLikeCount()));
                        likeCheckBox.setChecked(true);
                        List<PetFeed.LikedUser> data = new ArrayList<>();
                        // The fresh list is discarded at once, so the entry is appended to the
                        // post's own liked-user list.
                        data = postFeed.getLikedUser();
                        PetFeed.LikedUser likedUser = new PetFeed.LikedUser();
                        // parseInt throws if pet_id or the user id is not numeric; the catch then
                        // skips the request, after the count has already been raised.
                        likedUser.setPetId(Integer.parseInt(pet_id));
                        likedUser.setPetName(myPetName);
                        likedUser.setUserId(Integer.parseInt(userData.getId()));
                        likedUser.setUserName(userData.getName());
                        data.add(likedUser);
                        postFeed.setLikedUser(data);
                        Log.e("getLikedUser1", " " + postFeed.getLikedUser().size());
                        doLike("1");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        // With a count of zero an uncheck sends nothing and the box simply stays
                        // unchecked.
                        if (postFeed.getLikeCount() == 0) {

                        } else {
                            PetFeed.LikedUser likedUser = new PetFeed.LikedUser();
                            likedUser.setPetId(Integer.parseInt(pet_id));
                            likedUser.setPetName(myPetName);
                            likedUser.setUserId(Integer.parseInt(userData.getId()));
                            likedUser.setUserName(userData.getName());

                            // Removes every entry for this pet. The i-- re-checks the slot that
                            // the next item shifted into, e.g. in [A, me, me, B] removing index 1
                            // moves the second "me" to index 1, which is then checked again.
                            for (int i = 0; i < postFeed.getLikedUser().size(); i++) {
                                if (postFeed.getLikedUser().get(i).getPetId() == Integer.parseInt(pet_id)) {
                                    postFeed.getLikedUser().remove(i);
                                    i--;
                                }
                            }

                            // The like count is lowered once the server confirms the unlike
                            doLike("0");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        // The liked-users dialog opens only when at least one liked user is known.
        likeCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postFeed.getLikedUser().size() != 0) {
                    openLikeedUser(postFeed.getLikedUser());
                }
            }
        });
        // Comments are requested only after the post is bound, since the request needs the post
        // id.
        getCommnet("" + postFeed.getId());
    }

    /**
     * Sends "1" to like or "0" to unlike. A successful reply whose message is not "Liked
     * successful" is taken as an unlike: count minus one and flag cleared, e.g. 5 becomes 4. A
     * reply with success false only resets the checkbox and leaves the count as it is.
     */
    private void doLike(String isLike) {
        Log.e("like_resquest", "user_id" + userData.getId() + "\n" + "post_id" + postFeed.getId() + "\n" + "pet_id" + pet_id + "\n" + "is_like" + isLike);
        Call<ResponseBody> call = ApiClient.getLiveClient().create(RetrofitApi.class)
                .doLike(userData.getId(), postFeed.getId() + "", pet_id, isLike);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String resource = response.body().string();
                    Log.e("like_response_2", resource);
                    JSONObject jsonObject = new JSONObject(resource);
                    String message = jsonObject.getString("message");
                    if (jsonObject.getBoolean("success")) {
                        Log.e("countss", "");
                        if (!message.equals("Liked successful")) {
                            postFeed.setLikeCount(postFeed.getLikeCount() - 1);
                            postFeed.setIsLike(0);
                            Log.e("countss", "" + likeCountText.getText().toString().trim());
                            likeCheckBox.setChecked(false);
                            likeCountText.setText(
                                    String.valueOf(postFeed.getLikeCount()));
                        }
                    } else {
                        // "Already Liked." keeps the box checked; any other refusal unchecks it.
                        if (message.equals("Already Liked.")) {
                            likeCheckBox.setChecked(true);
                        } else {
                            likeCheckBox.setChecked(false);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // With no connection, a live activity shows the connection dialog and a finishing
                // one falls back to a toast with the error message.
                if (!Utility.checkconnection(AddCommentActivity.this)) {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(AddCommentActivity.this, null);
                    } else {
                        Toast.makeText(AddCommentActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * The result goes on the intent that started the activity: MESSAGE is the comment count from
     * dataList, LIKECOUNT is the label text as shown, and ISLIKE is the post flag.
     */
    @Override
    public void onBackPressed() {
        int commentCount = 0;
        if (dataList != null) {
            commentCount = dataList.size();
        } else {
            commentCount = postFeed.getCommentCount();
        }
        // When no post was bound, no result is set and the caller gets the default result.
        if (postFeed != null) {
            Intent data = getIntent();
            data.putExtra("MESSAGE", "" + commentCount);
            data.putExtra("LIKECOUNT", "" + likeCountText.getText().toString());
            data.putExtra("ISLIKE", "" + postFeed.getIsLike());
            setResult(RESULT_OK, data);
        }
        finish();
        super.onBackPressed();
    }

    /**
     * Shows the post image full screen in a dialog with a close button, loading it again from
     * postFeed.
     */
    private void openImage(String file) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen).create();
        LayoutInflater li = LayoutInflater.from(this);
        final Rect displayRectangle = new Rect();
        Window window = alertDialog.getWindow();
        // The visible display frame is measured so the inflated view can be given at least the
        // full screen width and height.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        View dialogView = li.inflate(R.layout.imageopen, null);
        dialogView.setMinimumWidth((int) (displayRectangle.width() * 1f));
        dialogView.setMinimumHeight((int) (displayRectangle.height() * 1f));
        ImageView cancel = (ImageView) dialogView.findViewById(R.id.closealertdialog);
        ImageView open = (ImageView) dialogView.findViewById(R.id.imageViewOpen);
        if (!postFeed.getPostImage().equals("")) {
            Glide.with(this).load(postFeed.getPostImage()).dontAnimate().placeholder(R.drawable.pawprints_mypets).into(open);
        } else {
            Glide.with(this).load(R.drawable.pawprints_mypets).dontAnimate().placeholder(R.drawable.pawprints_mypets).into(open);
        }
        alertDialog.setView(dialogView);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Lists the given liked users through LikedAdapter in a dialog sized to the visible display
     * frame.
     */
    private void openLikeedUser(List<PetFeed.LikedUser> data) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        alertDialogBuilder.setIcon(R.drawable.ic_close_red_24dp);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        LayoutInflater li = LayoutInflater.from(this);
        final Rect displayRectangle = new Rect();
        Window window = alertDialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        View dialogView = li.inflate(R.layout.likeed_user, null);
        dialogView.setMinimumWidth((int) (displayRectangle.width() * 1f));
        dialogView.setMinimumHeight((int) (displayRectangle.height() * 1f));
        RecyclerView recyclerView = dialogView.findViewById(R.id.likedRecyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        LikedAdapter adapter = new LikedAdapter(getApplicationContext(), data);
        recyclerView.setAdapter(adapter);
        alertDialog.setView(dialogView);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
    }

    /**
     * Single ButterKnife handler for back, post and list taps; the list tap does nothing.
     */
    @OnClick({R.id.imgBack, R.id.postcmntButton, R.id.commentRecycler})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.commentRecycler:

                break;
            case R.id.postcmntButton:
                // isComment is set before the 100 ms delay, so further taps during the delay and
                // the request are ignored; the text is read only once the delay ends.
                if (isComment == false && postFeed != null) {
                    isComment = true;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (!commnetEt.getText().toString().trim().isEmpty()) {
                                doCommnet(commnetEt.getText().toString(), String.valueOf(postFeed.getId()));
                            } else {
                                isComment = false;
                                commnetEt.setError("Please add comment");
                            }
                        }
                    }, 100);
                }
                break;
        }
    }

    /**
     * Posts the comment behind a progress dialog. escapeJava encodes the text first, e.g. a line
     * break is sent as a backslash and n. On reply it clears the input, hides the keyboard and
     * reloads the whole list.
     */
    private void doCommnet(String commnt, String postId) {
        mProgress = Utility.showProgressDialog(this);
        Call<ResponseBody> call = ApiClient.getLiveClient().create(RetrofitApi.class)
                .addComment(userData.getId(), postId, StringEscapeUtils.escapeJava(commnt), pet_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mProgress.dismiss();
                try {
                    String resource = response.body().string();
                    Log.e("commnt_response", resource);
                    JSONObject jsonObject = new JSONObject(resource);
                    String message = jsonObject.getString("message");
                    // The reply message is not checked; any parseable reply unlocks posting and
                    // triggers a reload.
                    isComment = false;
                    commnetEt.setText("");
                    hideKeyBoard();
                    pageCount = 1;
                    getCommnet("" + postFeed.getId());
                    commentRecycler.scrollToPosition(dataList.size() - 1);
                } catch (Exception ex) {
                    isComment = false;
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgress.dismiss();
                isComment = false;
                if (!Utility.checkconnection(AddCommentActivity.this)) {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(AddCommentActivity.this, null);
                    }
                }
            }
        });
    }

    /**
     * Called from the adapter's delete listener; on reply the list is reloaded the same way as
     * after posting.
     */
    private void deleteCommnet(String comntId, String postId) {
        mProgress = Utility.showProgressDialog(this);
        Call<ResponseBody> call = ApiClient.getLiveClient().create(RetrofitApi.class).deleteComment(userData.getId(), postId, comntId, pet_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mProgress.dismiss();
                try {
                    String resource = response.body().string();
                    Log.e("deletecommnt_response", resource);
                    JSONObject jsonObject = new JSONObject(resource);
                    String message = jsonObject.getString("message");
                    pageCount = 1;
                    getCommnet("" + postFeed.getId());
                    commentRecycler.scrollToPosition(dataList.size() - 1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgress.dismiss();
                if (!Utility.checkconnection(AddCommentActivity.this)) {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(AddCommentActivity.this, null);
                    }
                }
            }
        });
    }

    /**
     * Hides the soft keyboard using the window's decor view token, so it does not depend on which
     * view has focus.
     */
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Fetches all comments for the post and rebuilds the list: a new CommentAdapter each time, a
     * delete listener bound to this postId, the pet avatar from the first post_data entry, and the
     * empty state when the reply has no "data" key.
     */
    private void getCommnet(String postId) {
        Log.e("commnt_list_reqest", "" + userData.getId() + "---" + postId + "------" + pageCount);
        Call<ResponseBody> call = ApiClient.getLiveClient().create(RetrofitApi.class).getComment(userData.getId(), postId, pet_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String resource = response.body().string();
                    Log.e("commnt_list_response", resource);
                    JSONObject jsonObject = new JSONObject(resource);
                    String message = jsonObject.getString("message");
                    Gson gson = new Gson();
                    CommentList commentList = gson.fromJson(jsonObject.toString(), CommentList.class);

                    // Replaced wholesale, so the count returned on back always matches the latest
                    // reply.
                    dataList = commentList.getData();

                    adapter = new CommentAdapter(AddCommentActivity.this, commentList.getData(), userData.getId(), petName);
                    commentRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    adapter.setCmntListner(new CommentAdapter.deleteCommentListner() {
                        @Override
                        public void deleteComment(String id) {
                            deleteCommnet(id, postId);
                        }
                    });
                    // Only the first post_data entry supplies the avatar, cropped to a circle.
                    if (commentList.getPost_data().size() != 0) {
                        CommentList.PostData data = commentList.getPost_data().get(0);
                        String userProfile = data.getMyPetImage();
                        Glide.with(getApplicationContext()).
                                load(userProfile)
                                .apply(RequestOptions.circleCropTransform())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .placeholder(R.drawable.pawprints_mypets)
                                .into(ivUserIcon);
                    }
                    // A reply without a "data" key resets dataList to empty, so the count label
                    // and back result show 0.
                    if (jsonObject.has("data")) {
                        commentRecycler.setVisibility(View.VISIBLE);
                        nodataTv.setVisibility(View.GONE);
                    } else {
                        dataList = new ArrayList<>();
                        nodataTv.setVisibility(View.VISIBLE);
                        commentRecycler.setVisibility(View.GONE);
                        nodataTv.setText("No comments present");
                    }
                    cmntCountText.setText("" + dataList.size());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Runs after the try block, so the counter advances even when parsing fails.
                pageCount++;
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!Utility.checkconnection(AddCommentActivity.this)) {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(AddCommentActivity.this, null);
                    }
                }
            }
        });
    }

    /**
     * Re-reads the "postId" extra each time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().getStringExtra("postId") != null) {
            post_id = getIntent().getStringExtra("postId");
        }
    }

    /**
     * Builds the post popup menu; menu items are shown or hidden by index, so this depends on the
     * item order in post_menu.
     */
    @OnClick(R.id.deletedPost)
    public void onViewClicked() {
        if (postFeed == null) return;
        final PopupMenu popup = new PopupMenu(getApplicationContext(), menuImage);
        popup.getMenuInflater().inflate(R.menu.post_menu, popup.getMenu());
        Utility.setFontMenu(AddCommentActivity.this, popup.getMenu());
        // Owners can delete their post, everyone else can only report it
        if (String.valueOf(postFeed.getUserId()).equals(userData.getId())) {
            popup.getMenu().getItem(1).setVisible(true);
            popup.getMenu().getItem(0).setVisible(false);
        } else {
            popup.getMenu().getItem(1).setVisible(false);
            popup.getMenu().getItem(0).setVisible(true);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_delete:
                        update_to_deleted(postFeed.getId());
                        break;
                    case R.id.action_report:
                        openFeedBackDialog(postFeed.getId() + "", pet_id + "");
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Asks for confirmation before deleting. The dialog cannot be cancelled with back or an
     * outside tap and its close icon is hidden, so only its two buttons close it.
     */
    private void update_to_deleted(final int id) {
        final Dialog dialog = new Dialog(menuImage.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        PetHealthTextView tv = (PetHealthTextView) dialog.findViewById(R.id.title1);
        PetHealthButton btnCancel = (PetHealthButton) dialog.findViewById(R.id.btnCall);
        PetHealthButton btnDelete = (PetHealthButton) dialog.findViewById(R.id.btnSmsOrEmail);
        ImageView imgCross = (ImageView) dialog.findViewById(R.id.imgClose);
        imgCross.setVisibility(View.GONE);
        tv.setText("Are you sure want to delete this post ?");
        // The shared dialog layout is reused with new button labels: btnCall becomes Cancel and
        // btnSmsOrEmail becomes Delete.
        btnCancel.setText("Cancel");
        btnDelete.setText("Delete");
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePost("" + id);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Deletes by post id alone. The server message is shown, and on success the activity finishes
     * with a "DELETE" extra so the caller can drop the post.
     */
    private void deletePost(String id) {
        Call<ResponseBody> call = ApiClient.getLiveClient().create(RetrofitApi.class).deletePost(id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String resource = response.body().string();
                    JSONObject jsonObject = new JSONObject(resource);
                    String message = jsonObject.getString("message");
                    Log.e("delete_response", resource);
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    // The result is set only when the reply does not report failure. The
                    // server message is shown as a toast.
                    if (jsonObject.optBoolean("success", true)) {
                        Intent intent = getIntent();
                        intent.putExtra("DELETE", "DELETE");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!Utility.checkconnection(getApplicationContext())) {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(AddCommentActivity.this, null);
                    }
                }
            }
        });
    }

    /**
     * Collects a report reason. Blank or whitespace-only text is refused with a toast; otherwise
     * the untrimmed text is sent and the dialog closes without waiting for the reply.
     */
    private void openFeedBackDialog(String post_id, String my_pet_id) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        alertDialogBuilder.setIcon(R.drawable.ic_close_red_24dp);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        LayoutInflater li = LayoutInflater.from(this);
        final Rect displayRectangle = new Rect();
        Window window = alertDialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        View dialogView = li.inflate(R.layout.reporting_reason, null);

        ImageView closedialog = (ImageView) dialogView.findViewById(R.id.close);
        closedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        Button submitReport = (Button) dialogView.findViewById(R.id.submitReport);
        EditText descriptiontext = (EditText) dialogView.findViewById(R.id.descriptionText);
        submitReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = descriptiontext.getText().toString();
                if (!descriptiontext.getText().toString().trim().isEmpty()) {
                    reportPostApi(post_id, my_pet_id, reason);

                    Log.e("report", descriptiontext.getText().toString());
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(AddCommentActivity.this, "Please enter report reason", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialog.setView(dialogView);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
    }

    /**
     * Sends the report with the user id, post id, reason and pet id. "Reported Successfully"
     * appears for any reply that parses and has a message; its success field is not read.
     */
    public void reportPostApi(String postId, String pet_id, String text) {
        Call<ResponseBody> call = ApiClient.getLiveClient().create(RetrofitApi.class).setreportPost(userData.getId(), postId, text, pet_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String resource = response.body().string();
                    JSONObject jsonObject = new JSONObject(resource);
                    String getMessage = jsonObject.getString("message");
                    Log.e("report_response", resource);
                    Toast.makeText(getApplicationContext(), "Reported Successfully", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!Utility.checkconnection(getApplicationContext())) {
                    if (!isFinishing()) {
                        Utility.showconnectiondialog(AddCommentActivity.this, null);
                    }
                }
            }
        });
    }
}
