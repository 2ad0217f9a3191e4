/*
 * Emergency hub screen with four entry cards and four info icons. The cards open a fragment in the
 * R.id.framenew container or start the doctor list screen, and each info icon opens a description
 * dialog. The "ISLOGIN" extra decides whether the Canine card is shown, and "IsHome" decides what
 * toolbar navigation does. Fragment cards replace the container and add to the back stack, so
 * pressing back returns to the hub. The help and ambulance cards share
 * AmbulanceServiceListFragment and differ only in the "type" and "emergency_type" arguments they
 * pass.
 */
package hazel.com.petKonnect.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import hazel.com.petKonnect.Activities.Doctor.DoctorListActivity;
import hazel.com.petKonnect.Fragments.AmbulanceServiceListFragment;
import hazel.com.petKonnect.Fragments.BloodLineFragment;
import hazel.com.petKonnect.Models.AmbulanceDatum;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class EmergencyNewActivity extends PetHealthActivity {

    CardView Canine;
    CardView vetcall;
    CardView view_help;
    private Toolbar tool_search;
    /**
     * Set from intent extras in onCreate; getBooleanExtra returns a primitive, so neither field is
     * null when the listeners unbox it.
     */
    Boolean isHome;
    Boolean isLogin;
    CardView view_ambulance;
    ImageView iv_ambulance_des;
    ImageView iv_canine_des;
    ImageView iv_help_des;
    ImageView iv_tewentyFour_des;
    /**
     * Holds "0" for help-a-stray or "1" for ambulance, assigned just before it is put into the
     * fragment arguments.
     */
    private String value = "";
    private ArrayList<AmbulanceDatum> arlAllData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView, because window features
        // cannot be changed once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_emergency_new);
        // ButterKnife is bound, yet every view below is still looked up with findViewById.
        ButterKnife.bind(this);

        Canine = findViewById(R.id.Canine);
        view_help = findViewById(R.id.view_help);
        view_ambulance = findViewById(R.id.view_ambulance);
        vetcall= findViewById(R.id.vet_call_button);
        iv_tewentyFour_des = findViewById(R.id.iv_tewentyFour_des);
        iv_canine_des = findViewById(R.id.iv_canine_des);
        iv_help_des = findViewById(R.id.iv_help_des);
        iv_ambulance_des = findViewById(R.id.iv_ambulance_des);
        tool_search = findViewById(R.id.toolbar);
        isHome=getIntent().getBooleanExtra("IsHome",false);
        // Defaults to true, so a caller that passes no "ISLOGIN" extra gets the Canine card.
        isLogin = getIntent().getBooleanExtra("ISLOGIN", true);
        if (isLogin){
            Canine.setVisibility(View.VISIBLE);
        }else{
            Canine.setVisibility(View.GONE);
        }
        tool_search.setTitle("");
        tool_search.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With IsHome true, the parent class's back handling runs. Otherwise MainActivity
                // is started without finishing this screen, so this screen stays under it in the
                // task.
                if (isHome){
                    EmergencyNewActivity.super.onBackPressed();
                }else{
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }
            }
        });
        Canine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment receives EmergencyHomeFlag set to true and replaces the container
                // content, with a back stack entry so that back returns to the hub.
                BloodLineFragment donateFragment = new BloodLineFragment();

                Bundle bundle = new Bundle();
                bundle.putBoolean("EmergencyHomeFlag", true);
                donateFragment.setArguments(bundle);

                EmergencyNewActivity.super.getSupportFragmentManager().beginTransaction().replace(R.id.framenew, donateFragment).addToBackStack(null).commit();
            }
        });

        view_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmergencyNewActivity.this.displayHelp();
            }
        });

        view_ambulance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayPrivateAmbulance();
            }
        });

        vetcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), DoctorListActivity.class);
                // The doctor list is started with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        iv_tewentyFour_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmergencyNewActivity.this.twentyfour_des_dialog();
            }
        });

        iv_canine_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmergencyNewActivity.this.canine_des_dialog();
            }
        });

        iv_help_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                help_des_dialog();
            }
        });

        iv_ambulance_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ambulance_des_dialog();
            }
        });

    }

    /**
     * All four description dialogs are built the same way and differ only in the inflated layout.
     * Each layout must contain an ImageView with id close, because its click listener is the
     * dialog's only dismiss control and findViewById would otherwise return null.
     */
    private void twentyfour_des_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        builder.setIcon(R.drawable.ic_close_red_24dp);
        final AlertDialog dialog = builder.create();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        Rect rect = new Rect();
        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        View view = layoutInflater.inflate(R.layout.twentyfour_emergency_des, null);

        ImageView cross = view.findViewById(R.id.close);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.setView(view);
        // The title feature is requested before show, because the dialog's window content is
        // created when it is first shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * Same construction as the 24-hour dialog, using the canine description layout.
     */
    private void canine_des_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        builder.setIcon(R.drawable.ic_close_red_24dp);
        final AlertDialog dialog = builder.create();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        Rect rect = new Rect();
        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        View view = layoutInflater.inflate(R.layout.canine_emergency_des, null);

        ImageView cross = view.findViewById(R.id.close);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.setView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * Same construction, using the help-a-stray description layout.
     */
    private void help_des_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        builder.setIcon(R.drawable.ic_close_red_24dp);
        final AlertDialog dialog = builder.create();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        Rect rect = new Rect();
        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        View view = layoutInflater.inflate(R.layout.helpstray_emergency_des, null);

        ImageView cross = view.findViewById(R.id.close);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.setView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * Same construction, using the ambulance description layout.
     */
    private void ambulance_des_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        builder.setIcon(R.drawable.ic_close_red_24dp);
        final AlertDialog dialog = builder.create();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        Rect rect = new Rect();
        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        View view = layoutInflater.inflate(R.layout.ambulance_emergency_des, null);

        ImageView cross = view.findViewById(R.id.close);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.setView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    /**
     * Opens the service list with type "0" and the label "Help a Stray". It uses the fixed city id
     * "350", an empty locality id and isFlagHome false.
     */
    private void displayHelp() {
        Log.e("EmergencyActivity", "getting help");
        value = "0";
        Bundle bundle = new Bundle();
        bundle.putString("cityId", "350");
        bundle.putString("localityId", "");
        bundle.putString("type", value);
        bundle.putString("emergency_type", "Help a Stray");
        bundle.putBoolean("isFlagHome", false);
        AmbulanceServiceListFragment ambulanceServiceListFragment = new AmbulanceServiceListFragment();
        ambulanceServiceListFragment.setArguments(bundle);
        super.getSupportFragmentManager().beginTransaction().replace(R.id.framenew, ambulanceServiceListFragment).addToBackStack(null).commit();
    }

    /**
     * Identical to displayHelp except that it sets type "1" and the label "Ambulance Services", so
     * changes to the shared arguments must be made in both methods.
     */
    private void displayPrivateAmbulance() {
        Log.e("EmergencyActivity", "getting ambulance");
        value = "1";
        Bundle bundle = new Bundle();
        bundle.putString("cityId", "350");
        bundle.putString("localityId", "");
        bundle.putString("type", value);
        bundle.putString("emergency_type", "Ambulance Services");
        bundle.putBoolean("isFlagHome", false);
        AmbulanceServiceListFragment ambulanceServiceListFragment = new AmbulanceServiceListFragment();
        ambulanceServiceListFragment.setArguments(bundle);
        super.getSupportFragmentManager().beginTransaction().replace(R.id.framenew, ambulanceServiceListFragment).addToBackStack(null).commit();
    }

}
