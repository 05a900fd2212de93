/*
 * Connects the pay-password screen's layout to PayPasswdActivity. bind looks up each view by id in
 * source, stores it in the matching activity field, and routes input events back to the activity.
 * Touches on the two first-time password boxes go to Ontouch. Clicks on the set-password button
 * and on both close buttons go to Onclick through debounced listeners. unbind clears the same
 * fourteen fields so the activity no longer holds the views; it removes no listeners, which stay
 * on the views.
 */
package cc.tting.parking.activity;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;

/**
 * The type bound T lets bind write the activity's package-private fields and call its Ontouch and
 * Onclick handlers directly.
 */
public class PayPasswdActivity$$ViewBinder<T extends cc.tting.parking.activity.PayPasswdActivity> implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the whole bind when the id is absent from source, so every field
        // set here is non-null once bind returns. The quoted text names the field in that error,
        // and castView checks the view against the field's declared type.
        view = finder.findRequiredView(source, R.id.test_linearLayout, "field 'passwordView'");
        target.passwordView = finder.castView(view, R.id.test_linearLayout, "field 'passwordView'");
        view = finder.findRequiredView(source, R.id.first_passwd_one, "field 'passwordOne' and method 'Ontouch'");
        target.passwordOne = finder.castView(view, R.id.first_passwd_one, "field 'passwordOne'");
        // The listener returns whatever Ontouch returns. Ontouch always returns false, so the
        // touch is not consumed and the password box still receives it.
        view.setOnTouchListener(new android.view.View.OnTouchListener() {
            public boolean onTouch(android.view.View view, MotionEvent event) {
                return target.Ontouch(view);
            }
        });
        view = finder.findRequiredView(source, R.id.first_passwd_two, "field 'passwordTwo' and method 'Ontouch'");
        target.passwordTwo = finder.castView(view, R.id.first_passwd_two, "field 'passwordTwo'");
        view.setOnTouchListener(new android.view.View.OnTouchListener() {
            public boolean onTouch(android.view.View view, MotionEvent event) {
                return target.Ontouch(view);
            }
        });
        view = finder.findRequiredView(source, R.id.first_passwd_text1, "field 'firstPasswdText1'");
        target.firstPasswdText1 = finder.castView(view, R.id.first_passwd_text1, "field 'firstPasswdText1'");
        view = finder.findRequiredView(source, R.id.first_passwd_text2, "field 'firstPasswdText2'");
        target.firstPasswdText2 = finder.castView(view, R.id.first_passwd_text2, "field 'firstPasswdText2'");
        view = finder.findRequiredView(source, R.id.first_setting_passwd, "field 'firstSettingPasswd'");
        target.firstSettingPasswd = finder.castView(view, R.id.first_setting_passwd, "field 'firstSettingPasswd'");
        view = finder.findRequiredView(source, R.id.second_pay_layout, "field 'secondPayLayout'");
        target.secondPayLayout = finder.castView(view, R.id.second_pay_layout, "field 'secondPayLayout'");
        view = finder.findRequiredView(source, R.id.set_paypasswd_btn, "field 'setPaypasswdBtn' and method 'Onclick'");
        target.setPaypasswdBtn = finder.castView(view, R.id.set_paypasswd_btn, "field 'setPaypasswdBtn'");
        // Clicks go through ButterKnife's debouncing listener, which drops further clicks that
        // arrive before the first one has been handled, so a rapid double tap reaches Onclick
        // once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View clicked) {
                    target.Onclick(clicked);
                }

            });
        view = finder.findRequiredView(source, R.id.parking_fee_pay_price, "field 'parkingFeePayPrice'");
        target.parkingFeePayPrice = finder.castView(view, R.id.parking_fee_pay_price, "field 'parkingFeePayPrice'");
        view = finder.findRequiredView(source, R.id.close_pay_dialog, "field 'closePayDialog' and method 'Onclick'");
        target.closePayDialog = finder.castView(view, R.id.close_pay_dialog, "field 'closePayDialog'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View clicked) {
                    target.Onclick(clicked);
                }

            });
        view = finder.findRequiredView(source, R.id.pay_tip_text, "field 'payTipText'");
        target.payTipText = finder.castView(view, R.id.pay_tip_text, "field 'payTipText'");
        view = finder.findRequiredView(source, R.id.close_pay_dialog_2, "field 'closePayDialog2' and method 'Onclick'");
        target.closePayDialog2 = finder.castView(view, R.id.close_pay_dialog_2, "field 'closePayDialog2'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View clicked) {
                    target.Onclick(clicked);
                }

            });
        view = finder.findRequiredView(source, R.id.focus_anim_view_1, "field 'focusAnimView1'");
        // The two focus views need no castView because their fields are declared as plain View.
        target.focusAnimView1 = view;
        view = finder.findRequiredView(source, R.id.focus_anim_view_2, "field 'focusAnimView2'");
        target.focusAnimView2 = view;
    }

    /**
     * Mirrors bind field for field. A field added to bind but left out here keeps its view
     * reachable from the activity after unbind.
     */
    public void unbind(T target) {
        target.passwordView = null;
        target.passwordOne = null;
        target.passwordTwo = null;
        target.firstPasswdText1 = null;
        target.firstPasswdText2 = null;
        target.firstSettingPasswd = null;
        target.secondPayLayout = null;
        target.setPaypasswdBtn = null;
        target.parkingFeePayPrice = null;
        target.closePayDialog = null;
        target.payTipText = null;
        target.closePayDialog2 = null;
        target.focusAnimView1 = null;
        target.focusAnimView2 = null;
    }
}
