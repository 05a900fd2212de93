/*
 * Looks up the close area, code input, code image, loading indicator and confirm button of an
 * ImgAuthActivity and stores them in the target's fields. Taps on the close area, the image and
 * the confirm button go to the target's Onclick. The input and the indicator get no listener, and
 * unbind clears all five fields.
 */
package cc.tting.parking.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.tting.parking.R;

// Generated code from Butter Knife. Do not modify!
public class ImgAuthActivity$$ViewBinder<T extends cc.tting.parking.activity.ImgAuthActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each listener passes the tapped view, so Onclick tells its three sources apart by id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_auth_code, "field 'closeAuthCode' and method 'Onclick'");
    target.closeAuthCode = finder.castView(view, R.id.close_auth_code, "field 'closeAuthCode'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Onclick(p0);
        }
      });
    // The input is bound without a listener; it is read only when the confirm button is tapped.
    view = finder.findRequiredView(source, R.id.auth_code_text, "field 'authCodeText'");
    target.authCodeText = finder.castView(view, R.id.auth_code_text, "field 'authCodeText'");
    view = finder.findRequiredView(source, R.id.auth_code_image, "field 'authCodeImage' and method 'Onclick'");
    target.authCodeImage = finder.castView(view, R.id.auth_code_image, "field 'authCodeImage'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Onclick(p0);
        }
      });
    // The indicator is bound only, so the activity can show and hide it around image fetches.
    view = finder.findRequiredView(source, R.id.loading_auth_code, "field 'loadingAuthCode'");
    target.loadingAuthCode = finder.castView(view, R.id.loading_auth_code, "field 'loadingAuthCode'");
    view = finder.findRequiredView(source, R.id.auth_code_sure, "field 'authCodeSure' and method 'Onclick'");
    target.authCodeSure = finder.castView(view, R.id.auth_code_sure, "field 'authCodeSure'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Onclick(p0);
        }
      });
  }

  /**
   * Clears exactly the fields bind set; the listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.closeAuthCode = null;
    target.authCodeText = null;
    target.authCodeImage = null;
    target.loadingAuthCode = null;
    target.authCodeSure = null;
  }
}
