/*
 * Form for adding one or more service names to a service provider. The first field is always
 * present and required. Each tap on the add-more text inflates a row with its own field and a
 * remove button, and that field is tracked in both editTextList and htEditText. On submit,
 * addServicesData gathers the text of every field still in htEditText, drops repeats, joins them
 * with commas, appends the services passed in as serviceString, and posts them with the ServiceId
 * from MyPref. A reply containing success shows the server message and lays a fresh
 * ServicesFragment over this form.
 */
package hazel.com.petKonnect.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Services.Config;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthEditText;
import hazel.com.petKonnect.View.PetHealthTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicesAddFragment extends Fragment {

    PetHealthButton btnaddService;
    LinearLayout container1;
    PetHealthEditText etAddnewService;
    String strAllServices;
    String strServices;
    EditText[] ed;
    ImageView imgAdd;
    PetHealthTextView txtaddmoreMain;
    PetHealthEditText txtaddmore;
    SharedPreferences spservices;
    String SERVICEID;
    String serviceName;
    /**
     * Rebuilt on every submit; it holds each distinct service name in field order.
     */
    final ArrayList<String> list = new ArrayList<String>();
    int i;
    int count = 2;
    LinearLayout layoutContainer;
    /**
     * Counts the rows added, and its value is stored as the tag of each row's remove button.
     */
    int editTextNumber = 0;
    String existingService = "";
    String both;
    /**
     * editTextList keeps every field ever added, in order, while htEditText holds only the fields
     * still on screen. addServicesData walks the first and checks membership in the second.
     */
    private List<EditText> editTextList = new ArrayList<>();
    private Hashtable<EditText, String> htEditText = new Hashtable<EditText, String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ed = new EditText[count];
        View view = inflater.inflate(R.layout.fragment_add_services, container, false);
        btnaddService = view.findViewById(R.id.btnaddService);
        container1 = view.findViewById(R.id.container);
        etAddnewService = view.findViewById(R.id.etAddnewService);
        txtaddmoreMain = view.findViewById(R.id.txtaddmore);
        layoutContainer = view.findViewById(R.id.layoutContainer);

        // The services already saved, as one comma-joined string; it is appended unchanged to the
        // new names on submit.
        existingService = getArguments().getString("serviceString");
        spservices = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SERVICEID = spservices.getString("ServiceId", "");
        // To restrict space
        etAddnewService.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();

                // Any text that begins with a space is wiped, not just the space itself: typing "
                // cat" leaves an empty field.
                if (str.length() > 0 && str.subSequence(0, 1).toString().equals(" ")) {
                    etAddnewService.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The first field is registered the same way as the extra rows, so the loop in
        // addServicesData covers it too.
        editTextList.add(etAddnewService);
        htEditText.put(etAddnewService, "");

        txtaddmoreMain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LayoutInflater layoutInflater
                        = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, the row gets its layout params only when it is added to
                // layoutContainer below.
                final RelativeLayout addView = (RelativeLayout) layoutInflater.inflate(R.layout.row, null);

                txtaddmore = addView.findViewById(R.id.etaddmore);
                txtaddmore.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String str = s.toString();

                        if (str.length() > 0 && str.subSequence(0, 1).toString().equals(" ")) {
                            txtaddmore.setText("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                ImageView imageButton = (ImageView) addView.findViewById(R.id.remove);
                editTextNumber++;
                imageButton.setTag(editTextNumber);
                imageButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Taking the row's child at index 1 out of htEditText is what makes
                        // addServicesData skip that field. The field stays in editTextList but
                        // fails the containsKey check.
                        htEditText.remove(addView.getChildAt(1));
                        ((LinearLayout) addView.getParent()).removeView(addView);
                    }
                });

                layoutContainer.addView(addView);
                // The empty-string value is only a placeholder; the table is used for its keys.
                htEditText.put(txtaddmore, "");
                editTextList.add(txtaddmore);
            }
        });


        btnaddService.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isCheckServices()) {
                    addServicesData();
                }
            }
        });
        return view;
    }


    private boolean isCheckServices() {
        boolean flag = true;
        serviceName = etAddnewService.getText().toString();
        // Only the first field is checked here; extra rows may be left empty.
        if (serviceName.isEmpty() || serviceName.startsWith(" ")) {
            etAddnewService.setError("Enter Service Name");
            flag = false;
        }

        return flag;
    }

    private void addServicesData() {
        list.clear();
        for (int i = 0; i < editTextList.size(); i++) {
            // On the first pass the list is empty, so the first field's text goes in first. When
            // the loop then reaches that same field, its text is already present and is skipped.
            if (list.size() == 0) {
                htEditText.put(etAddnewService, etAddnewService.getText().toString());
                strAllServices = etAddnewService.getText().toString();
                list.add(strAllServices);
            }
            if (htEditText.containsKey(editTextList.get(i))) {
                // Repeats are dropped by exact text match, so "Walk" and "walk" both stay.
                if (!list.contains(editTextList.get(i).getText().toString())) {
                    strAllServices = editTextList.get(i).getText().toString();
                    System.out.println("data" + strAllServices);
                    list.add(strAllServices);
                }
            }
        }

        // Example: fields Grooming, Walking, Grooming give "Grooming,Walking"; with
        // existingService "Boarding", the posted value is "Grooming,Walking,Boarding".
        both = TextUtils.join(",", list);
        if (!existingService.isEmpty()) {
            both = both + "," + existingService;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Config.SPADDSERVICES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A body is parsed only when it contains "success" somewhere and the
                        // form is still added to its screen. Any other body, any Volley error, and
                        // an answer that comes after the user has left the screen leave the form
                        // as it is.
                        if (response.contains("success") && isAdded()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String getMessage = jsonObject.getString("message");
                                Toast.makeText(getActivity(), getMessage, Toast.LENGTH_LONG).show();

                                JSONObject serviceProvide = jsonObject.getJSONObject("service_provides");
                                // The value is not kept, but a reply without
                                // service_provides.service_id throws here, and the catch then
                                // skips showing the list.
                                serviceProvide.getString("service_id");

                                // ServicesFragment is added on top in serviceFrame rather than
                                // replacing this form, and no back stack entry is made. State loss
                                // is allowed, so an answer that comes while the screen is in the
                                // background still shows the list when the user returns.
                                FragmentManager fragmentManager = getFragmentManager();
                                fragmentManager.beginTransaction()
                                        .add(R.id.serviceFrame, new ServicesFragment())
                                        .commitAllowingStateLoss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                final Map<String, String> headers = new HashMap<>();
                headers.put("email", "YOUR_API_EMAIL");
                headers.put("password", "YOUR_API_PASSWORD");

                return headers;
            }

            // Volley sends these as a form-encoded POST body, with the provider id and the joined
            // names.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", SERVICEID);
                params.put("services", both);

                return params;
            }
        };
        // A new request queue is created for each submit, and the request is added to it.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }
}
