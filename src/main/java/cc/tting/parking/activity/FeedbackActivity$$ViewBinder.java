/*
 * Finds the required submit button and feedback text field and assigns them to the activity. The
 * button also gets a debounced click listener that forwards to the activity's Onclick. unbind sets
 * both fields back to null.
 */
package cc.tting.parking.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sure_parking_btn, "field 'sureParkingBtn' and method 'Onclick'");
    target.sureParkingBtn = finder.castView(view, R.id.sure_parking_btn, "field 'sureParkingBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Onclick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.feedback_content, "field 'feedbackContent'");
    target.feedbackContent = finder.castView(view, R.id.feedback_content, "field 'feedbackContent'");
  }

  /**
   * The click listener added in bind stays on the button; only the activity's references are
   * cleared.
   */
  @Override public void unbind(T target) {
    target.sureParkingBtn = null;
    target.feedbackContent = null;
  }
}
