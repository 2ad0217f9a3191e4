/*
 * Fetches one article by the id in extra "ID" and fills the title, author, date, HTML body and
 * image views from the reply. onCreate binds every view before calling getBlog, so the response
 * callback, which Volley runs on the main thread, can write straight into them. A reply with
 * "success" false shows the server's message, a reply that cannot be parsed or has no "blog" shows
 * a fixed error, and a network error shows the no-connection string.
 */
package hazel.com.petKonnect.Activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Services.Config;
import hazel.com.petKonnect.View.PetHealthTextView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one article, whose id comes in extra "ID".
 */
public class SingleBlogActivity extends AppCompatActivity {

    private ImageView blogImage;
    private PetHealthTextView blogTitle, blogAuthor, blogDate, blogContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_blog);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Pet Affairs");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        blogImage = findViewById(R.id.single_blog_image);
        blogTitle = findViewById(R.id.single_blog_title);
        blogAuthor = findViewById(R.id.single_blog_author);
        blogDate = findViewById(R.id.single_blog_date);
        blogContent = findViewById(R.id.single_blog_content);
        getBlog(getIntent().getStringExtra("ID"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes this screen, which returns to whichever screen opened it.
        finish();
        return true;
    }

    private void getBlog(final String id) {
        StringRequest request = new StringRequest(Request.Method.POST, Config.SINGLEBLOG,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // optBoolean gives false when "success" is absent or not a boolean, so
                            // such replies also stop here; the toast is then empty if "message" is
                            // missing too.
                            if (!obj.optBoolean("success")) {
                                Toast.makeText(SingleBlogActivity.this, obj.optString("message"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // getJSONObject throws when "blog" is missing, which lands in the
                            // catch below; the opt reads after it fall back to empty strings for
                            // missing keys instead of throwing.
                            JSONObject blog = obj.getJSONObject("blog");
                            blogTitle.setText(blog.optString("title"));
                            // A missing author still shows "By " with nothing after it.
                            blogAuthor.setText("By " + blog.optString("author"));
                            blogDate.setText(blog.optString("date"));
                            // The description holds HTML; fromHtml renders its markup as styled
                            // text instead of showing the tags.
                            blogContent.setText(Html.fromHtml(blog.optString("description")));
                            // If the image URL is empty or fails to load, the paw-prints drawable
                            // is shown instead.
                            Glide.with(SingleBlogActivity.this).load(blog.optString("image")).error(R.drawable.pawprints_mypets).into(blogImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(SingleBlogActivity.this, "Could not load this article", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(SingleBlogActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Both the header names and their values come from Config.
                headers.put(Config.DEFAULTEMAILNAME, Config.DEFAULTHEADEREMAIL);
                headers.put(Config.DEFAULTPASSWORD, Config.DEFAULTHEADERPASSWORD);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // When the extra is absent, the id is null and is posted as an empty string rather
                // than null.
                params.put("id", id == null ? "" : id);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }
}
