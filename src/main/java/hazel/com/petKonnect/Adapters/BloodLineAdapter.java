/*
 * Shows a list of pets as RecyclerView rows and sends taps on a row to another screen. The `flag`
 * chosen at construction sets three things for the whole adapter: the row layout, the second line
 * of text, and where taps go. In the blood mode (`flag` false), taps on the name, type, image and
 * row open MapBloodFragment. It opens in MainActivity or in EmergencyNewActivity, depending on
 * `homeEmergencyflag`. In the invite mode (`flag` true), taps open FriendsTabFragment or launch
 * SearchPetActivity in MainActivity. The `context` must be the activity that matches the mode,
 * because the click handlers cast it to that activity.
 */
package hazel.com.petKonnect.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import hazel.com.petKonnect.Activities.EmergencyNewActivity;
import hazel.com.petKonnect.Activities.MainActivity;
import hazel.com.petKonnect.Activities.SearchPetActivity;
import hazel.com.petKonnect.Fragments.FriendsTabFragment;
import hazel.com.petKonnect.Fragments.MapBloodFragment;
import hazel.com.petKonnect.Holders.BloodLineHolder;
import hazel.com.petKonnect.Models.PetInfoData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.R;

import java.util.ArrayList;

public class BloodLineAdapter extends RecyclerView.Adapter<BloodLineHolder>
{

    /**
     * Holds the caller's list as given, not a copy, so the caller must notify the adapter after
     * changing it.
     */
    private ArrayList<PetInfoData> userPets;
    private Context context;
    /**
     * When true, the adapter uses the invite layout, shows friend counts, and sends taps to
     * FriendsTabFragment or SearchPetActivity instead of the map.
     */
    private boolean flag;
    /**
     * When `flag` is false, picks EmergencyNewActivity's `framenew` container over MainActivity's
     * `parent_layout`. It is also passed to the map fragment as "emergencyflag".
     */
    private boolean homeEmergencyflag;

    public BloodLineAdapter(Context context, ArrayList<PetInfoData> userPets, boolean flag, boolean emergencyflag)
    {
        this.userPets = userPets;
        this.context = context;
        this.flag = flag;
        this.homeEmergencyflag = emergencyflag;
    }

    /**
     * The view type `i` is ignored, so every row of one adapter uses the same layout.
     */
    @Override
    public BloodLineHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        if (flag)
        {
            return new BloodLineHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_invite_pets, viewGroup, false));
        }
        else
        {
            return new BloodLineHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_blood, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(BloodLineHolder bloodLineHolder, int i)
    {
        // Each listener below captures this pet, so rebinding a recycled holder replaces the
        // listeners with ones for the new row.
        PetInfoData pet = userPets.get(i);
        bloodLineHolder.mName.setText(userPets.get(i).getName());
        bloodLineHolder.mName.setClickable(true);
        // Sets the "mapAlert" preference before navigating. It then passes petId, petName, typeId
        // and emergencyflag as arguments. FriendsTabFragment gets the same Bundle as the map
        // fragment. Adding the replace to the back stack lets Back return to this list.
        bloodLineHolder.mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PetHealthSharePrefernce.setSharePrefernceBoolean(context,"mapAlert",true);
                MapBloodFragment mapFragment = new MapBloodFragment();
                Bundle args = new Bundle();
                args.putString("petId", pet.getId());
                args.putString("petName", pet.getName());
                args.putString("typeId", pet.getPetTypeId());
                args.putBoolean("emergencyflag", homeEmergencyflag);
                mapFragment.setArguments(args);
                if(!flag)
                {
                    if (!homeEmergencyflag) {
                        (((MainActivity) context).getSupportFragmentManager().beginTransaction()).replace(R.id.parent_layout, mapFragment).addToBackStack(null).commit();
                    }else
                    {
                        (((EmergencyNewActivity) context).getSupportFragmentManager().beginTransaction()).replace(R.id.framenew, mapFragment).addToBackStack(null).commit();

                    }
                }else
                {
                    FriendsTabFragment friendsTabFragment = new FriendsTabFragment();
                    friendsTabFragment.setArguments(args);
                    (((MainActivity) context).getSupportFragmentManager().beginTransaction()).replace(R.id.parent_layout, friendsTabFragment).addToBackStack(null).commit();
                }
            }
        });

        // Tapping the type text behaves exactly like tapping the name.
        bloodLineHolder.mType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PetHealthSharePrefernce.setSharePrefernceBoolean(context,"mapAlert",true);
                MapBloodFragment mapFragment = new MapBloodFragment();
                Bundle args = new Bundle();
                args.putString("petId", pet.getId());
                args.putString("petName", pet.getName());
                args.putString("typeId", pet.getPetTypeId());
                args.putBoolean("emergencyflag", homeEmergencyflag);
                mapFragment.setArguments(args);
                if(!flag)
                {
                    if (!homeEmergencyflag) {
                        (((MainActivity) context).getSupportFragmentManager().beginTransaction()).replace(R.id.parent_layout, mapFragment).addToBackStack(null).commit();
                    }else
                    {
                        (((EmergencyNewActivity) context).getSupportFragmentManager().beginTransaction()).replace(R.id.framenew, mapFragment).addToBackStack(null).commit();

                    }
                }else
                {
                    FriendsTabFragment friendsTabFragment = new FriendsTabFragment();
                    friendsTabFragment.setArguments(args);
                    (((MainActivity) context).getSupportFragmentManager().beginTransaction()).replace(R.id.parent_layout, friendsTabFragment).addToBackStack(null).commit();
                }
            }
        });

        // Tapping the image behaves exactly like tapping the name.
        bloodLineHolder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PetHealthSharePrefernce.setSharePrefernceBoolean(context,"mapAlert",true);
                MapBloodFragment mapFragment = new MapBloodFragment();
                Bundle args = new Bundle();
                args.putString("petId", pet.getId());
                args.putString("petName", pet.getName());
                args.putString("typeId", pet.getPetTypeId());
                args.putBoolean("emergencyflag", homeEmergencyflag);
                mapFragment.setArguments(args);
                if(!flag)
                {
                    if (!homeEmergencyflag) {
                        (((MainActivity) context).getSupportFragmentManager().beginTransaction()).replace(R.id.parent_layout, mapFragment).addToBackStack(null).commit();
                    }else
                    {
                        (((EmergencyNewActivity) context).getSupportFragmentManager().beginTransaction()).replace(R.id.framenew, mapFragment).addToBackStack(null).commit();

                    }
                }else
                {
                    FriendsTabFragment friendsTabFragment = new FriendsTabFragment();
                    friendsTabFragment.setArguments(args);
                    (((MainActivity) context).getSupportFragmentManager().beginTransaction()).replace(R.id.parent_layout, friendsTabFragment).addToBackStack(null).commit();
                }
            }
        });

        // getProfile() must not be null, or equals throws. An empty string skips loading and
        // shows the placeholder image.
        if (!pet.getProfile().equals(""))
        {
            // Loads the profile URL cropped to a circle. If the load fails, the paw-print drawable
            // is shown.
            Glide.with(context).load(pet.getProfile()).error(R.drawable.pawprints_mypets).apply(RequestOptions.circleCropTransform()).into(bloodLineHolder.mImage);
        }
        else
        {
            // Clearing first cancels any load still pending for a recycled row, so it cannot later
            // replace this placeholder.
            Glide.with(context).clear(bloodLineHolder.mImage);
            bloodLineHolder.mImage.setImageResource(R.drawable.pawprints_mypets);
        }

        if (!flag)
        {
            bloodLineHolder.mType.setText(userPets.get(i).getPetType());
        }
        else
        {
            // For example, a friend count of 3 reads "3 Friend(s)".
            bloodLineHolder.mType.setText(userPets.get(i).getFriends() + " Friend(s)");
        }

        // This listener exists only in invite mode. It sets no "mapAlert" and passes the pet id
        // together with the id of MainActivity's current user.
        if (flag) {
            bloodLineHolder.mLayoutPet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, SearchPetActivity.class).putExtra("petId", pet.getId()).putExtra("userId", ((MainActivity) context).getUserData().getId()));
                }
            });
        }

        // In blood mode this matches the name tap. In invite mode, unlike the name, type and image
        // taps, it launches SearchPetActivity rather than FriendsTabFragment.
        bloodLineHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                PetHealthSharePrefernce.setSharePrefernceBoolean(context,"mapAlert",true);
                MapBloodFragment mapFragment = new MapBloodFragment();
                Bundle args = new Bundle();
                args.putString("petId", pet.getId());
                args.putString("petName", pet.getName());
                args.putString("typeId", pet.getPetTypeId());
                args.putBoolean("emergencyflag", homeEmergencyflag);
                mapFragment.setArguments(args);
                if(!flag)
                {
                    if (!homeEmergencyflag) {
                        (((MainActivity) context).getSupportFragmentManager().beginTransaction()).replace(R.id.parent_layout, mapFragment).addToBackStack(null).commit();
                    }else
                    {
                        (((EmergencyNewActivity) context).getSupportFragmentManager().beginTransaction()).replace(R.id.framenew, mapFragment).addToBackStack(null).commit();

                    }
                }else
                   {
                       context.startActivity(new Intent(context, SearchPetActivity.class).putExtra("petId", pet.getId()).putExtra("userId", ((MainActivity) context).getUserData().getId()));
                   }
            }
        });
    }



    @Override
    public int getItemCount()
    {
        return userPets.size();
    }
}
