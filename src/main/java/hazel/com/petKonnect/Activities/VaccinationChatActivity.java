/*
 * Runs a vaccination questionnaire as a timed chat: typing-dot views appear, then after Handler
 * delays they are swapped for question bubbles, and answers come from button groups or date
 * pickers. Each step method shows its question, waits, stores its answer in the shared q fields
 * and then calls the next step, so control moves as a chain of posted runnables and listeners
 * rather than a loop. Dogs go from deworming interval and date to vaccine type, vaccine date, a
 * Lepto date for 5 IN 1 only, anti rabies and Canine Corona. Cats skip from the deworming answers
 * to anti rabies and TriCat. The last step reveals a Next button that posts the answers through
 * Retrofit and, on a successful reply, opens the sticky screen.
 */
package hazel.com.petKonnect.Activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.eyalbira.loadingdots.LoadingDots;

import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.R;
import hazel.com.petKonnect.Retrofit.ApiClient;
import hazel.com.petKonnect.Retrofit.RetrofitApi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Declares View.OnClickListener, but the chat's behaviour is driven by anonymous listeners set on
 * specific buttons and dialogs. All step methods run on the main thread, because the handler and
 * every dialog are created there.
 */
public class VaccinationChatActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built with the no-argument constructor while the activity is being created, so it binds to
     * the main looper. Every delay in the chat is posted here, which lets onDestroy clear all
     * pending steps with one call.
     */
    final Handler handler = new Handler();

    /**
     * Typing indicators, one per bubble. Each step shows its dot, then after a delay sets it GONE,
     * which frees its space, and reveals the matching question.
     */
    private LoadingDots dot0, dot1, dot2, dot3, dot4,dot4_1, dot5, dot6, dot7, dot8, dotthankyou;

    /**
     * question3, question4, question4_1 and question5 to question8 get their text in code so it
     * can include the pet name or the chosen vaccine. welcomeText, question1 and question2 keep
     * the text they already hold.
     */
    private TextView welcomeText, question1, answer2, question2, okayText, question3, question4, question4_1, question5,
            question6, question7, question8, thankyouTxt;

    /**
     * monthGroup is shown when the deworming buttons get their listeners, and vaccinationGroup
     * when the dog vaccine buttons do. After a pick, each is set INVISIBLE, which keeps its layout
     * space, rather than GONE.
     */
    private Group monthGroup, vaccinationGroup;
    /**
     * ThrMonth, SixMonth, OneYear and DewormNever answer the deworming question. FiveoneBtn,
     * SevenoneBtn, NineoneBtn and VaccNever answer the dog vaccine question. next_btn appears only
     * once the last question is answered.
     */
    private Button next_btn, ThrMonth, SixMonth, OneYear, DewormNever, FiveoneBtn, SevenoneBtn, NineoneBtn, VaccNever;

    /**
     * Today's date, refreshed before each picker is built. cmMonth holds the one-based month,
     * which is why every constructor call passes cmMonth - 1.
     */
    private int cmDay, cmMonth, cmYear;
    /**
     * Shared answer state: q1 deworming interval, q2 deworming date, q3 vaccine, q4 vaccine date,
     * q5 Lepto date, q6 anti rabies, q7 Canine Corona, q8 TriCat, q9 whooping cough. Stored dates
     * are yyyy-MM-dd, skipped dates are "" and refusals are "Never". pet_type is the "1"/"2" code
     * sent to the server, while Pet_Type is the raw intent text used for branching.
     */
    private String startDate, user_id, pet_id, pet_type, q1, q2, q3, q4, q5, q6, q7, q8, q9, Pet_Type, Pet_Name;
    /**
     * Each picker is kept in a field so that its own negative-button listener can reach it.
     * SixthAnswer and SeventhAnswer both assign K9datePickerDialog.
     */
    private DatePickerDialog datePickerDialog, CoughdatePickerDialog, K9datePickerDialog, TriCatdatePickerDialog,
            RabiesdatePickerDialog, LaptodatePickerDialog, datePickerDialog1;

    /**
     * Scrolled with fullScroll(FOCUS_DOWN) as later bubbles appear, so the newest question or
     * answer stays in view.
     */
    private NestedScrollView scrollView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacination_chat);
        // user_id, Pet_id and Pet_Name are forwarded to the save calls or the sticky screen.
        // Pet_Type only selects branches and is not forwarded.
        user_id = getIntent().getStringExtra("user_id");
        pet_id = getIntent().getStringExtra("Pet_id");
        Pet_Type = getIntent().getStringExtra("Pet_Type");
        Pet_Name = getIntent().getStringExtra("Pet_Name");
        // "1" for dogs, "2" for any other pet type
        if (Pet_Type.equals("Dog")) {
            pet_type = "1";
        } else {
            pet_type = "2";
        }
        // Every view must be bound before chatRun starts, because its posted runnables and the
        // listeners they install read these fields.
        scrollView = findViewById(R.id.scrollView);
        next_btn = findViewById(R.id.next_btn);
        dot0 = findViewById(R.id.dot0);
        welcomeText = findViewById(R.id.welcomeText);
        dot1 = findViewById(R.id.dot1);
        question1 = findViewById(R.id.question1);
        answer2 = findViewById(R.id.answer2);
        dot2 = findViewById(R.id.dot2);
        question2 = findViewById(R.id.question2);
        okayText = findViewById(R.id.okayText);
        dot3 = findViewById(R.id.dot3);
        question3 = findViewById(R.id.question3);
        dot4 = findViewById(R.id.dot4);
        question4 = findViewById(R.id.question4);
        dot4_1 = findViewById(R.id.dot4_1);
        question4_1 = findViewById(R.id.question4_1);
        dot5 = findViewById(R.id.dot5);
        question5 = findViewById(R.id.question5);
        dot6 = findViewById(R.id.dot6);
        question6 = findViewById(R.id.question6);
        dot7 = findViewById(R.id.dot7);
        question7 = findViewById(R.id.question7);
        dot8 = findViewById(R.id.dot8);
        question8 = findViewById(R.id.question8);
        dotthankyou = findViewById(R.id.dotthankyou);
        thankyouTxt = findViewById(R.id.thankyouTxt);
        monthGroup = findViewById(R.id.monthGroup);
        vaccinationGroup = findViewById(R.id.vaccinationgroup);
        ThrMonth = findViewById(R.id.thrmonthbtn);
        SixMonth = findViewById(R.id.sixmonthbtn);
        OneYear = findViewById(R.id.oneYearbtn);
        DewormNever = findViewById(R.id.DewormNever);
        FiveoneBtn = findViewById(R.id.fiveoneBtn);
        SevenoneBtn = findViewById(R.id.sevenoneBtn);
        NineoneBtn = findViewById(R.id.nineoneBtn);
        VaccNever = findViewById(R.id.VaccNever);

        // Starts the timed script. The call returns at once, and everything after that happens in
        // runnables posted to handler.
        chatRun();
        // Tapping the welcome bubble leaves the chat without saving and opens the sticky screen
        // with the same extras the save callbacks send. finish removes this activity, and
        // onDestroy then drops any step still waiting on the handler.
        welcomeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VaccinationChatActivity.this, VaccinationStickyActivity.class);
                intent.putExtra("user_id", user_id);
                intent.putExtra("Pet_id", pet_id);
                intent.putExtra("Pet_Name", Pet_Name);
                startActivity(intent);
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * The timeline is measured from this call. Both dots appear at 0 ms, the welcome replaces dot0
     * at 1000 ms and question1 replaces dot1 at 2000 ms. The deworming buttons appear at 3000 ms,
     * because the inner 1000 ms delay counts from when the outer runnable runs.
     */
    public void chatRun() {
        dot0.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dot0.setVisibility(View.GONE);
                welcomeText.setVisibility(View.VISIBLE);
            }
        }, 1000);
        // dot1 is shown right away next to dot0, so both indicators are visible during the first
        // second.
        dot1.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dot1.setVisibility(View.GONE);
                question1.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        monthGroup.setVisibility(View.VISIBLE);
                        // answer1 is looked up only when the buttons appear and stays INVISIBLE
                        // until a choice is made. The final local is captured by all four button
                        // listeners below.
                        final TextView textView = findViewById(R.id.answer1);
                        textView.setVisibility(View.INVISIBLE);
                        // The three interval buttons follow one pattern: write the label into
                        // answer1, copy it into q1, hide the buttons, show the answer and continue
                        // to the date question. SecondAnswer acts only when passed 2.
                        ThrMonth.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textView.setText("3 Months");
                                // q1 is read back from the view, so it holds exactly the label
                                // shown, for example "3 Months".
                                q1 = textView.getText().toString();
                                monthGroup.setVisibility(View.INVISIBLE);
                                textView.setVisibility(View.VISIBLE);
                                SecondAnswer(2);
                            }
                        });
                        SixMonth.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textView.setText("6 Months");
                                q1 = textView.getText().toString();
                                monthGroup.setVisibility(View.INVISIBLE);
                                textView.setVisibility(View.VISIBLE);
                                SecondAnswer(2);
                            }
                        });
                        OneYear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textView.setText("1 Year");
                                q1 = textView.getText().toString();
                                monthGroup.setVisibility(View.INVISIBLE);
                                textView.setVisibility(View.VISIBLE);
                                SecondAnswer(2);
                            }
                        });
                        // Never takes a shorter path. q1 becomes "Never", the bubble shows advice
                        // instead of the choice, q2 is set to "" because no date is asked, and the
                        // flow goes straight to ThirdAnswer.
                        DewormNever.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textView.setText("We recommend that you deworm your pet once every 6 months at least");
                                q1 = "Never";
                                monthGroup.setVisibility(View.INVISIBLE);
                                textView.setVisibility(View.VISIBLE);
                                q2 = "";
                                ThirdAnswer(3);
                            }
                        });
                    }
                }, 1000);
            }
        }, 2000);
    }

    /**
     * Asks for the last deworming date. The integer argument acts as a guard: any value other than
     * 2 makes the call do nothing. The picker appears 2000 ms after the call, 1000 ms for the dot
     * and another 1000 ms after question2 shows.
     */
    private void SecondAnswer(int i) {
        if (i == 2) {
            dot2.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dot2.setVisibility(View.GONE);
                    question2.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The picker opens on today's date. In the third month, Calendar.MONTH
                            // is 2, cmMonth becomes 3, and the constructor receives 3 - 1 = 2, the
                            // zero-based month the dialog expects.
                            Calendar cal = Calendar.getInstance();
                            cmYear = cal.get(Calendar.YEAR);
                            cmMonth = cal.get(Calendar.MONTH);
                            cmMonth = cmMonth + 1;
                            cmDay = cal.get(Calendar.DAY_OF_MONTH);
                            // Assigned to a field so that the Cancel listener below can call
                            // cancel on this dialog.
                            datePickerDialog = new DatePickerDialog(VaccinationChatActivity.this, R.style.CalanderThem, new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                    // startDate uses the picker's zero-based month without
                                    // padding. The fifth day of the third month of year Y gives
                                    // "Y-2-5", while q2 below gets "Y-03-05".
                                    startDate = year + "-" + month + "-" + dayOfMonth;
                                    // The display format takes no locale, so the month name
                                    // follows the device's default locale. The stored format uses
                                    // Locale.US, so the digits sent to the server stay the same on
                                    // every device.
                                    SimpleDateFormat serdf = new SimpleDateFormat("dd MMMM yyyy");
                                    // GregorianCalendar takes the same zero-based month the
                                    // listener receives, so no adjustment is needed here.
                                    Calendar receivedDate = new GregorianCalendar(year, month, dayOfMonth);
                                    try {
                                        answer2.setText(serdf.format(receivedDate.getTime()));
                                        if (answer2 != null) {
                                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                            q2 = df.format(receivedDate.getTime()).toString();
                                            answer2.setVisibility(View.VISIBLE);
                                            // The vaccine step starts only after a date is chosen.
                                            // Until then the dialog stays open and modal.
                                            ThirdAnswer(3);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }, cmYear, cmMonth - 1, cmDay);
                            // Cancel clears q2 and leaves the activity through onBackPressed, so
                            // the chat ends with nothing saved.
                            datePickerDialog.setButton(datePickerDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
                                        q2 = "";
                                        datePickerDialog.cancel();
                                        onBackPressed();
                                    }
                                }
                            });
                            // Capping the picker at the current moment blocks future dates, since
                            // each question asks when something was last given.
                            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                            // show throws BadTokenException if the activity's window is gone by
                            // the time this delayed runnable runs. The exception is caught here,
                            // so the chat simply stops.
                            try {
                                datePickerDialog.show();
                            } catch (WindowManager.BadTokenException e) {
                            }
                            // Applied after show. Back and taps outside the dialog no longer
                            // dismiss it, so the only ways out are picking a date or pressing
                            // Cancel.
                            datePickerDialog.setCancelable(false);
                        }
                    }, 1000);
                }
            }, 1000);
        }
    }

    /**
     * Routes by pet type after the deworming answers and acts only when passed 3. The 0 ms post
     * runs the work on the next pass of the message loop, not inside the click or date callback
     * that called this. Dogs get the vaccine-type question, cats go straight to anti rabies, and
     * any other Pet_Type matches neither branch, so no further question appears.
     */
    private void ThirdAnswer(int i) {
        if (i == 3) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // okayText is hidden before either branch runs.
                    okayText.setVisibility(View.INVISIBLE);
                    if (Pet_Type.equals("Dog")) {
                        dot3.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dot3.setVisibility(View.GONE);
                                // The question names the pet from the Pet_Name extra. If that
                                // extra is absent, string concatenation puts "null" in the text.
                                question3.setText("Which vaccination do you give " + Pet_Name + "?");
                                question3.setVisibility(View.VISIBLE);


                                // Only 100 ms separate this question from its buttons, shorter
                                // than the 1000 ms used before each date picker.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        vaccinationGroup.setVisibility(View.VISIBLE);
                                        // answer3 is shared by all four vaccine listeners and
                                        // shows either the chosen label or advice text.
                                        final TextView answer3 = findViewById(R.id.answer3);

                                        // Each vaccine button stores its label in q3 and passes
                                        // the same text to fourthAnswer. There it appears in the
                                        // question and decides whether Lepto follows, so the label
                                        // must equal "5 IN 1" exactly for that check to match.
                                        FiveoneBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                answer3.setText("5 IN 1");
                                                vaccinationGroup.setVisibility(View.INVISIBLE);
                                                answer3.setVisibility(View.VISIBLE);
                                                q3 = answer3.getText().toString();
                                                String Q3 = answer3.getText().toString();
                                                fourthAnswer(4, Q3, "Dog");
                                            }
                                        });
                                        SevenoneBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                answer3.setText("7 IN 1");
                                                vaccinationGroup.setVisibility(View.INVISIBLE);
                                                answer3.setVisibility(View.VISIBLE);
                                                q3 = answer3.getText().toString();
                                                String Q3 = answer3.getText().toString();
                                                fourthAnswer(4, Q3, "Dog");
                                            }
                                        });
                                        NineoneBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                answer3.setText("9 IN 1");
                                                vaccinationGroup.setVisibility(View.INVISIBLE);
                                                answer3.setVisibility(View.VISIBLE);
                                                q3 = answer3.getText().toString();
                                                String Q3 = answer3.getText().toString();
                                                fourthAnswer(4, Q3, "Dog");
                                            }
                                        });
                                        // Never skips both the vaccine date and the Lepto
                                        // question. q4 and q5 stay null until fifthAnswer turns
                                        // them into empty strings.
                                        VaccNever.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                answer3.setText("We recommend that you vaccinate your pet every year...");
                                                vaccinationGroup.setVisibility(View.INVISIBLE);
                                                answer3.setVisibility(View.VISIBLE);
                                                q3 = "Never";
                                                fifthAnswer(5, "Dog");
                                            }

                                        });
                                    }
                                }, 100);
                            }
                        }, 1000);
                    } else if (Pet_Type.equals("Cat")) {
                        // Cats get no vaccine-type question, and q3 is never set on this path. The
                        // cat save sends only q1, q2, q6 and q8.
                        fifthAnswer(5, "Cat");

                    }
                }
            }, 0);
        }
    }

    /**
     * Asks when the chosen dog vaccine was last given and acts only when i is 4. option is the
     * vaccine label from ThirdAnswer.
     */
    private void fourthAnswer(int i, String option, String petType) {
        if (i == 4) {
            dot4.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dot4.setVisibility(View.GONE);
                    // With option "7 IN 1" the bubble reads "When was the last 7 IN 1 given?".
                    question4.setText("When was the last " + option + " given?");
                    question4.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final TextView answer4 = findViewById(R.id.answer4);
                            Calendar cal = Calendar.getInstance();
                            cmYear = cal.get(Calendar.YEAR);
                            cmMonth = cal.get(Calendar.MONTH);
                            cmMonth = cmMonth + 1;
                            cmDay = cal.get(Calendar.DAY_OF_MONTH);
                            // Uses the same picker setup as the deworming date: it opens on today,
                            // the month is converted back to zero-based, and future dates are
                            // blocked.
                            datePickerDialog1 = new DatePickerDialog(VaccinationChatActivity.this, R.style.CalanderThem, new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                    startDate = year + "-" + month + "-" + dayOfMonth;
                                    SimpleDateFormat serdf = new SimpleDateFormat("dd MMMM yyyy");
                                    Calendar receivedDate = new GregorianCalendar(year, month, dayOfMonth);
                                    try {
                                        answer4.setText(serdf.format(receivedDate.getTime()));
                                        if (answer4 != null) {
                                            answer4.setVisibility(View.VISIBLE);
                                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                            q4 = df.format(receivedDate.getTime()).toString();
                                            // A 200 ms pause lets the answer bubble show before
                                            // the next step's dot appears.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Only the 5 in 1 vaccine is followed by a separate Lepto question
                                                    if (option.equals("5 IN 1")) {
                                                        LeptoAnswer(4, "");
                                                    } else {
                                                        // For 7 IN 1 and 9 IN 1 no Lepto date is asked, so
                                                        // q5 is recorded as an empty string before moving
                                                        // on.
                                                        q5 = "";
                                                        fifthAnswer(5, "Dog");
                                                    }
                                                }
                                            }, 200);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }, cmYear, cmMonth - 1, cmDay);
                            // Cancel clears q4 and exits the activity, the same way the deworming
                            // picker does.
                            datePickerDialog1.setButton(datePickerDialog1.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
                                        q4 = "";
                                        datePickerDialog1.cancel();
                                        onBackPressed();
                                    }
                                }
                            });
                            datePickerDialog1.getDatePicker().setMaxDate(System.currentTimeMillis());
                            datePickerDialog1.show();
                            datePickerDialog1.setCancelable(false);
                        }
                    }, 1000);
                }
            }, 1000);
        }
    }

    /**
     * Extra dog question, reached only for 5 IN 1. It uses the same guard value, 4, as
     * fourthAnswer. The Lepto answer goes into q5, and both a picked date and Never continue to
     * fifthAnswer.
     */
    private void LeptoAnswer(int i, String Pet_type) {
        if (i == 4) {
            dot4_1.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dot4_1.setVisibility(View.GONE);
                    question4_1.setText("When was the last Lepto given");
                    question4_1.setVisibility(View.VISIBLE);
                    try {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final TextView answer4_1 = findViewById(R.id.answer4_1);


                                Calendar cal = Calendar.getInstance();
                                cmYear = cal.get(Calendar.YEAR);
                                cmMonth = cal.get(Calendar.MONTH);
                                cmMonth = cmMonth + 1;
                                cmDay = cal.get(Calendar.DAY_OF_MONTH);
                                LaptodatePickerDialog = new DatePickerDialog(VaccinationChatActivity.this, R.style.CalanderThem, new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                        startDate = year + "-" + month + "-" + dayOfMonth;
                                        SimpleDateFormat serdf = new SimpleDateFormat("dd MMMM yyyy");
                                        Calendar receivedDate = new GregorianCalendar(year, month, dayOfMonth);
                                        try {
                                            answer4_1.setText(serdf.format(receivedDate.getTime()));
                                            // Passes only when the formatted date is non-empty;
                                            // the Lepto date then goes into q5 and the rabies step
                                            // follows 300 ms later.
                                            if (!answer4_1.getText().toString().equals("")) {
                                                answer4_1.setVisibility(View.VISIBLE);
                                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                                // Stored as yyyy-MM-dd with Locale.US, like every
                                                // other saved date.
                                                q5 = df.format(receivedDate.getTime()).toString();
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        fifthAnswer(5, "Dog");
                                                    }
                                                }, 300);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }, cmYear, cmMonth - 1, cmDay);


                                // Here the negative button reads Never instead of Cancel. It
                                // records "Never" in q5, shows advice and continues the chat
                                // rather than leaving the activity. Dialog buttons dismiss the
                                // dialog after their listener runs, so no explicit cancel is
                                // needed.
                                LaptodatePickerDialog.setButton(LaptodatePickerDialog.BUTTON_NEGATIVE, "Never", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
                                            q5 = "Never";
                                            answer4_1.setText("We recommend that you vaccinate your pet against Lepto every year...");
                                            answer4_1.setVisibility(View.VISIBLE);
                                            fifthAnswer(5, "Dog");
                                        }
                                    }
                                });
                                LaptodatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                                LaptodatePickerDialog.show();
                                LaptodatePickerDialog.setCancelable(false);
                            }
                        }, 1000);


                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }


    /**
     * Asks for the last anti rabies date for both pets and acts only when i is 5. After the
     * answer, the branch is chosen from the Pet_Type field: dogs continue to Canine Corona and
     * cats to TriCat.
     */
    private void fifthAnswer(int i, String forPet) {
        if (i == 5) {
            dot5.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dot5.setVisibility(View.GONE);
                    question5.setText("When was the last Anti Rabies given?");
                    question5.setVisibility(View.VISIBLE);
                    // Brings the new question into view. Each later step scrolls again after
                    // showing a bubble.
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final TextView answer5 = findViewById(R.id.answer5);

                            Calendar cal = Calendar.getInstance();
                            cmYear = cal.get(Calendar.YEAR);
                            cmMonth = cal.get(Calendar.MONTH);
                            cmMonth = cmMonth + 1;
                            cmDay = cal.get(Calendar.DAY_OF_MONTH);
                            // Same picker rules as the earlier steps: it opens on today, blocks
                            // future dates, and closes only when a date or Never is chosen.
                            RabiesdatePickerDialog = new DatePickerDialog(VaccinationChatActivity.this, R.style.CalanderThem, new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                    startDate = year + "-" + month + "-" + dayOfMonth;
                                    SimpleDateFormat serdf = new SimpleDateFormat("dd MMMM yyyy");
                                    Calendar receivedDate = new GregorianCalendar(year, month, dayOfMonth);
                                    try {
                                        answer5.setText(serdf.format(receivedDate.getTime()));
                                        answer5.setVisibility(View.VISIBLE);
                                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                        // q4 and q5 are null when a path skipped them: for cats,
                                        // or for a dog whose vaccine answer was Never. Setting
                                        // them to "" here means the dog save gets empty strings
                                        // rather than null for those fields.
                                        if (q4 == null)
                                            q4 = "";
                                        if (q5 == null)
                                            q5 = "";
                                        q6 = df.format(receivedDate.getTime()).toString();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A 300 ms pause separates the rabies answer from
                                                // the next pet-specific question.
                                                if (Pet_Type.equals("Dog")) {
                                                    SixthAnswer(6, "");
                                                } else if (Pet_Type.equals("Cat")) {
                                                    EightAnswer(8, "");
                                                }
                                            }
                                        }, 300);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }, cmYear, cmMonth - 1, cmDay);

                            // Never records q6 = "Never" and takes the same pet branch as a picked
                            // date, but without the 300 ms pause. cancel closes the dialog before
                            // the next step starts.
                            RabiesdatePickerDialog.setButton(RabiesdatePickerDialog.BUTTON_NEGATIVE, "Never", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
                                        answer5.setText("We recommend that you vaccinate your pet against anti rabies every year...");
                                        answer5.setVisibility(View.VISIBLE);
                                        if (q4 == null)
                                            q4 = "";
                                        if (q5 == null) {
                                            q5 = "";
                                        }
                                        q6 = "Never";
                                        RabiesdatePickerDialog.cancel();
                                        if (Pet_Type.equals("Dog")) {
                                            SixthAnswer(6, "");

                                        } else if (Pet_Type.equals("Cat")) {
                                            EightAnswer(8, "");
                                        }
                                    }
                                }
                            });
                            RabiesdatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                            RabiesdatePickerDialog.show();
                            RabiesdatePickerDialog.setCancelable(false);
                        }
                    }, 1000);
                }
            }, 1000);
        }
    }

    /**
     * Final dog question, Canine Corona, which acts only when i is 6. Either answer leads to the
     * thank-you dot 200 ms later and, 2000 ms after that, to the thank-you text and the Next
     * button that sends the dog answers.
     */
    private void SixthAnswer(int i, String forPet) {
        if (i == 6) {
            dot6.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dot6.setVisibility(View.GONE);
                    question6.setText("When was the last Canine Corona given?");
                    question6.setVisibility(View.VISIBLE);
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final TextView answer6 = findViewById(R.id.answer6);


                            Calendar cal = Calendar.getInstance();
                            cmYear = cal.get(Calendar.YEAR);
                            cmMonth = cal.get(Calendar.MONTH);
                            cmMonth = cmMonth + 1;
                            cmDay = cal.get(Calendar.DAY_OF_MONTH);
                            K9datePickerDialog = new DatePickerDialog(VaccinationChatActivity.this, R.style.CalanderThem, new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                    startDate = year + "-" + month + "-" + dayOfMonth;
                                    // From this step on, dates are displayed as dd-MMMM-yyyy with
                                    // hyphens, unlike the spaced format of earlier answers. Only
                                    // the display differs; the stored value stays yyyy-MM-dd.
                                    SimpleDateFormat serdf = new SimpleDateFormat("dd-MMMM-yyyy");
                                    Calendar receivedDate = new GregorianCalendar(year, month, dayOfMonth);
                                    try {
                                        answer6.setText(serdf.format(receivedDate.getTime()));
                                        if (answer6 != null) {
                                            answer6.setVisibility(View.VISIBLE);
                                            scrollView.fullScroll(View.FOCUS_DOWN);
                                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                            q7 = df.format(receivedDate.getTime()).toString();
                                            // Thank-you sequence: the dot appears 200 ms after the
                                            // answer, and the text and Next button appear 2000 ms
                                            // after that.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dotthankyou.setVisibility(View.VISIBLE);
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dotthankyou.setVisibility(View.GONE);
                                                            thankyouTxt.setText("Thank you..");
                                                            thankyouTxt.setVisibility(View.VISIBLE);
                                                            scrollView.fullScroll(View.FOCUS_DOWN);
                                                            next_btn.setVisibility(View.VISIBLE);
                                                            // The listener reads the q fields when it is tapped,
                                                            // not when it is set, so it sends whatever they hold
                                                            // at that moment. A later setOnClickListener call on
                                                            // next_btn replaces this one.
                                                            next_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // Sends q1 to q7 in order after the pet id, type
                                                                    // code and user id. On the Never vaccine path, q3 is
                                                                    // "Never" and q4 and q5 are empty. On the Never
                                                                    // deworming path, q1 is "Never" and q2 is empty.
                                                                    savedogquiz(pet_id, pet_type, user_id, q1, q2, q3, q4, q5, q6, q7);
                                                                }
                                                            });


                                                        }
                                                    }, 2000);
                                                }
                                            }, 200);

                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }, cmYear, cmMonth - 1, cmDay);
                            // Never stores "Never" in q7 and then runs exactly the same thank-you
                            // and Next sequence as a picked date.
                            K9datePickerDialog.setButton(K9datePickerDialog.BUTTON_NEGATIVE, "Never", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
                                        answer6.setText("We recommend that you vaccinate your pet against Canine Corona every year.");
                                        answer6.setVisibility(View.VISIBLE);
                                        scrollView.fullScroll(View.FOCUS_DOWN);
                                        q7 = "Never";
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dotthankyou.setVisibility(View.VISIBLE);
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dotthankyou.setVisibility(View.GONE);
                                                        thankyouTxt.setText("Thank you..");
                                                        thankyouTxt.setVisibility(View.VISIBLE);
                                                        scrollView.fullScroll(View.FOCUS_DOWN);
                                                        next_btn.setVisibility(View.VISIBLE);
                                                        next_btn.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                savedogquiz(pet_id, pet_type, user_id, q1, q2, q3, q4, q5, q6, q7);
                                                            }
                                                        });


                                                    }
                                                }, 2000);
                                            }
                                        }, 200);


                                    }
                                }
                            });
                            K9datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                            K9datePickerDialog.show();
                            K9datePickerDialog.setCancelable(false);
                        }
                    }, 1000);
                }
            }, 1000);
        }
    }

    /**
     * Whooping cough question, which acts only when i is 7. It is built like SixthAnswer, stores
     * its date or "Never" in q9, and reuses the K9datePickerDialog field.
     */
    private void SeventhAnswer(int i, String forPet) {
        if (i == 7) {
            dot7.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dot7.setVisibility(View.GONE);
                    question7.setText("When was the last Whopping cough given?");
                    question7.setVisibility(View.VISIBLE);
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final TextView answer7 = findViewById(R.id.answer7);
                            Calendar cal = Calendar.getInstance();
                            cmYear = cal.get(Calendar.YEAR);
                            cmMonth = cal.get(Calendar.MONTH);
                            cmMonth = cmMonth + 1;
                            cmDay = cal.get(Calendar.DAY_OF_MONTH);
                            K9datePickerDialog = new DatePickerDialog(VaccinationChatActivity.this, R.style.CalanderThem, new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                    startDate = year + "-" + month + "-" + dayOfMonth;
                                    SimpleDateFormat serdf = new SimpleDateFormat("dd-MMMM-yyyy");
                                    Calendar receivedDate = new GregorianCalendar(year, month, dayOfMonth);
                                    try {
                                        answer7.setText(serdf.format(receivedDate.getTime()));
                                        if (answer7 != null) {
                                            answer7.setVisibility(View.VISIBLE);
                                            scrollView.fullScroll(View.FOCUS_DOWN);
                                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                            q9 = df.format(receivedDate.getTime()).toString();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dotthankyou.setVisibility(View.VISIBLE);
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dotthankyou.setVisibility(View.GONE);
                                                            thankyouTxt.setText("Thank you..");
                                                            thankyouTxt.setVisibility(View.VISIBLE);
                                                            scrollView.fullScroll(View.FOCUS_DOWN);
                                                            next_btn.setVisibility(View.VISIBLE);
                                                            // Same Next wiring as in SixthAnswer, sending q1 to
                                                            // q7 through savedogquiz.
                                                            next_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    savedogquiz(pet_id, pet_type, user_id, q1, q2, q3, q4, q5, q6, q7);
                                                                }
                                                            });


                                                        }
                                                    }, 2000);
                                                }
                                            }, 200);

                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }, cmYear, cmMonth - 1, cmDay);
                            // Never stores "Never" in q9 and runs the same thank-you sequence as a
                            // picked date.
                            K9datePickerDialog.setButton(K9datePickerDialog.BUTTON_NEGATIVE, "Never", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
                                        answer7.setText("We recommend that you vaccinate your pet against whopping cough every year.");
                                        answer7.setVisibility(View.VISIBLE);
                                        scrollView.fullScroll(View.FOCUS_DOWN);
                                        q9 = "Never";
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dotthankyou.setVisibility(View.VISIBLE);
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dotthankyou.setVisibility(View.GONE);
                                                        thankyouTxt.setText("Thank you..");
                                                        thankyouTxt.setVisibility(View.VISIBLE);
                                                        scrollView.fullScroll(View.FOCUS_DOWN);
                                                        next_btn.setVisibility(View.VISIBLE);
                                                        next_btn.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                savedogquiz(pet_id, pet_type, user_id, q1, q2, q3, q4, q5, q6, q7);
                                                            }
                                                        });


                                                    }
                                                }, 2000);
                                            }
                                        }, 200);
                                    }
                                }
                            });
                            K9datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                            K9datePickerDialog.show();
                            K9datePickerDialog.setCancelable(false);
                        }
                    }, 1000);
                }
            }, 1000);
        }
    }

    /**
     * Final cat question, TriCat, which acts only when i is 8. It stores the date or "Never" in
     * q8, then shows the thank-you bubble and a Next button wired to savecatquiz.
     */
    private void EightAnswer(int i, String forPet) {
        if (i == 8) {
            dot8.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dot8.setVisibility(View.GONE);
                    question8.setText("When was the last TriCat given?");
                    question8.setVisibility(View.VISIBLE);
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final TextView answer8 = findViewById(R.id.answer8);
                            // answer8 is made visible before the picker opens, while the other
                            // steps reveal their answer only after a choice. Until a date or Never
                            // is picked, it shows whatever text it already holds.
                            answer8.setVisibility(View.VISIBLE);
                            Calendar cal = Calendar.getInstance();
                            cmYear = cal.get(Calendar.YEAR);
                            cmMonth = cal.get(Calendar.MONTH);
                            cmMonth = cmMonth + 1;
                            cmDay = cal.get(Calendar.DAY_OF_MONTH);
                            TriCatdatePickerDialog = new DatePickerDialog(VaccinationChatActivity.this, R.style.CalanderThem, new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                    startDate = year + "-" + month + "-" + dayOfMonth;
                                    SimpleDateFormat serdf = new SimpleDateFormat("dd-MMMM-yyyy");
                                    Calendar receivedDate = new GregorianCalendar(year, month, dayOfMonth);
                                    try {
                                        answer8.setText(serdf.format(receivedDate.getTime()));
                                        if (answer8 != null) {
                                            answer8.setVisibility(View.VISIBLE);
                                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                            q8 = df.format(receivedDate.getTime()).toString();
                                            scrollView.fullScroll(View.FOCUS_DOWN);
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dotthankyou.setVisibility(View.VISIBLE);
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dotthankyou.setVisibility(View.GONE);
                                                            thankyouTxt.setText("Thank you..");
                                                            thankyouTxt.setVisibility(View.VISIBLE);
                                                            scrollView.fullScroll(View.FOCUS_DOWN);
                                                            next_btn.setVisibility(View.VISIBLE);
                                                            next_btn.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // Cats send four answers: deworming interval,
                                                                    // deworming date, anti rabies and TriCat.
                                                                    savecatquiz(pet_id, pet_type, user_id, q1, q2, q6, q8);
                                                                }
                                                            });


                                                        }
                                                    }, 2000);
                                                }
                                            }, 300);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }, cmYear, cmMonth - 1, cmDay);
                            // Never sets q8 to "Never" and uses the same 300 ms and 2000 ms timing
                            // as a picked date. Unlike the date branch, it does not scroll the
                            // view.
                            TriCatdatePickerDialog.setButton(TriCatdatePickerDialog.BUTTON_NEGATIVE, "Never", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
                                        answer8.setText("We recommend that you vaccinate your pet against TriCate every year...");
                                        answer8.setVisibility(View.VISIBLE);
                                        q8 = "Never";

                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dotthankyou.setVisibility(View.VISIBLE);
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dotthankyou.setVisibility(View.GONE);
                                                        thankyouTxt.setText("Thank you..");
                                                        thankyouTxt.setVisibility(View.VISIBLE);
                                                        next_btn.setVisibility(View.VISIBLE);
                                                        next_btn.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                savecatquiz(pet_id, pet_type, user_id, q1, q2, q6, q8);
                                                                handler.postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                    }
                                                                }, 2000);
                                                            }
                                                        });


                                                    }
                                                }, 2000);
                                            }
                                        }, 300);

                                    }
                                }
                            });
                            TriCatdatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                            TriCatdatePickerDialog.show();
                            TriCatdatePickerDialog.setCancelable(false);
                        }
                    }, 1000);
                }
            }, 1000);
        }
    }

    /**
     * Posts the dog answers asynchronously. Retrofit delivers the callbacks on the main thread, so
     * they can start an activity or show a toast directly. Only a reply that reports success moves
     * on to the sticky screen; otherwise a toast is shown and Next stays for another try.
     */
    private void savedogquiz(String pet_id, String pet_type, final String user_id, String q1, String q2, String q3,
                             String q4, String q5, String q6, String q7) {
        // create builds a proxy for the RetrofitApi interface, and enqueue sends the request in
        // the background and returns at once. Tapping Next again sends another request with the
        // same values.
        ApiClient.getLiveClient().create(RetrofitApi.class).saveDogQuiz(pet_id, pet_type, user_id, q1, q2, q3, q4, q5
                , q6, q7).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // The checks run in order, so the body is only dereferenced when present. An HTTP
                // error status, an empty body or a body whose getSuccess is false all count as
                // failure.
                if (!response.isSuccessful() || response.body() == null || !response.body().getSuccess()) {
                    Toast.makeText(VaccinationChatActivity.this, "Could not save your answers", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same extras as the welcome shortcut. finish stops Back from returning to a
                // completed chat.
                Intent intent = new Intent(VaccinationChatActivity.this, VaccinationStickyActivity.class);
                intent.putExtra("user_id", user_id);
                intent.putExtra("Pet_id", pet_id);
                intent.putExtra("Pet_Name", Pet_Name);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // Transport failures, such as no connection, land here and show the throwable's
                // own message.
                Toast.makeText(VaccinationChatActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Cat counterpart of savedogquiz. It uses the same client, success checks and navigation, but
     * the request carries only q1, q2, q6 and q8.
     */
    private void savecatquiz(String pet_id, String pet_type, final String user_id, String q1, String q2, String q6, String q8) {
        ApiClient.getLiveClient().create(RetrofitApi.class).saveCatQuiz(pet_id, pet_type, user_id, q1, q2, q6, q8).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (!response.isSuccessful() || response.body() == null || !response.body().getSuccess()) {
                    Toast.makeText(VaccinationChatActivity.this, "Could not save your answers", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(VaccinationChatActivity.this, VaccinationStickyActivity.class);
                intent.putExtra("user_id", user_id);
                intent.putExtra("Pet_id", pet_id);
                intent.putExtra("Pet_Name", Pet_Name);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                Toast.makeText(VaccinationChatActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Both Cancel buttons call this directly, so cancelling a required date ends the chat. finish
     * is called after the superclass handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Drops the chat steps still pending on the handler, so that none shows a dialog for the
     * finished activity after Back or a tap on the welcome line.
     */
    @Override
    protected void onDestroy() {
        // A null token matches every entry on this handler's queue, including runnables that
        // nested steps posted later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
