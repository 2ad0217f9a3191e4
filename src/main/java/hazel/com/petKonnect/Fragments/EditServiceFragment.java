/*
 * Lets a provider edit the comma-separated list of services for one business and post the result.
 * onCreateView picks the business id from preferences, then splits the services string from the
 * "EditServiceData" argument into one editable row per service. Rows added by the "add more" view
 * and rows removed by their icons are tracked in editTextList. Pressing submit makes
 * addServicesData read every tracked row, drop repeats, join them with commas and POST them with
 * the id. The request queue is created on first submit and stopped in onDestroy.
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import hazel.com.petKonnect.Models.Constants;
import hazel.com.petKonnect.Models.GetServiceList;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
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
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class EditServiceFragment extends Fragment {
    PetHealthTextView txtaddmoreMain;
    LinearLayout container1;
    PetHealthEditText etAddmore;
    LinearLayout layoutContainer;
    /**
     * Service entries passed in through the fragment arguments; each entry's getServices() yields
     * a comma-separated string.
     */
    List<GetServiceList> gtlist = new ArrayList<>();
    /**
     * Holds the comma-separated services from the arguments while rows are built; addServicesData
     * later reuses it for each row's text.
     */
    String strAllServices="";
    ArrayList<String> AllData = new ArrayList<>();
    PetHealthEditText etAddnewService;
    String serviceName;
    PetHealthButton btnEditData;
    String SERVICEID;
    SharedPreferences sharedPreferences, spservices, spProfileData;
    /**
     * Edit texts of the rows currently on screen, in the order they were added; addServicesData
     * reads only these, so a row must be added here to be submitted.
     */
    private List<EditText> editTextList = new ArrayList<>();
    /**
     * Maps each row's edit text to an empty string; it is updated as rows come and go but its
     * values are never read here.
     */
    private Hashtable<EditText, String> htEditText = new Hashtable<EditText, String>();
    /**
     * Scratch list of distinct service names, cleared at the start of each submit.
     */
    final ArrayList<String> list = new ArrayList<>();
    /**
     * Counter that gives each remove icon a tag of 1, 2, 3 and so on, shared by rows from the
     * arguments and rows added later.
     */
    int editTextNumber = 0;
    /**
     * Created lazily on the first submit and stopped in onDestroy, so requests still queued are
     * cancelled with the fragment.
     */
    private RequestQueue queue;
    public EditServiceFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_edit, container, false);

        container1 = view.findViewById(R.id.container);
        etAddnewService = view.findViewById(R.id.etAddnewService);
        txtaddmoreMain=view.findViewById(R.id.txtaddmore);
        layoutContainer=view.findViewById(R.id.layoutContainer);
        btnEditData=view.findViewById(R.id.btnEditSubmit);


        sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        spservices = (getActivity()).getSharedPreferences("ServiceProviderId", Context.MODE_PRIVATE);
        // This value is replaced by one of the two branches below, so the MyPref id is never the
        // one sent.
        SERVICEID=sharedPreferences.getString("ServiceId","");


        spservices = (getActivity()).getSharedPreferences("ServiceProviderId", Context.MODE_PRIVATE);
        spProfileData=(getActivity()).getSharedPreferences("ServiceProfileData", Context.MODE_PRIVATE);
        // "22" in Constants.FROM selects the claimed business id; any other value uses the id
        // saved in ServiceProfileData.
        if (Constants.FROM.equals("22")) {
            SERVICEID = PetHealthSharePrefernce.getSharePrefernceData(getActivity(), "claimed_business");
        } else {
            SERVICEID = spProfileData.getString("ServiceId", "");
        }


        // The "EditServiceData" argument must be present, because the loop calls size() on it
        // without a null check.
        ArrayList<GetServiceList> serviceList = getArguments().getParcelableArrayList("EditServiceData");
        // Each pass overwrites strAllServices, so only the last entry's services string is split
        // into rows; an empty list leaves it as "" and no rows are created.
        for(int j=0;j<serviceList.size();j++){
            strAllServices= serviceList.get(j).getServices();
        }
        // StringTokenizer skips empty tokens, so "Bath,,Walk" gives two rows, "Bath" and "Walk",
        // while spaces around names are kept.
        StringTokenizer st = new StringTokenizer(strAllServices, ",");
        while (st.hasMoreTokens()) {
            serviceName = st.nextToken();
            AllData.add(serviceName);
            LayoutInflater ltInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and added to layoutContainer further down, after its
            // listeners are attached.
            final RelativeLayout addView = (RelativeLayout) ltInflater.inflate(R.layout.row, null);
            etAddmore=addView.findViewById(R.id.etaddmore);
            etAddmore.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // A leading space empties the whole field: typing " a" clears it. The
                    // resulting empty text fires this callback again with length 0, so it does not
                    // loop.
                    String initialText = charSequence.toString();
                    if(initialText.length()>0){
                        String firstChar = initialText.subSequence(0, 1).toString();
                        if(firstChar.equals(" ")){
                            ((EditText) addView.findViewById(R.id.etaddmore)).setText("");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            // Set after the watcher is attached, so a token with a leading space, such as " Walk"
            // from "Bath, Walk", is cleared as soon as it is shown.
            etAddmore.setText(serviceName);
            int pos= layoutContainer.indexOfChild(addView);
            layoutContainer.setTag(pos);
            ImageView removeIcon = (ImageView) addView.findViewById(R.id.remove);
            editTextNumber++;
            removeIcon.setTag(editTextNumber);
            removeIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Removes from editTextList whatever view sits at index 1 of the row; the
                    // row's text is left out of the next submit only when that view is its edit
                    // text.
                    editTextList.remove(addView.getChildAt(1));
                    LinearLayout parent = (LinearLayout) addView.getParent();
                    parent.removeView(addView);
                }
            });
            // A row reaches the screen and editTextList together, which keeps the submitted list
            // in step with the visible rows.
            layoutContainer.addView(addView);
            htEditText.put(etAddmore,"");
            editTextList.add(etAddmore);
        }




        // Adds a blank row on each tap, with the same leading-space watcher and remove icon as the
        // rows built from the arguments.
        txtaddmoreMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LayoutInflater ltInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final RelativeLayout addView = (RelativeLayout) ltInflater.inflate(R.layout.row, null);
                etAddmore = addView.findViewById(R.id.etaddmore);
                etAddmore.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        String initialText = charSequence.toString();
                        if (initialText.length() > 0) {
                            String firstChar = initialText.subSequence(0, 1).toString();
                            if (firstChar.equals(" ")) {
                                ((EditText) addView.findViewById(R.id.etaddmore)).setText("");
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                ImageView removeIcon = (ImageView) addView.findViewById(R.id.remove);
                editTextNumber++;
                removeIcon.setTag(editTextNumber);
                removeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        htEditText.remove(addView.getChildAt(1));
                        // Unlike the rows made from the arguments, this remove handler looks the
                        // edit text up by id, so the row's text is always dropped from the
                        // submitted list.
                        editTextList.remove(addView.findViewById(R.id.etaddmore));
                        LinearLayout parent = (LinearLayout) addView.getParent();
                        parent.removeView(addView);
                    }
                });
                layoutContainer.addView(addView);
                htEditText.put(etAddmore, "");
                editTextList.add(etAddmore);
            }

        });


        btnEditData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View labeldialog) {
                // Sends whatever rows are tracked at the moment of the tap; nothing checks for an
                // empty list or empty fields.
                addServicesData();
            }
        });
            return view;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // queue is null when nothing was submitted, so there is nothing to stop.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
    }


    private void addServicesData() {

        // Cleared so a second submit does not carry over names from the first.
        list.clear();
        for (int i = 0; i < editTextList.size(); i++) {
            // Keeps only the first copy of each exact text: fields "Groom", "Walk", "Groom" give
            // list "Groom", "Walk". Empty fields count as one "" entry.
            if (!list.contains(editTextList.get(i).getText().toString())) {
                strAllServices = editTextList.get(i).getText().toString();
                System.out.println("data" + strAllServices);
                list.add(strAllServices);
            }
        }

        // For the example above, both is "Groom,Walk"; with no rows it is "".
        final String both= TextUtils.join(",", list);


        StringRequest postrequest = new StringRequest(Request.Method.POST, Config.SPADDSERVICES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only a body that contains "success" anywhere is parsed; any other body
                        // is ignored without a message.
                        if (response.contains("success")) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String message = jsonObject.getString("message");
                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

                                // "service_provides" and its "service_id" must both exist; if
                                // either is missing, JSONException skips the step below and only
                                // the message toast has appeared.
                                JSONObject object = jsonObject.getJSONObject("service_provides");
                                object.getString("service_id");

                                // Adds a ServicesFragment on top inside serviceFrame; this
                                // fragment is not removed by this call.
                                getFragmentManager().beginTransaction().add(R.id.serviceFrame, new ServicesFragment()).commit();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(),
                                "OnError Response" + error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> getHeaders = new HashMap<String, String>();
                // Every request sends these two fixed header values.
                getHeaders.put("email", "YOUR_API_EMAIL");
                getHeaders.put("password", "YOUR_API_PASSWORD");

                return getHeaders;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sent as form fields: the business id chosen in onCreateView and the joined
                // service names.
                params.put("service_id", SERVICEID);
                params.put("services", both);
                return params;
            }
        };
        // Reuses one queue for every submit from this fragment instance.
        if (queue == null) {
            queue = Volley.newRequestQueue(getActivity());
        }

        queue.add(postrequest);
    }







}
