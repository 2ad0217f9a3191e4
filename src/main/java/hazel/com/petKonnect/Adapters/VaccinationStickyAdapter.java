/*
 * Shows each pet vaccination reminder as a card in a RecyclerView. It picks which labels, icon and
 * button a card shows from the reminder's done, due, overdue and never flags. Tapping the
 * last-date text or the given button opens a date picker limited to today or earlier, sends the
 * picked date to the ItemClickListener as yyyy-MM-dd, and redraws that card locally as done.
 * Tapping the title opens a non-cancelable info dialog whose text is chosen by vaccine title and
 * pet type. The adapter holds the reminder list, the context and the listener; the date dialog and
 * the latest picked values are adapter-wide fields that each tap overwrites.
 */
package hazel.com.petKonnect.Adapters;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hazel.com.petKonnect.Activities.VaccinationStickyActivity;
import hazel.com.petKonnect.Interface.ItemClickListener;
import hazel.com.petKonnect.Models.Reminder;
import hazel.com.petKonnect.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Binds one Reminder.VaccinationReminder per row. The row count and order follow the list given to
 * the constructor, which is kept by reference, not copied, so changes to that list show after the
 * adapter is notified.
 */
public class VaccinationStickyAdapter extends RecyclerView.Adapter<VaccinationStickyAdapter.ViewHolder>
{
    private ArrayList<Reminder.VaccinationReminder> UserPetList;
    Context context;
    ItemClickListener listner;
    /**
     * One dialog field serves both date pickers on every row; each tap builds a new dialog and
     * replaces the previous reference.
     */
    DatePickerDialog datePickerDialog;
    /**
     * Scratch values written by the click handlers, holding only the most recent tap across all
     * rows; the listener calls below send their own local date string, not the startDate field.
     */
    String startDate, txt_Title, pet_Type;

    /**
     * Replaces the listener given to the constructor; later date picks from any row go to the new
     * one.
     */
    public void setItemClick(ItemClickListener listner)
    {
        this.listner = listner;
    }

    /**
     * The activity argument is stored as the ItemClickListener, so it receives every picked
     * vaccination date unless setItemClick replaces it.
     */
    public VaccinationStickyAdapter(ArrayList<Reminder.VaccinationReminder> list, Context context, VaccinationStickyActivity listner)
    {
        this.UserPetList = list;
        this.context = context;
        this.listner = listner;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout params resolve.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sticky_content_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position)
    {
        // The finals captured below are what this row's click handlers later send, so each row
        // reports the reminder bound at this position when it was bound.
        final Reminder.VaccinationReminder userPet = UserPetList.get(position);
        holder.title.setText(userPet.getTitle());
        holder.sentence_txt.setText(userPet.getQuestion());
        holder.onLastDueDate.setText(userPet.getTour_quiz_answer());
        holder.nextDueDate.setText(userPet.getNext_vaccination());

        final String pet_id = userPet.getPet_id();
        final String user_id = userPet.getUser_id();
        // The id is turned into a String with String.valueOf so all three ids reach the listener
        // as text.
        final String answer_id = String.valueOf(userPet.getAnswer_id());
        final Boolean done = userPet.isDone();
        final Boolean due = userPet.isDue();
        final Boolean overdue = userPet.isOverdue();
        final Boolean never = userPet.isNever();


        // Branches are tested in order and the first match wins. With done true, due true and
        // overdue false, the first test fails on due and the row is drawn as due. With never true
        // and due true, overdue false, the due branch also wins before never is checked.
        if (done.equals(true) && overdue.equals(false) && due.equals(false))
        {
            holder.given_btn.setVisibility(View.GONE);
            holder.last_date_txt.setVisibility(View.VISIBLE);
            holder.onLastDueDate.setVisibility(View.VISIBLE);
            holder.imgDone.setVisibility(View.VISIBLE);
            holder.imgDone.setImageResource(R.drawable.done);
            // Done rows show the question title, while the due, never and overdue rows show the
            // essential text instead.
            holder.sentence_txt.setText(userPet.getQuestion_title());
            holder.sentence_txt.setVisibility(View.VISIBLE);
            holder.nextDueDate.setVisibility(View.VISIBLE);
            holder.next_due_date_txt.setVisibility(View.VISIBLE);

        } else if (due.equals(true) && overdue.equals(false))
        {
            holder.imgDone.setImageResource(R.drawable.due);
            holder.given_btn.setVisibility(View.VISIBLE);
            holder.last_date_txt.setVisibility(View.VISIBLE);
            holder.onLastDueDate.setVisibility(View.VISIBLE);
            holder.imgDone.setVisibility(View.VISIBLE);
            holder.sentence_txt.setText(userPet.getEssential_text());
            holder.sentence_txt.setVisibility(View.VISIBLE);
            holder.nextDueDate.setVisibility(View.VISIBLE);
            holder.next_due_date_txt.setVisibility(View.VISIBLE);

        } else if (never.equals(true))
        {
            // A never-given row hides the last-date value, the icon and both next-due views and
            // offers only the given button. last_date_txt is not set here, so it keeps whatever
            // visibility the recycled holder last had.
            holder.sentence_txt.setText(userPet.getEssential_text());
            holder.sentence_txt.setVisibility(View.VISIBLE);
            holder.given_btn.setVisibility(View.VISIBLE);
            holder.onLastDueDate.setVisibility(View.GONE);
            holder.imgDone.setVisibility(View.GONE);
            holder.nextDueDate.setVisibility(View.GONE);
            holder.next_due_date_txt.setVisibility(View.GONE);

        } else if (overdue.equals(true) && done.equals(false) && due.equals(false))
        {
            holder.imgDone.setImageResource(R.drawable.overdue);
            holder.given_btn.setVisibility(View.VISIBLE);
            holder.last_date_txt.setVisibility(View.VISIBLE);
            holder.onLastDueDate.setVisibility(View.VISIBLE);
            holder.imgDone.setVisibility(View.VISIBLE);
            holder.sentence_txt.setText(userPet.getEssential_text());
            holder.sentence_txt.setVisibility(View.VISIBLE);
            holder.nextDueDate.setVisibility(View.VISIBLE);
            holder.next_due_date_txt.setVisibility(View.VISIBLE);

        }

        // When none of the four cases matches, every view keeps the visibility the recycled holder
        // was left with. A tap on the last-date value lets the user pick a new given date for a
        // row that already shows one.
        holder.onLastDueDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                Calendar cal = Calendar.getInstance();
                final int year = cal.get(Calendar.YEAR);
                // The month is made one-based here and turned back with month - 1 when passed to
                // the dialog, so the picker opens on today.
                final int month = (cal.get(Calendar.MONTH)) + 1;
                final int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);


                datePickerDialog = new DatePickerDialog(context, R.style.CalanderThem, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int m, int dayOfMonth)
                    {
                        // m is the picker's zero-based month, so for year Y, the third month and
                        // day 5 this field becomes "Y-2-5", unpadded and one month behind.
                        startDate = year + "-" + m + "-" + dayOfMonth;

                        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
                        // GregorianCalendar takes the same zero-based month the picker reports, so
                        // m needs no adjustment here; "dd MMM yyyy" then gives text such as "05
                        // Mar Y" in the default locale.
                        Calendar calendar = new GregorianCalendar(year, m, dayOfMonth);
                        String date = format.format(calendar.getTime());

                        try
                        {
                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            // This local shadows the field and holds the padded form sent on,
                            // "Y-03-05" for the example above, fixed to Locale.US so the digits
                            // stay Western.
                            String startDate = dateFormat.format(calendar.getTime());

                            // The listener is called before the views change, so if it throws, the
                            // catch below leaves the card as it was.
                            listner.onItemClick(userPet, pet_id, user_id, answer_id, startDate);

                            holder.nextDueDate.setText(date);
                            holder.nextDueDate.setVisibility(View.VISIBLE);
                            holder.next_due_date_txt.setVisibility(View.VISIBLE);
                            holder.given_btn.setVisibility(View.GONE);
                            holder.onLastDueDate.setText(date);
                            holder.onLastDueDate.setVisibility(View.VISIBLE);
                            holder.sentence_txt.setText(userPet.getQuestion_title());
                            holder.sentence_txt.setVisibility(View.VISIBLE);
                            holder.imgDone.setImageResource(R.drawable.done);
                            holder.imgDone.setVisibility(View.VISIBLE);

                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }


                    }
                }, year, month - 1, dayOfMonth);


                // The negative button gets a listener that does nothing, so pressing it only
                // closes the dialog with no date sent.
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                });

                // Limits the picker to today or earlier, so a given date can never be in the
                // future.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                // Back or an outside tap also closes the dialog with no date sent.
                datePickerDialog.setCancelable(true);

            }
        });


        holder.title.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The title is read from the shown text and compared exactly and case-sensitively
                // with the known vaccine names.
                txt_Title = holder.title.getText().toString();
                pet_Type = userPet.getPet_type();

                if (txt_Title.equals("Deworming"))
                {
                    dialogKnowMore(1, txt_Title, pet_Type);
                } else if (txt_Title.equals("DHPPiL"))
                {
                    dialogKnowMore(2, txt_Title, pet_Type);
                } else if (txt_Title.equals("Anti Rabies"))
                {
                    dialogKnowMore(3, txt_Title, pet_Type);
                } else if (txt_Title.equals("TriCat"))
                {
                    // TriCat shares number 3 with Anti Rabies; the dialog's text is chosen from
                    // the title passed alongside the number. Any title not listed here opens no
                    // dialog.
                    dialogKnowMore(3, txt_Title, pet_Type);
                } else if (txt_Title.equals("Canine Corona"))
                {
                    dialogKnowMore(4, txt_Title, pet_Type);
                }

            }
        });


        // Same picker as the last-date tap, used for a row that is due, overdue or never given; it
        // differs only in updating the card before calling the listener.
        holder.given_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                Calendar cal = Calendar.getInstance();
                final int year = cal.get(Calendar.YEAR);
                final int month = (cal.get(Calendar.MONTH)) + 1;
                final int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);


                datePickerDialog = new DatePickerDialog(context, R.style.CalanderThem, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int m, int dayOfMonth)
                    {
                        startDate = year + "-" + m + "-" + dayOfMonth;

                        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
                        Calendar calendar = new GregorianCalendar(year, m, dayOfMonth);
                        String date = format.format(calendar.getTime());

                        try
                        {
                            // Views are changed before the listener call, so the card shows done
                            // even if the listener then throws.
                            holder.nextDueDate.setText(date);
                            holder.nextDueDate.setVisibility(View.VISIBLE);
                            holder.next_due_date_txt.setVisibility(View.VISIBLE);
                            holder.given_btn.setVisibility(View.GONE);
                            holder.onLastDueDate.setText(date);
                            holder.onLastDueDate.setVisibility(View.VISIBLE);
                            holder.sentence_txt.setText(userPet.getQuestion_title());
                            holder.sentence_txt.setVisibility(View.VISIBLE);
                            holder.imgDone.setImageResource(R.drawable.done);
                            holder.imgDone.setVisibility(View.VISIBLE);

                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            // Same Locale.US yyyy-MM-dd form as the last-date handler, so the
                            // listener gets one date format from both paths.
                            String startDate = dateFormat.format(calendar.getTime());

                            listner.onItemClick(userPet, pet_id, user_id, answer_id, startDate);


                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }


                    }
                }, year, month - 1, dayOfMonth);


                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                });

                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                datePickerDialog.setCancelable(true);

            }
        });
    }

    /**
     * Builds and shows an info dialog for one vaccine. Header and content are chosen from title,
     * and for Deworming also from petType; the two close controls and the non-cancelable setting
     * leave the user only explicit ways out.
     */
    public void dialogKnowMore(int dialogNo, String title, String petType)
    {
        try
        {

            final Dialog dialogBox = new Dialog(context);
            dialogBox.setContentView(R.layout.know_more_dialogbox);

            TextView agree = (TextView) dialogBox.findViewById(R.id.agree_id);
            TextView txt_Header = dialogBox.findViewById(R.id.txtHeading);
            TextView txt_Content = dialogBox.findViewById(R.id.content_txt);

            // A title matching no branch leaves the header and content with the layout's own text.
            if (title.equals("Deworming"))
            {
                // petType must be non-null for Deworming; a null throws NullPointerException,
                // which the catch prints, and no dialog is shown. Only the exact value "Dog" gets
                // the dog text; every other pet type gets the cat text.
                if (petType.equals("Dog"))
                {
                    txt_Header.setText("Deworming");
                    // Html.fromHtml renders the b tags, so the three drug names appear in bold;
                    // the cat text below is plain and set as is.
                    txt_Content.setText(Html.fromHtml("Deworming your pet will help to treat and prevent roundworms, hookworms. This will also help to maintain a pet’s health and keep them parasite-free. Initially, a puppy till the age of 6 month will have to be dewormed every month. Post 6 months they can be dewormed once in three months. Usually, two doses of <b>#Pyrantel</b> are recommended to treat and prevent roundworms and hookworms, which are most common. <b>#Praziquantel</b> is effective for removing tapeworms, which are not as easily killed by other wormers. <b>#Fenbendazole</b> is a broad spectrum parasiticide used to treat hookworms, roundworms, tapeworms, and whipworms in dogs. It is also used by veterinarians to treat other parasites like giardia parasites."));
                } else
                {
                    txt_Header.setText("Deworming");
                    txt_Content.setText("Deworm Several types of worms can infect cats. The four most common are roundworms, hookworms, tapeworms, and heartworms. Not only do these worms pose a danger to your cat, but some of them can also infect humans and all of them can infect other household pets, so in addition to deworming kittens, recently adopted cats, and cats with symptoms, all cat owners should discuss a regular program of parasite testing and control with their veterinarians. Knowing when to deworm a cat is as important as knowing how to deworm it.");
                }
            } else if (title.equals("DHPPiL"))
            {
                txt_Header.setText("DHPPiL");
                txt_Content.setText("Puppies are given these vaccines to help build their immunity in the initial stage of life itself. These vaccines give them the strength and builds up the anti-bodies to fight against various pathogens. Initially, the pet had to vaccinate against various illnesses individually. Due to the advancements, there are different vaccine combinations available for the vets to pick from. The selection completely depends on the region where the pooch lives and its lifestyle. A DHPP vaccine or 5 in 1 vaccine protects your pooch against distemper, hepatitis, bordetella (kennel cough), parainfluenza and parvovirus. For 7 in 1 protects from two more illnesses like leptospirosis (lepto) Leptospira Canicola and Icterohaemorrhagiae Bacterin. The 9 in 1 vaccine protects against canine distemper, infectious canine hepatitis, canine adenovirus type 1 & 2, canine parainfluenza, canine parvovirus (CPV), Leptospira canicola, Leptospira grippotyphosa, Leptospira icterohaemorrhagiae, and Leptospira pomona. Any one of this vaccine is given when the pup is 8 weeks old followed by a booster shot when its 11-12 weeks old. Post that they are given a booster shot annually. ");
            } else if (title.equals("Anti Rabies"))
            {
                txt_Header.setText("Anti Rabies");
                txt_Content.setText("Anti Rabies is a common and fatal disease. All the mammals are susceptible to it. This disease is spread from animal to animal through animal bites or through their saliva . If your feline gets bitten by an unvaccinated animal then there are high chances of contracting this disease. The symptoms are difficulty in breathing, paralysis, abnormal behavior, loss of appetite etc. The rabies virus is a very severe disease, which is predominantly fatal for unvaccinated pets. To ensure your cat is never at risk for rabies, the best decision you can make is to get them vaccinated against rabies.");
            } else if (title.equals("TriCat"))
            {
                txt_Header.setText("TriCat");
                txt_Content.setText("Cats can be prevented against a few deadly viruses like feline panleucopaenia virus (FPLV), feline herpes virus (FHV) and feline calicivirus (FCV). The tri-cat vaccine will reduce the clinical signs caused by the FHV and FCV. This will help build our feline’s immunity and build a defence shield against these pathogens. This vaccine is given when the kitten is 8 weeks old, followed by a booster shot at 11 weeks of age. Post this; it’s given as a booster annually");
            } else if (title.equals("Canine Corona"))
            {
                txt_Header.setText("Canine Corona");
                txt_Content.setText("There are two forms of Canine Coronavirus: Enteric Canine Coronavirus (CCoV) and Respiratory Canine Coronavirus (CRCoV). Vaccines that protect against Enteric Canine Coronavirus infection do not provide protection against the respiratory form of this disease. Enteric Canine Coronavirus is spread through contact with oral secretions or contact with infected feces. Coronaviruses are fairly resistant and can remain infectious for longer periods outdoors at frozen temperatures. At this time, there is no vaccine to prevent CRCoV infection or reduce the clinical disease. Canine coronavirus vaccines are available. This vaccine will only work for the CCoV type of coronavirus.");
            } else if (title.equals("Whooping Cough"))
            {
                txt_Header.setText("Whooping Cough");
                txt_Content.setText("Whooping cough is also called as Pertusis, Veterinarians refer to it as ‘Human Bacterium’. It does not affect animals, so you need not worry if you hear your dog cough. However a dog’s cough should not be ignored. Dogs directly don’t get infected by this bacterium but indirectly they can spread the infection through their haircoat without actually being infected.");
            }

            // The Scroller and ScrollingMovementMethod let long content scroll inside the TextView
            // instead of stretching the dialog.
            txt_Content.setScroller(new Scroller(context));
            txt_Content.setVerticalScrollBarEnabled(true);
            txt_Content.setMovementMethod(new ScrollingMovementMethod());

            // Tapping the heading closes the dialog, the same as the agree control.
            txt_Header.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialogBox.dismiss();
                }
            });

            agree.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialogBox.dismiss();
                }
            });


            // The transparent window background lets the layout's own background show, and the
            // width fills the screen while the height fits the content.
            dialogBox.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialogBox.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Back and outside taps are ignored, so only the heading or agree closes the dialog.
            dialogBox.setCancelable(false);
            dialogBox.show();
        } catch (Exception ex)
        {
            // Any failure before show, such as a null pet type, is printed and no dialog appears.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount()
    {
        // Read live from the shared list, so the count changes as soon as the list does.
        return UserPetList.size();
    }

    /**
     * Caches the row's views once per inflated layout, so binding a recycled row does no further
     * findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView title, onLastDueDate, sentence_txt, next_due_date_txt, nextDueDate, last_date_txt;
        ImageView sticky_img, imgDone;
        Button given_btn;


        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            // Each field maps to one id in sticky_content_layout; an id missing from that layout
            // would leave its field null and fail on first use in binding.
            title = itemView.findViewById(R.id.heading);
            last_date_txt = itemView.findViewById(R.id.last_date_txt);
            onLastDueDate = itemView.findViewById(R.id.last_due_date);
            sticky_img = itemView.findViewById(R.id.sticky_img);
            sentence_txt = itemView.findViewById(R.id.sentence_txt);
            next_due_date_txt = itemView.findViewById(R.id.next_due_date_txt);
            nextDueDate = itemView.findViewById(R.id.nextDueDate);
            given_btn = itemView.findViewById(R.id.given_btn);
            imgDone = itemView.findViewById(R.id.imgDone);

        }
    }

}
