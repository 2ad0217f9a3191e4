/*
 * Loads the service types from the server once, shows their titles in a plain list, and on a tap
 * opens SearchActivity with that type's id and title. Two parallel lists hold the ids and titles
 * at matching indexes. getServices appends to both in one loop, and the click handler reads both
 * at the tapped position, which is also the adapter's row because the adapter wraps the titles
 * list. Without a connection, a dialog shows and nothing loads.
 */
package hazel.com.petKonnect.Activities.pet_care;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import hazel.com.petKonnect.Activities.SearchActivity;
import hazel.com.petKonnect.Other.Utility;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Services.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the service types (grooming, training, …). A tap opens the directory of the providers of
 * that type.
 */
public class ServiceTypeActivity extends AppCompatActivity {

    /**
     * Must grow in step with titles; a row without an id would shift every later tap to the wrong
     * type.
     */
    private ArrayList<Integer> ids = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_type);
        ListView serviceTypeList = findViewById(R.id.serviceTypeList);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        serviceTypeList.setAdapter(adapter);
        serviceTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ServiceTypeActivity.this, SearchActivity.class);
                // The id is passed as a string, so 4 becomes "4".
                intent.putExtra("service_type_id", String.valueOf(ids.get(position)));
                intent.putExtra("service_type_name", titles.get(position));
                startActivity(intent);
            }
        });
        if (Utility.checkconnection(this)) {
            getServices();
        } else {
            Utility.showconnectiondialog(this, null);
        }
    }

    private void getServices() {
        // Volley runs both callbacks on the main thread, so they change the lists and the adapter
        // directly; the error toast shows a null message as the text "null".
        StringRequest request = new StringRequest(Request.Method.POST, Config.SPGETALLSERVICES, response -> {
            try {
                // getInt and getString throw when a service lacks "id" or "title", which ends the
                // loop. Rows added before that one stay, and the catch still refreshes the list so
                // they show.
                JSONArray services = new JSONObject(response).getJSONArray("services");
                for (int i = 0; i < services.length(); i++) {
                    JSONObject service = services.getJSONObject(i);
                    ids.add(service.getInt("id"));
                    titles.add(service.getString("title"));
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                adapter.notifyDataSetChanged();
                Toast.makeText(getApplicationContext(), "Could not load service types", Toast.LENGTH_SHORT).show();
            }
        }, error -> Toast.makeText(getApplicationContext(), "" + error.getMessage(), Toast.LENGTH_SHORT).show()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("email", "API_EMAIL_PLACEHOLDER");
                headers.put("password", "API_PASSWORD_PLACEHOLDER");
                return headers;
            }
        };
        Volley.newRequestQueue(getApplicationContext()).add(request);
    }
}
