/*
 * Drives a screen for a newborn dog or cat that reveals a vaccination timeline one step at a time.
 * Each step button plays a chain of delayed callbacks that shows footprint images one after
 * another and then reveals the next milestone group. The pet id, type and name arrive as intent
 * extras. The type decides the images, the milestone labels and the dialog text, and only dogs run
 * the fourth step. Tapping a milestone's text or image opens an information dialog for it. The
 * flow ends by starting VaccinationChatActivity with the pet extras and the stored user id, then
 * finishing this screen.
 */
package hazel.com.petKonnect.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hazel.com.petKonnect.Models.UserData;
import hazel.com.petKonnect.Other.PetHealthSharePrefernce;
import hazel.com.petKonnect.R;

/**
 * Acts as its own click listener for every clickable view, so all taps go through one onClick
 * switch on view id. The walk methods only ever set views to VISIBLE, and nothing in this class
 * hides a view again. Progress on the timeline therefore only moves forward for the life of one
 * activity instance, and re-running a walk repeats work without changing the result.
 */
public class VaccinationFlowActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Text links that open the information dialog for a milestone, plus newborndogTxt, which shows
     * the pet name. Each link shares its dialog option with the milestone image next to it, as
     * mapped in onClick.
     */
    private TextView deWorming_knowmore, vaccination_knowmore, rabiesVaccination_knowmore, newborndogTxt, k9Vaccination_knowmore, whopingVaccination_knowmore;
    /**
     * Milestone images. imageView1 shows the newborn picture chosen by pet type. imageView2 to
     * imageView6 open dialog options 1 to 5 when tapped. For non-dog pets, walkThird swaps the
     * picture in imageView4.
     */
    private ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6;
    /**
     * One constraint-layout group per milestone. Each is made VISIBLE as the last step of the walk
     * that leads to it: dewormingGroup by walkFirst, vaccinationGroup by walkSecond, rabiesGroup
     * by walkThird, k9Group by walkFourth and whoopingGroup by walkFive.
     */
    private Group dewormingGroup, vaccinationGroup, rabiesGroup, k9Group, whoopingGroup;
    /**
     * Outer scroll container. walkFourth and walkFive repeatedly call fullScroll(FOCUS_DOWN) on
     * it, so the viewport stays at the bottom of the content while their footprints appear.
     */
    private ScrollView scrollView;
    /**
     * Buttons that each start one step. startBtn runs walkFirst, dewormingBtn runs walkSecond and
     * vaccinationBtn runs walkThird. rabiesVaccBtn, bound to R.id.button4, runs walkFourth for
     * dogs and opens the chat screen for cats. k9Btn runs walkFive.
     */
    private Button startBtn, dewormingBtn, vaccinationBtn, rabiesVaccBtn, k9Btn;

    /**
     * Leaves the flow for the chat screen, with no check on pet type.
     */
    private Button finalbtn;
    /**
     * Labels filled in at the moment their milestone appears. vaccinationToRabies reads DHPPiL for
     * dogs and Anti Rabies otherwise. rabiesToTriCat reads Anti Rabies for dogs and TriCat
     * otherwise. These match the headings of dialog options 2 and 3 for the same type.
     */
    private TextView vaccinationToRabies, rabiesToTriCat;
    /**
     * Footprint images revealed one at a time by the walks, each walk owning one run of them in
     * declaration order. The first 14 (footOne to footseventwo) belong to walkFirst and the next
     * 14 (footTwo to footTwofourten) to walkSecond. After them come 13 footThree views for
     * walkThird, 14 foot4 views for walkFourth and 14 footFive views for walkFive.
     */
    private ImageView footOne, foottwo, footOneTwo, foottwotwo, footThr, footfour, footThrTwo, footfourtwo, footfive, footfiveTwo, footsix, footsixtwo,
            footseven, footseventwo, footTwo, footTwotwo, footTwoThree, footTwofour, footTwofive, footTwosix, footTwoseven, footTwoeight, footTwonine,
            footTwoten, footTwoele, footTwotwel, footTwothirt, footTwofourten, footThree, footThreetwo, footThreethr, footThreefour, footThreefive, footThreesix,
            footThreeseven, footThreeeight, footThreenine, footThreeten, footThreeeleven, footThreetwelve, footThreethirten, foot4, foot4two , foot4Three, foot4four, foot4five, foot4six,
            foot4seven, foot4eight, foot4nine, foot4ten, foot4ele, foot4twel, foot4thirt, foot4fourten, footFive, footFivetwo, footFivethr, footFivefour, footFivefive, footFivesix,
            footFiveseven, footFiveeight, footFivenine, footFiveten, footFiveeleven, footFivetwelve, footFivethirten, footFiveforteen;
    /**
     * Logged-in user restored by setUserData from shared preferences. Only its id is read, as the
     * user_id extra passed to VaccinationChatActivity.
     */
    private UserData userData;
    /**
     * Values from the launching intent. Pet_Type is compared with the literals Dog and Cat
     * throughout, so the extra must be present. A value that is neither falls into the else
     * branches, which carry the cat content, except where a branch tests for Cat explicitly: in
     * onCreate and on the button4 tap, such a value does nothing.
     */
    private String Pet_id, Pet_Type, Pet_Name;

    private int status;
    /**
     * Created during activity construction on the main thread, so it posts to the main looper and
     * every walk callback runs on the UI thread, where views may be changed. All five walks share
     * this single handler, so their callbacks interleave if several walks play at once.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold every view id looked up below. findViewById returns null for a
        // missing id, and the listener and setText calls that follow would then throw.
        setContentView(R.layout.vacination_flow);
        // Runs before the views are bound. Its result is needed only later, when a chat launch
        // reads userData.getId().
        setUserData();

        // Read as plain strings. Pet_Name is shown in newborndogTxt and Pet_Type steers every
        // branch. All three are forwarded unchanged to the chat screen.
        Pet_id = getIntent().getStringExtra("Pet_id");
        Pet_Type = getIntent().getStringExtra("Pet_Type");
        Pet_Name = getIntent().getStringExtra("Pet_Name");

        // The sscroll view is the ScrollView that walkFourth and walkFive scroll to the bottom.
        scrollView = findViewById(R.id.sscroll);
        imageView1 = findViewById(R.id.imageView1);
        // imageView2 is bound to the sticky_img view, which is why onClick matches R.id.sticky_img
        // rather than an imageView2 id for dialog option 1.
        imageView2 = findViewById(R.id.sticky_img);
        imageView3 = findViewById(R.id.imageView3);
        imageView4 = findViewById(R.id.imageView4);
        imageView5 = findViewById(R.id.imageView5);
        imageView6 = findViewById(R.id.imageView6);

        // Groups let each milestone's label, picture and button switch visibility with a single
        // call when its walk finishes.
        dewormingGroup = findViewById(R.id.dewormingGroup);
        vaccinationGroup = findViewById(R.id.vaccinationGroup);
        rabiesGroup = findViewById(R.id.rabiesGroup);
        k9Group = findViewById(R.id.k9Group);
        whoopingGroup = findViewById(R.id.whoopingGroup);
        newborndogTxt = findViewById(R.id.newborndogTxt);
        // The name label is filled immediately; the milestone labels are filled only when their
        // walks end.
        newborndogTxt.setText(Pet_Name);
        // Only these two milestone labels change text by pet type; the walks set them later.
        vaccinationToRabies = findViewById(R.id.vaccinationTxt);
        rabiesToTriCat = findViewById(R.id.rabiesVac);
        // walkFirst's footprints, bound in the order that walk reveals them.
        footOne = findViewById(R.id.footOne);
        foottwo = findViewById(R.id.foottwo);
        footOneTwo = findViewById(R.id.footOneTwo);
        foottwotwo = findViewById(R.id.foottwotwo);
        footThr = findViewById(R.id.footThr);
        footfour = findViewById(R.id.footfour);
        footThrTwo = findViewById(R.id.footThrTwo);
        footfourtwo = findViewById(R.id.footfourtwo);
        footfive = findViewById(R.id.footfive);
        footfiveTwo = findViewById(R.id.footfiveTwo);
        footsix = findViewById(R.id.footsix);
        footsixtwo = findViewById(R.id.footsixtwo);
        footseven = findViewById(R.id.footseven);
        footseventwo = findViewById(R.id.footseventwo);
        // Picks the newborn picture from Pet_Type. For any value other than Dog or Cat, imageView1
        // keeps the image given in the layout. This is the first equals call on Pet_Type, so a
        // missing extra would stop onCreate here.
        if (Pet_Type.equals("Dog")) {
            imageView1.setImageResource(R.drawable.ic_borndog);
        } else if (Pet_Type.equals("Cat")) {
            imageView1.setImageResource(R.drawable.ic_born_cat);
        }
        // Footprints for walkSecond, then walkThird, walkFourth and walkFive, each block bound in
        // the order its walk reveals them.
        footTwo = findViewById(R.id.footTwo);
        footTwotwo = findViewById(R.id.footTwotwo);
        footTwoThree = findViewById(R.id.footTwoThree);
        footTwofour = findViewById(R.id.footTwofour);
        footTwofive = findViewById(R.id.footTwofive);
        footTwosix = findViewById(R.id.footTwosix);
        footTwoseven = findViewById(R.id.footTwoseven);
        footTwoeight = findViewById(R.id.footTwoeight);
        footTwonine = findViewById(R.id.footTwonine);
        footTwoten = findViewById(R.id.footTwoten);
        footTwoele = findViewById(R.id.footTwoele);
        footTwotwel = findViewById(R.id.footTwotwel);
        footTwothirt = findViewById(R.id.footTwothirt);
        footTwofourten = findViewById(R.id.footTwofourten);
        footThree = findViewById(R.id.footThree);
        footThreetwo = findViewById(R.id.footThreetwo);
        footThreethr = findViewById(R.id.footThreethr);
        footThreetwo = findViewById(R.id.footThreetwo);
        footThreefour = findViewById(R.id.footThreefour);
        footThreefour = findViewById(R.id.footThreefour);
        footThreefive = findViewById(R.id.footThreefive);
        footThreesix = findViewById(R.id.footThreesix);
        footThreeseven = findViewById(R.id.footThreeseven);
        footThreeeight = findViewById(R.id.footThreeeight);
        footThreenine = findViewById(R.id.footThreenine);
        footThreeten = findViewById(R.id.footThreeten);
        footThreeeleven = findViewById(R.id.footThreeeleven);
        footThreetwelve = findViewById(R.id.footThreetwelve);
        footThreethirten = findViewById(R.id.footThreethirten);
        foot4 = findViewById(R.id.foot4);
        foot4two = findViewById(R.id.foot4two);
        foot4Three = findViewById(R.id.foot4Three);
        foot4four = findViewById(R.id.foot4four);
        foot4five = findViewById(R.id.foot4five);
        foot4six = findViewById(R.id.foot4six);
        foot4seven = findViewById(R.id.foot4seven);
        foot4eight = findViewById(R.id.foot4eight);
        foot4nine = findViewById(R.id.foot4nine);
        foot4ten = findViewById(R.id.foot4ten);
        foot4ele = findViewById(R.id.foot4ele);
        foot4twel = findViewById(R.id.foot4twel);
        foot4thirt = findViewById(R.id.foot4thirt);
        foot4fourten = findViewById(R.id.foot4fourten);
        footFive = findViewById(R.id.footFive);
        footFivetwo = findViewById(R.id.footFivetwo);
        footFivethr = findViewById(R.id.footFivethr);
        footFivefour = findViewById(R.id.footFivefour);
        footFivefive = findViewById(R.id.footFivefive);
        footFivesix = findViewById(R.id.footFivesix);
        footFiveseven = findViewById(R.id.footFiveseven);
        footFiveeight = findViewById(R.id.footFiveeight);
        footFivenine = findViewById(R.id.footFivenine);
        footFiveten = findViewById(R.id.footFiveten);
        footFiveeleven = findViewById(R.id.footFiveeleven);
        footFivetwelve = findViewById(R.id.footFivetwelve);
        footFivethirten = findViewById(R.id.footFivethirten);
        footFiveforteen = findViewById(R.id.footFiveforteen);

        // Each milestone's text link and image are both routed to onClick, where the pair opens
        // the same dialog option, so a user can tap either one.
        deWorming_knowmore = findViewById(R.id.dkmText);
        deWorming_knowmore.setOnClickListener(this);

        imageView2.setOnClickListener(this);

        vaccination_knowmore = findViewById(R.id.vkmText);
        vaccination_knowmore.setOnClickListener(this);
        imageView3.setOnClickListener(this);

        rabiesVaccination_knowmore = findViewById(R.id.rvkmText);
        rabiesVaccination_knowmore.setOnClickListener(this);
        imageView4.setOnClickListener(this);

        k9Vaccination_knowmore = findViewById(R.id.k9kwText);
        k9Vaccination_knowmore.setOnClickListener(this);
        imageView5.setOnClickListener(this);
        whopingVaccination_knowmore = findViewById(R.id.whokmText);
        whopingVaccination_knowmore.setOnClickListener(this);
        imageView6.setOnClickListener(this);

        // Every step button gets a listener regardless of pet type. The dog or cat decision for
        // the fourth step is made at click time in onClick, not here.
        startBtn = findViewById(R.id.startBtn);
        startBtn.setOnClickListener(this);
        dewormingBtn = findViewById(R.id.dewormingBtn);
        dewormingBtn.setOnClickListener(this);
        vaccinationBtn = findViewById(R.id.vaccBtn);
        vaccinationBtn.setOnClickListener(this);
        rabiesVaccBtn = findViewById(R.id.button4);
        rabiesVaccBtn.setOnClickListener(this);
        k9Btn = findViewById(R.id.k9Btn);
        k9Btn.setOnClickListener(this);

        finalbtn = findViewById(R.id.finalbtn);
        // Registered last; this button needs nothing from the walks and can be tapped at any time
        // it is visible.
        finalbtn.setOnClickListener(this);
    }

    public void setUserData() {
        // Reads the userData entry through the app's shared-preference helper as a JSON string.
        String user = PetHealthSharePrefernce.getSharePrefernceData(this, "userData");
        Gson gsonUserData = new GsonBuilder().create();
        // Gson maps the JSON fields onto UserData. When the string passed in is null, Gson returns
        // null, and userData is then null too.
        userData = gsonUserData.fromJson(user, UserData.class);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id. Text links and images come in pairs that map to the
        // same option number, from 1 for deworming through 5 for whooping cough. Either member of
        // a pair therefore opens identical dialog content, and a new id added to the layout needs
        // its own case here to respond.
        switch (view.getId()) {
            // Option 1: the deworming milestone's text link and its sticky image.
            case R.id.dkmText:
                dialogKnowMore(1);
                break;
            case R.id.sticky_img:
                dialogKnowMore(1);
                break;
            // Option 2: the second milestone, whose heading depends on pet type.
            case R.id.vkmText:
                dialogKnowMore(2);
                break;
            case R.id.imageView3:
                dialogKnowMore(2);
                break;
            // Option 3: the third milestone, also type-dependent.
            case R.id.rvkmText:
                dialogKnowMore(3);
                break;
            case R.id.imageView4:
                dialogKnowMore(3);
                break;
            // Options 4 and 5 belong to the fourth and fifth milestones and carry the same text
            // for every pet type.
            case R.id.k9kwText:
                dialogKnowMore(4);
                break;
            case R.id.imageView5:
                dialogKnowMore(4);
                break;
            case R.id.imageView6:
                dialogKnowMore(5);
                break;
            case R.id.whokmText:
                dialogKnowMore(5);
                break;
            // Each step button starts its walk without checking whether earlier walks have run or
            // whether the same walk is already playing. A repeat tap posts a second chain through
            // the shared handler, which sets the same views VISIBLE again, so the end state is
            // unchanged.
            case R.id.startBtn:
                walkFirst();
                break;
            case R.id.dewormingBtn:
                walkSecond();
                break;
            case R.id.vaccBtn:
                walkThird();
                break;
            // The fourth step splits by pet. Dogs get walkFourth and go on to the canine
            // milestones. Cats skip walkFourth and walkFive and leave for the chat screen straight
            // from this tap. Any other Pet_Type does nothing here.
            case R.id.button4:
                if (Pet_Type.equals("Dog")) {
                    walkFourth();
                } else if (Pet_Type.equals("Cat")) {
                    // Passes the user id and all three pet extras. FLAG_ACTIVITY_CLEAR_TOP means
                    // that if a VaccinationChatActivity already sits in the task, the activities
                    // above it are closed and that instance receives this intent.
                    Intent intent = new Intent(this, VaccinationChatActivity.class);
                    // Reads the id from the object restored in setUserData; this line needs
                    // userData to be non-null.
                    intent.putExtra("user_id", userData.getId());
                    intent.putExtra("Pet_id", Pet_id);
                    intent.putExtra("Pet_Type", Pet_Type);
                    intent.putExtra("Pet_Name", Pet_Name);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // Finishing removes this timeline from the back stack, so returning from the
                    // chat does not come back to a half-played animation.
                    finish();
                }
                break;
            case R.id.k9Btn:
                walkFive();
                break;
            case R.id.finalbtn:
                // Same launch as the cat branch of button4, with the same extras and flag, but
                // open to every pet type.
                Intent intent = new Intent(this, VaccinationChatActivity.class);
                intent.putExtra("user_id", userData.getId());
                intent.putExtra("Pet_id", Pet_id);
                intent.putExtra("Pet_Type", Pet_Type);
                intent.putExtra("Pet_Name", Pet_Name);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing after startActivity closes the timeline once the chat screen has been
                // requested.
                finish();
                break;
        }
    }

    /**
     * Reveals the first leg of the trail by nesting postDelayed calls. Each callback shows one
     * footprint and only then posts the next, so steps stay strictly in order even when the main
     * thread is busy. The first footprint appears 10 ms after the tap and each later step 200 ms
     * after the one before. With 14 footprints, footseventwo appears at 10 + 13 × 200 = 2610 ms
     * and dewormingGroup at 2810 ms. This walk never scrolls.
     */
    private void walkFirst() {
        handler.postDelayed(new Runnable() {
            public void run() {
                // Each delay counts from when the previous callback ran, not from the tap, so a
                // slow frame pushes back every later step by the same amount.
                footOne.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        foottwo.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                footOneTwo.setVisibility(View.VISIBLE);
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        foottwotwo.setVisibility(View.VISIBLE);
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                footThr.setVisibility(View.VISIBLE);
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        footfour.setVisibility(View.VISIBLE);
                                                        handler.postDelayed(new Runnable() {
                                                            public void run() {
                                                                footThrTwo.setVisibility(View.VISIBLE);
                                                                handler.postDelayed(new Runnable() {
                                                                    public void run() {
                                                                        footfourtwo.setVisibility(View.VISIBLE);
                                                                        handler.postDelayed(new Runnable() {
                                                                            public void run() {
                                                                                footfive.setVisibility(View.VISIBLE);
                                                                                handler.postDelayed(new Runnable() {
                                                                                    public void run() {
                                                                                        footfiveTwo.setVisibility(View.VISIBLE);
                                                                                        handler.postDelayed(new Runnable() {
                                                                                            public void run() {
                                                                                                footsix.setVisibility(View.VISIBLE);
                                                                                                handler.postDelayed(new Runnable() {
                                                                                                    public void run() {
                                                                                                        footsixtwo.setVisibility(View.VISIBLE);
                                                                                                        handler.postDelayed(new Runnable() {
                                                                                                            public void run() {
                                                                                                                footseven.setVisibility(View.VISIBLE);
                                                                                                                handler.postDelayed(new Runnable() {
                                                                                                                    public void run() {
                                                                                                                        footseventwo.setVisibility(View.VISIBLE);
                                                                                                                        handler.postDelayed(new Runnable() {
                                                                                                                            public void run() {
                                                                                                                                // Showing the group as its own final step keeps a
                                                                                                                                // 200 ms pause after the last footprint, so the
                                                                                                                                // milestone appears only once the whole trail is
                                                                                                                                // drawn.
                                                                                                                                dewormingGroup.setVisibility(View.VISIBLE);
                                                                                                                            }
                                                                                                                        }, 200);
                                                                                                                    }
                                                                                                                }, 200);
                                                                                                            }
                                                                                                        }, 200);
                                                                                                    }
                                                                                                }, 200);
                                                                                            }
                                                                                        }, 200);
                                                                                    }
                                                                                }, 200);
                                                                            }
                                                                        }, 200);
                                                                    }
                                                                }, 200);
                                                            }
                                                        }, 200);
                                                    }
                                                }, 200);
                                            }
                                        }, 200);
                                    }
                                }, 200);
                            }
                        }, 200);
                    }
                }, 200);
            }
        }, 10);
    }

    /**
     * Second leg, with the same nested timing as walkFirst: 14 footprints from 10 ms to 2610 ms,
     * then the vaccination milestone at 2810 ms. Like walkFirst it does not scroll. Unlike
     * walkFirst, it fills the milestone label from Pet_Type in the same callback that reveals the
     * group.
     */
    private void walkSecond() {
        handler.postDelayed(new Runnable() {
            public void run() {
                if (Pet_Type.equals("Dog")) {

                }
                // The first footprint is shown whatever the pet type; the type only matters at the
                // final step.
                footTwo.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        footTwotwo.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                footTwoThree.setVisibility(View.VISIBLE);
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        footTwofour.setVisibility(View.VISIBLE);
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                footTwofive.setVisibility(View.VISIBLE);
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        footTwosix.setVisibility(View.VISIBLE);
                                                        handler.postDelayed(new Runnable() {
                                                            public void run() {
                                                                footTwoseven.setVisibility(View.VISIBLE);
                                                                handler.postDelayed(new Runnable() {
                                                                    public void run() {
                                                                        footTwoeight.setVisibility(View.VISIBLE);
                                                                        handler.postDelayed(new Runnable() {
                                                                            public void run() {
                                                                                footTwonine.setVisibility(View.VISIBLE);
                                                                                handler.postDelayed(new Runnable() {
                                                                                    public void run() {
                                                                                        footTwoten.setVisibility(View.VISIBLE);
                                                                                        handler.postDelayed(new Runnable() {
                                                                                            public void run() {
                                                                                                footTwoele.setVisibility(View.VISIBLE);
                                                                                                handler.postDelayed(new Runnable() {
                                                                                                    public void run() {
                                                                                                        footTwotwel.setVisibility(View.VISIBLE);
                                                                                                        handler.postDelayed(new Runnable() {
                                                                                                            public void run() {
                                                                                                                footTwothirt.setVisibility(View.VISIBLE);
                                                                                                                handler.postDelayed(new Runnable() {
                                                                                                                    public void run() {
                                                                                                                        footTwofourten.setVisibility(View.VISIBLE);
                                                                                                                        handler.postDelayed(new Runnable() {
                                                                                                                            public void run() {
                                                                                                                                // The label is set in the same callback that makes
                                                                                                                                // the group visible, so the group first draws with
                                                                                                                                // its final text. Dogs read DHPPiL and every other
                                                                                                                                // type reads Anti Rabies, matching the option 2
                                                                                                                                // dialog heading for that type.
                                                                                                                                if (Pet_Type.equals("Dog")) {
                                                                                                                                    vaccinationToRabies.setText("DHPPiL");
                                                                                                                                    vaccinationGroup.setVisibility(View.VISIBLE);
                                                                                                                                } else {
                                                                                                                                    vaccinationToRabies.setText("Anti Rabies");
                                                                                                                                    vaccinationGroup.setVisibility(View.VISIBLE);
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }, 200);
                                                                                                                    }
                                                                                                                }, 200);
                                                                                                            }
                                                                                                        }, 200);
                                                                                                    }
                                                                                                }, 200);
                                                                                            }
                                                                                        }, 200);
                                                                                    }
                                                                                }, 200);
                                                                            }
                                                                        }, 200);
                                                                    }
                                                                }, 200);
                                                            }
                                                        }, 200);
                                                    }
                                                }, 200);
                                            }
                                        }, 200);
                                    }
                                }, 200);
                            }
                        }, 200);
                    }
                }, 200);
            }
        }, 10);
    }

    /**
     * Third leg, with 13 footprints instead of 14. With the same 10 ms start and 200 ms spacing,
     * footThreethirten appears at 10 + 12 × 200 = 2410 ms and rabiesGroup at 2610 ms, 200 ms
     * sooner than the other walks end.
     */
    private void walkThird() {
        handler.postDelayed(new Runnable() {
            public void run() {
                // This walk neither scrolls nor checks type until its last callback.
                footThree.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        footThreetwo.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                footThreethr.setVisibility(View.VISIBLE);
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        footThreefour.setVisibility(View.VISIBLE);
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                footThreefive.setVisibility(View.VISIBLE);
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        footThreesix.setVisibility(View.VISIBLE);
                                                        handler.postDelayed(new Runnable() {
                                                            public void run() {
                                                                footThreeseven.setVisibility(View.VISIBLE);
                                                                handler.postDelayed(new Runnable() {
                                                                    public void run() {
                                                                        footThreeeight.setVisibility(View.VISIBLE);
                                                                        handler.postDelayed(new Runnable() {
                                                                            public void run() {
                                                                                footThreenine.setVisibility(View.VISIBLE);
                                                                                handler.postDelayed(new Runnable() {
                                                                                    public void run() {
                                                                                        footThreeten.setVisibility(View.VISIBLE);
                                                                                        handler.postDelayed(new Runnable() {
                                                                                            public void run() {
                                                                                                footThreeeleven.setVisibility(View.VISIBLE);
                                                                                                handler.postDelayed(new Runnable() {
                                                                                                    public void run() {
                                                                                                        footThreetwelve.setVisibility(View.VISIBLE);
                                                                                                        handler.postDelayed(new Runnable() {
                                                                                                            public void run() {
                                                                                                                footThreethirten.setVisibility(View.VISIBLE);
                                                                                                                handler.postDelayed(new Runnable() {
                                                                                                                    public void run() {
                                                                                                                        // Dogs get the Anti Rabies label, written with a
                                                                                                                        // leading space. Every other type gets TriCat, and
                                                                                                                        // imageView4's picture is replaced with the cat
                                                                                                                        // drawable. For cats this third milestone is the
                                                                                                                        // last one shown, since their button4 tap opens the
                                                                                                                        // chat. imageView4 still opens dialog option 3,
                                                                                                                        // whose text also follows the type.
                                                                                                                        if (Pet_Type.equals("Dog")) {
                                                                                                                            rabiesToTriCat.setText(" Anti Rabies");
                                                                                                                            rabiesGroup.setVisibility(View.VISIBLE);
                                                                                                                        } else {
                                                                                                                            rabiesToTriCat.setText("TriCat");
                                                                                                                            imageView4.setImageResource(R.drawable.ic_lastcat);
                                                                                                                            rabiesGroup.setVisibility(View.VISIBLE);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }, 200);
                                                                                                            }
                                                                                                        }, 200);
                                                                                                    }
                                                                                                }, 200);
                                                                                            }
                                                                                        }, 200);
                                                                                    }
                                                                                }, 200);
                                                                            }
                                                                        }, 200);
                                                                    }
                                                                }, 200);
                                                            }
                                                        }, 200);
                                                    }
                                                }, 200);
                                            }
                                        }, 200);
                                    }
                                }, 200);
                            }
                        }, 200);
                    }
                }, 200);
            }
        }, 10);
    }

    /**
     * Fourth leg, reached only from the button4 case when Pet_Type is Dog. It scrolls to the
     * bottom once at the start and again after most footprints, so the viewport keeps following
     * the growing content. foot4, foot4thirt and foot4fourten are shown without a scroll of their
     * own, and a final scroll comes with k9Group. Timing matches walkFirst: 14 footprints, the
     * last at 2610 ms and the group at 2810 ms.
     */
    private void walkFourth() {
        // This first scroll runs at once on the tap, 10 ms before the first footprint is posted to
        // appear.
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        handler.postDelayed(new Runnable() {
            public void run() {
                // foot4 relies on the scroll made just before the chain started.
                foot4.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        foot4two.setVisibility(View.VISIBLE);
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                foot4Three.setVisibility(View.VISIBLE);
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        foot4four.setVisibility(View.VISIBLE);
                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                foot4five.setVisibility(View.VISIBLE);
                                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        foot4six.setVisibility(View.VISIBLE);
                                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                        handler.postDelayed(new Runnable() {
                                                            public void run() {
                                                                foot4seven.setVisibility(View.VISIBLE);
                                                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                                handler.postDelayed(new Runnable() {
                                                                    public void run() {
                                                                        foot4eight.setVisibility(View.VISIBLE);
                                                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                                        handler.postDelayed(new Runnable() {
                                                                            public void run() {
                                                                                foot4nine.setVisibility(View.VISIBLE);
                                                                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                                                handler.postDelayed(new Runnable() {
                                                                                    public void run() {
                                                                                        foot4ten.setVisibility(View.VISIBLE);
                                                                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                                                        handler.postDelayed(new Runnable() {
                                                                                            public void run() {
                                                                                                foot4ele.setVisibility(View.VISIBLE);
                                                                                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                                                                handler.postDelayed(new Runnable() {
                                                                                                    public void run() {
                                                                                                        foot4twel.setVisibility(View.VISIBLE);
                                                                                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                                                                        handler.postDelayed(new Runnable() {
                                                                                                            public void run() {
                                                                                                                // The last two footprints are shown without
                                                                                                                // scrolling; the scroll with k9Group 200 ms later
                                                                                                                // brings the view to the bottom again.
                                                                                                                foot4thirt.setVisibility(View.VISIBLE);
                                                                                                                handler.postDelayed(new Runnable() {
                                                                                                                    public void run() {
                                                                                                                        foot4fourten.setVisibility(View.VISIBLE);
                                                                                                                        handler.postDelayed(new Runnable() {
                                                                                                                            public void run() {
                                                                                                                                // The milestone group is followed by a scroll so
                                                                                                                                // that it is in view once it appears.
                                                                                                                                k9Group.setVisibility(View.VISIBLE);
                                                                                                                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                                                                                            }
                                                                                                                        }, 200);
                                                                                                                    }
                                                                                                                }, 200);
                                                                                                            }
                                                                                                        }, 200);
                                                                                                    }
                                                                                                }, 200);
                                                                                            }
                                                                                        }, 200);
                                                                                    }
                                                                                }, 200);
                                                                            }
                                                                        }, 200);
                                                                    }
                                                                }, 200);
                                                            }
                                                        }, 200);
                                                    }
                                                }, 200);
                                            }
                                        }, 200);
                                    }
                                }, 200);
                            }
                        }, 200);
                    }
                }, 200);
            }
        }, 10);
    }

    /**
     * Fifth leg, started from k9Btn. It scrolls at every step, and unlike the other walks it shows
     * its last footprint and whoopingGroup in the same callback. With 14 footprints from 10 ms,
     * both the last footprint and the group appear at 10 + 13 × 200 = 2610 ms, with no extra pause
     * before the milestone.
     */
    private void walkFive() {
        handler.postDelayed(new Runnable() {
            public void run() {
                // Unlike walkFourth, there is no scroll before the chain starts; the first scroll
                // comes with the first footprint.
                footFive.setVisibility(View.VISIBLE);
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        footFivetwo.setVisibility(View.VISIBLE);
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                footFivethr.setVisibility(View.VISIBLE);
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        footFivefour.setVisibility(View.VISIBLE);
                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                footFivefive.setVisibility(View.VISIBLE);
                                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        footFivesix.setVisibility(View.VISIBLE);
                                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                        handler.postDelayed(new Runnable() {
                                                            public void run() {
                                                                // Here and at footFiveten the scroll runs before the
                                                                // footprint is shown rather than after. The next
                                                                // step scrolls again in both cases.
                                                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                                footFiveseven.setVisibility(View.VISIBLE);
                                                                handler.postDelayed(new Runnable() {
                                                                    public void run() {
                                                                        footFiveeight.setVisibility(View.VISIBLE);
                                                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                                        handler.postDelayed(new Runnable() {
                                                                            public void run() {
                                                                                footFivenine.setVisibility(View.VISIBLE);
                                                                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                                                handler.postDelayed(new Runnable() {
                                                                                    public void run() {
                                                                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                                                        footFiveten.setVisibility(View.VISIBLE);
                                                                                        handler.postDelayed(new Runnable() {
                                                                                            public void run() {
                                                                                                footFiveeleven.setVisibility(View.VISIBLE);
                                                                                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                                                                handler.postDelayed(new Runnable() {
                                                                                                    public void run() {
                                                                                                        footFivetwelve.setVisibility(View.VISIBLE);
                                                                                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                                                                        handler.postDelayed(new Runnable() {
                                                                                                            public void run() {
                                                                                                                footFivethirten.setVisibility(View.VISIBLE);
                                                                                                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                                                                                handler.postDelayed(new Runnable() {
                                                                                                                    public void run() {
                                                                                                                        // The last footprint and the milestone appear
                                                                                                                        // together, and the final scroll follows both.
                                                                                                                        footFiveforteen.setVisibility(View.VISIBLE);
                                                                                                                        whoopingGroup.setVisibility(View.VISIBLE);
                                                                                                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                                                                                                    }
                                                                                                                }, 200);
                                                                                                            }
                                                                                                        }, 200);
                                                                                                    }
                                                                                                }, 200);
                                                                                            }
                                                                                        }, 200);
                                                                                    }
                                                                                }, 200);
                                                                            }
                                                                        }, 200);
                                                                    }
                                                                }, 200);
                                                            }
                                                        }, 200);
                                                    }
                                                }, 200);
                                            }
                                        }, 200);
                                    }
                                }, 200);
                            }
                        }, 200);
                    }
                }, 200);
            }
        }, 10);
    }


    /**
     * Builds and shows an information dialog for one milestone. Options 1 to 5 match the pairs
     * wired in onClick. Options 1 to 3 use dog text when Pet_Type is Dog and cat text otherwise,
     * while 4 and 5 are the same for every type. Any other option leaves the heading and content
     * as the dialog layout defines them. A new Dialog is built on every call, so each tap opens
     * its own dialog.
     */
    public void dialogKnowMore(int option) {
        // Everything runs inside one try. An exception, for example from a view id missing in the
        // dialog layout, is printed and the dialog is not shown, leaving the timeline screen as it
        // was.
        try {
            final Dialog dialogBox = new Dialog(this);
            dialogBox.setContentView(R.layout.know_more_dialogbox);
            // These three views come from the dialog's own layout, so the lookup goes through
            // dialogBox, not the activity.
            TextView agreeView = dialogBox.findViewById(R.id.agree_id);
            TextView headingView = dialogBox.findViewById(R.id.txtHeading);
            TextView contentView = dialogBox.findViewById(R.id.content_txt);
            if (option == 1) {
                // The heading stays Deworming for both types; only the body differs between dog
                // and cat.
                if (Pet_Type.equals("Dog")) {
                    headingView.setText("Deworming");
                    // Only this text goes through Html.fromHtml, so the drug names wrapped in b
                    // tags render bold. Every other body is set as a plain string, where such tags
                    // would show literally.
                    contentView.setText(Html.fromHtml("Deworming your pet will help to treat and prevent roundworms, hookworms. This will also help to maintain a pet’s health and keep them parasite-free. Initially, a puppy till the age of 6 month will have to be dewormed every month. Post 6 months they can be dewormed once in three months. Usually, two doses of <b>#Pyrantel</b> are recommended to treat and prevent roundworms and hookworms, which are most common. <b>#Praziquantel</b> is effective for removing tapeworms, which are not as easily killed by other wormers. <b>#Fenbendazole</b> is a broad spectrum parasiticide used to treat hookworms, roundworms, tapeworms, and whipworms in dogs. It is also used by veterinarians to treat other parasites like giardia parasites."));
                } else {
                    headingView.setText("Deworming");
                    contentView.setText("Deworm Several types of worms can infect cats. The four most common are roundworms, hookworms, tapeworms, and heartworms. Not only do these worms pose a danger to your cat, but some of them can also infect humans and all of them can infect other household pets, so in addition to deworming kittens, recently adopted cats, and cats with symptoms, all cat owners should discuss a regular program of parasite testing and control with their veterinarians. Knowing when to deworm a cat is as important as knowing how to deworm it.");
                }
            } else if (option == 2) {
                // The heading follows the same type split as the vaccinationToRabies label set in
                // walkSecond.
                if (Pet_Type.equals("Dog")) {
                    headingView.setText("DHPPiL");
                    contentView.setText("Puppies are given these vaccines to help build their immunity in the initial stage of life itself. These vaccines give them the strength and builds up the anti-bodies to fight against various pathogens. Initially, the pet had to vaccinate against various illnesses individually. Due to the advancements, there are different vaccine combinations available for the vets to pick from. The selection completely depends on the region where the pooch lives and its lifestyle. A DHPP vaccine or 5 in 1 vaccine protects your pooch against distemper, hepatitis, bordetella (kennel cough), parainfluenza and parvovirus. For 7 in 1 protects from two more illnesses like leptospirosis (lepto) Leptospira Canicola and Icterohaemorrhagiae Bacterin. The 9 in 1 vaccine protects against canine distemper, infectious canine hepatitis, canine adenovirus type 1 & 2, canine parainfluenza, canine parvovirus (CPV), Leptospira canicola, Leptospira grippotyphosa, Leptospira icterohaemorrhagiae, and Leptospira pomona. Any one of this vaccine is given when the pup is 8 weeks old followed by a booster shot when its 11-12 weeks old. Post that they are given a booster shot annually. ");
                } else {
                    headingView.setText("Anti Rabies");
                    contentView.setText("Anti Rabies is a common and fatal disease. All the mammals are susceptible to it. This disease is spread from animal to animal through animal bites or through their saliva . If your feline gets bitten by an unvaccinated animal then there are high chances of contracting this disease. The symptoms are difficulty in breathing, paralysis, abnormal behavior, loss of appetite etc. The rabies virus is a very severe disease, which is predominantly fatal for unvaccinated pets. To ensure your cat is never at risk for rabies, the best decision you can make is to get them vaccinated against rabies.");
                }
            } else if (option == 3) {
                // The heading follows the rabiesToTriCat label set in walkThird.
                if (Pet_Type.equals("Dog")) {
                    headingView.setText("Anti Rabies");
                    contentView.setText("Anti Rabies is a common and fatal disease. All the mammals are susceptible to it. This disease spreads from animal to animal via saliva or animal bites. If your dog gets bitten by an unvaccinated dog/animal then there are high chances of contracting this disease. The symptoms are difficulty in breathing, paralysis, abnormal behavior etc.  The first vaccine is given in the first year with its booster shot. Then, annually a shot is recommended depending the vaccine brand and strength.");
                } else {
                    headingView.setText("TriCat");
                    contentView.setText("Cats can be prevented against a few deadly viruses like feline panleucopaenia virus (FPLV), feline herpes virus (FHV) and feline calicivirus (FCV). The tri-cat vaccine will reduce the clinical signs caused by the FHV and FCV. This will help build our feline’s immunity and build a defence shield against these pathogens. This vaccine is given when the kitten is 8 weeks old, followed by a booster shot at 11 weeks of age. Post this; it’s given as a booster annually");
                }
            } else if (option == 4) {
                // Options 4 and 5 have no type check and show the same heading and body for any
                // Pet_Type.
                headingView.setText("Canine Corona");
                contentView.setText("There are two forms of Canine Coronavirus: Enteric Canine Coronavirus (CCoV) and Respiratory Canine Coronavirus (CRCoV). Vaccines that protect against Enteric Canine Coronavirus infection do not provide protection against the respiratory form of this disease. Enteric Canine Coronavirus is spread through contact with oral secretions or contact with infected feces. Coronaviruses are fairly resistant and can remain infectious for longer periods outdoors at frozen temperatures. At this time, there is no vaccine to prevent CRCoV infection or reduce the clinical disease. Canine coronavirus vaccines are available. This vaccine will only work for the CCoV type of coronavirus.");
            } else if (option == 5) {
                headingView.setText("Whooping Cough");
                contentView.setText("Whooping cough is also called as Pertusis, Veterinarians refer to it as ‘Human Bacterium’. It does not affect animals, so you need not worry if you hear your dog cough. However a dog’s cough should not be ignored. Dogs directly don’t get infected by this bacterium but indirectly they can spread the infection through their haircoat without actually being infected.");
            }

            // The Scroller and ScrollingMovementMethod let the content TextView scroll its own
            // text, so a body longer than the view's height can be read inside it. The vertical
            // scrollbar shows the position within the text.
            contentView.setScroller(new Scroller(this));
            contentView.setVerticalScrollBarEnabled(true);
            contentView.setMovementMethod(new ScrollingMovementMethod());
            // Both the heading and the agree text dismiss the dialog. Because setCancelable(false)
            // is set below, these two taps are the only way to close it: Back and touches outside
            // the dialog do nothing.
            headingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBox.dismiss();
                }
            });
            agreeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBox.dismiss();
                }
            });
            // A transparent window background lets the dialog layout's own background show without
            // the platform's default window background. The window width is then forced to the
            // full screen width while its height wraps the content.
            dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogBox.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogBox.setCancelable(false);
            // Shown last, once text, listeners and window settings are in place, so the dialog
            // first draws in its final state.
            dialogBox.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
