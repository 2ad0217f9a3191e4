/*
 * Connects a doctor-details screen's layout views to the fields of the activity passed in, and
 * wires four of those views to one click handler. The constructor looks up each id in the source
 * view and fails at once if a view is missing or of the wrong class. It assigns each view to the
 * activity, and for the clickable views it also keeps a private reference. unbind may run only
 * once: it nulls every assigned field and detaches the four listeners through those kept
 * references.
 */
package hazel.com.petKonnect.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hazel.com.petKonnect.R;
import hazel.com.petKonnect.View.AutoImageView;
import hazel.com.petKonnect.View.CirculerImageView;
import hazel.com.petKonnect.View.PetHealthButton;
import hazel.com.petKonnect.View.PetHealthTextView;

public class DoctorDetailsActivity_ViewBinding implements Unbinder {
  private DoctorDetailsActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the three view
   * fields below.
   */
  private View tvAboutView;

  private View tvFeedbackView;

  private View ivBackView;

  private View btnFeedbackView;

  /**
   * The search root is the window's decor view, so the activity must already have called
   * setContentView; otherwise every lookup below finds nothing and throws.
   */
  public DoctorDetailsActivity_ViewBinding(DoctorDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoctorDetailsActivity_ViewBinding(final DoctorDetailsActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, this description goes into the exception message, naming both the field
    // and the method that depend on the view.
    view = Utils.findRequiredView(source, R.id.tvAbout, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = Utils.castView(view, R.id.tvAbout, "field 'tvAbout'", PetHealthTextView.class);
    tvAboutView = view;
    // The debouncing listener suppresses a repeat click that comes in quick succession, then
    // forwards the clicked view. All four views share one handler, and the view argument lets it
    // tell tvAbout, tvFeedback, ivBack and btnFeedback apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewAbout = Utils.findRequiredView(source, R.id.viewAbout, "field 'viewAbout'");
    view = Utils.findRequiredView(source, R.id.tvFeedback, "field 'tvFeedback' and method 'onViewClicked'");
    target.tvFeedback = Utils.castView(view, R.id.tvFeedback, "field 'tvFeedback'", PetHealthTextView.class);
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewFeedback = Utils.findRequiredView(source, R.id.viewFeedback, "field 'viewFeedback'");
    // Views without a click handler are found and cast in a single call, so no extra reference is
    // kept for them.
    target.tvDrAbout = Utils.findRequiredViewAsType(source, R.id.tvDrAbout, "field 'tvDrAbout'", PetHealthTextView.class);
    target.rlFeedback = Utils.findRequiredViewAsType(source, R.id.rlFeedback, "field 'rlFeedback'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", AutoImageView.class);
    target.drImage = Utils.findRequiredViewAsType(source, R.id.drImage, "field 'drImage'", CirculerImageView.class);
    target.tvDrSpecialist = Utils.findRequiredViewAsType(source, R.id.tvDrSpecialist, "field 'tvDrSpecialist'", PetHealthTextView.class);
    target.feedbackRecycler = Utils.findRequiredViewAsType(source, R.id.feedbackRecycler, "field 'feedbackRecycler'", RecyclerView.class);
    target.tvExperince = Utils.findRequiredViewAsType(source, R.id.tvExperince, "field 'tvExperince'", PetHealthTextView.class);
    target.toolbarLable = Utils.findRequiredViewAsType(source, R.id.toolbarLable, "field 'toolbarLable'", PetHealthTextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.btnFeedback, "field 'btnFeedback' and method 'onViewClicked'");
    target.btnFeedback = Utils.castView(view, R.id.btnFeedback, "field 'btnFeedback'", PetHealthButton.class);
    btnFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDrSpeciaName = Utils.findRequiredViewAsType(source, R.id.tvDrSpeciaName, "field 'tvDrSpeciaName'", PetHealthTextView.class);
    target.tvDrDegree = Utils.findRequiredViewAsType(source, R.id.tvDrDegree, "field 'tvDrDegree'", PetHealthTextView.class);
  }

  @Override
  public void unbind() {
    DoctorDetailsActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAbout = null;
    target.viewAbout = null;
    target.tvFeedback = null;
    target.viewFeedback = null;
    target.tvDrAbout = null;
    target.rlFeedback = null;
    target.ivBack = null;
    target.coverImg = null;
    target.drImage = null;
    target.tvDrSpecialist = null;
    target.feedbackRecycler = null;
    target.tvExperince = null;
    target.toolbarLable = null;
    target.ratingBar = null;
    target.btnFeedback = null;
    target.tvDrSpeciaName = null;
    target.tvDrDegree = null;

    // Each anonymous listener captures the activity as its final target, so detaching the
    // listeners stops a view that outlives unbind from keeping the activity reachable.
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnFeedbackView.setOnClickListener(null);
    btnFeedbackView = null;
  }
}
