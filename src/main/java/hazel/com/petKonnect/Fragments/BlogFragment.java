/*
 * Loads the blog posts of one category with a Volley POST, keeps the full reply, and shows a copy
 * filtered by author. onCreateView wires both lists and binds blogAdapter to shownBlogs, then
 * calls getBlogs with the category id. The reply fills allBlogs and authors, builds a fresh author
 * strip and calls itemName("All"). itemName rebuilds shownBlogs in place, so the adapter made in
 * onCreateView sees every later filter. The no-data text follows the filtered list, and is also
 * shown when the request fails.
 */
package hazel.com.petKonnect.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hazel.com.petKonnect.Adapters.BlogAdapter;
import hazel.com.petKonnect.Adapters.BlogAuthorAdapter;
import hazel.com.petKonnect.Models.BlogData;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Services.Config;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Articles of the category given in arg "articleId", with a strip of their authors; row 0 of the
 * strip ("All") shows every article, any other row only that author's.
 */
public class BlogFragment extends Fragment implements BlogAuthorAdapter.itemClick {

    /**
     * Serves both as the first row of the author strip and as the filter value that matches every
     * post. An author whose name equals it is never added as a row of its own, because the
     * duplicate check in onResponse already finds it.
     */
    private static final String ALL = "All";
    private RecyclerView mBlogList, mAuthorList;
    private TextView mNoData;
    /**
     * Holds every post of the last reply and is the source itemName filters from.
     */
    private ArrayList<BlogData> allBlogs = new ArrayList<>();
    /**
     * blogAdapter is built on this very list, so it is cleared and refilled, never reassigned; a
     * new list object would leave the adapter showing the old rows.
     */
    private ArrayList<BlogData> shownBlogs = new ArrayList<>();
    /**
     * Always "All" first, then each distinct non-null author in the order first met.
     */
    private ArrayList<String> authors = new ArrayList<>();
    private BlogAdapter blogAdapter;

    public BlogFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blog, container, false);
        mAuthorList = view.findViewById(R.id.recycle_blog_authors);
        mBlogList = view.findViewById(R.id.recycle_blogs);
        mNoData = view.findViewById(R.id.no_data);
        mAuthorList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mBlogList.setLayoutManager(new LinearLayoutManager(getActivity()));
        blogAdapter = new BlogAdapter(this, shownBlogs, getActivity());
        mBlogList.setAdapter(blogAdapter);
        // Without arguments or without the key, an empty category id is still posted.
        getBlogs(getArguments() != null ? getArguments().getString("articleId", "") : "");
        return view;
    }

    private void getBlogs(final String categoryId) {
        StringRequest request = new StringRequest(Request.Method.POST, Config.BLOGDATA,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply can arrive after the fragment has left its activity, when
                        // getActivity() is null and views are stale, so it is dropped then.
                        if (!isAdded()) {
                            return;
                        }
                        // Both lists are cleared before parsing, so an unsuccessful, empty or
                        // unparsable reply ends with only "All" in the strip and an empty list.
                        allBlogs.clear();
                        authors.clear();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A reply lacking success true or a "blogs" array adds nothing; parse
                            // errors are printed and fall through to the same empty outcome.
                            if (obj.optBoolean("success") && obj.has("blogs")) {
                                ArrayList<BlogData> blogs = new Gson().fromJson(obj.getJSONArray("blogs").toString(),
                                        new TypeToken<ArrayList<BlogData>>() {
                                        }.getType());
                                allBlogs.addAll(blogs);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        authors.add(ALL);
                        // Example: posts by A, B, A and one with no author give the strip All, A,
                        // B.
                        for (BlogData blog : allBlogs) {
                            if (blog.getAuthor() != null && !authors.contains(blog.getAuthor())) {
                                authors.add(blog.getAuthor());
                            }
                        }
                        // A new author adapter is made on each reply; this fragment is passed both
                        // as owner and as the click listener.
                        BlogAuthorAdapter authorAdapter = new BlogAuthorAdapter(BlogFragment.this, authors, getActivity());
                        authorAdapter.setItemListner(BlogFragment.this);
                        mAuthorList.setAdapter(authorAdapter);
                        // Starts on the unfiltered list, which also sets the no-data text for this
                        // reply.
                        itemName(ALL);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only touches views and resources while the fragment is still attached.
                        if (isAdded()) {
                            mNoData.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Every request carries the two header values from Config.
                headers.put(Config.DEFAULTEMAILNAME, Config.DEFAULTHEADEREMAIL);
                headers.put(Config.DEFAULTPASSWORD, Config.DEFAULTHEADERPASSWORD);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sent as the form body of the POST.
                params.put("category_id", categoryId);
                return params;
            }
        };
        // A new request queue is made on each call.
        Volley.newRequestQueue(getActivity()).add(request);
    }

    /**
     * Called by the author strip with the tapped author's name.
     */
    @Override
    public void itemName(String name) {
        // Example: with posts by A, B, A, tapping "B" keeps only the second post; tapping "All"
        // keeps all three.
        shownBlogs.clear();
        for (BlogData blog : allBlogs) {
            // name is called on directly, so it must not be null; a post with a null author
            // matches only "All".
            if (ALL.equals(name) || name.equals(blog.getAuthor())) {
                shownBlogs.add(blog);
            }
        }
        blogAdapter.notifyDataSetChanged();
        // The text is toggled after every filter, so an author with no posts left also shows it.
        mNoData.setVisibility(shownBlogs.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
