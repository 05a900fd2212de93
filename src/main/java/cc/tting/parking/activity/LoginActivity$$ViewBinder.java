/*
 * Wires the login screen's views to LoginActivity: bind looks up all eight views by id, stores
 * each in the matching activity field, and attaches focus, text-change and click listeners that
 * forward to the activity's onFocus, onTextChange and onClick. unbind clears the same eight fields
 * so the activity stops pointing at the views. The username and password fields share the same two
 * callbacks, so the activity tells them apart by view id or by reading both fields again.
 */
package cc.tting.parking.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;
import cc.tting.parking.percent.PercentFrameLayout;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each listener attaches to whatever view it
        // holds at that moment, so every listener block must stay directly after its own lookup.
        View view;
        // The description string goes into the error the finder reports when this id is absent
        // from the layout, so a missing view fails at bind time instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.login_username, "field 'loginUsername', method 'onFocus', and method 'onTextChange'");
        target.loginUsername = finder.castView(view, R.id.login_username, "field 'loginUsername'");
        ((TextView) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocus(v, hasFocus);
            }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChange(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The password field gets the same wiring as the username field, so an edit in either one
        // runs the same validity check in the activity.
        view = finder.findRequiredView(source, R.id.login_passwd, "field 'loginPasswd', method 'onFocus', and method 'onTextChange'");
        target.loginPasswd = finder.castView(view, R.id.login_passwd, "field 'loginPasswd'");
        ((TextView) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocus(v, hasFocus);
            }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChange(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onClick'");
        target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
        // DebouncingOnClickListener ignores clicks that arrive right after one it has accepted, so
        // a quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.login_register, "field 'loginRegister' and method 'onClick'");
        target.loginRegister = finder.castView(view, R.id.login_register, "field 'loginRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.login_forgetpasswd, "field 'loginForgetpasswd' and method 'onClick'");
        target.loginForgetpasswd = finder.castView(view, R.id.login_forgetpasswd, "field 'loginForgetpasswd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The two error icons and the touch zone are bound as fields only, with no listeners; the
        // activity adds the touch listener itself.
        view = finder.findRequiredView(source, R.id.username_error, "field 'usernameError'");
        target.usernameError = finder.castView(view, R.id.username_error, "field 'usernameError'");
        view = finder.findRequiredView(source, R.id.passwd_error, "field 'passwdError'");
        target.passwdError = finder.castView(view, R.id.passwd_error, "field 'passwdError'");
        view = finder.findRequiredView(source, R.id.touch_zone, "field 'touchZone'");
        target.touchZone = finder.castView(view, R.id.touch_zone, "field 'touchZone'");
    }

    /**
     * Only the field references are cleared here; the listeners set in bind stay attached to the
     * views.
     */
    public void unbind(T target) {
        target.loginUsername = null;
        target.loginPasswd = null;
        target.loginButton = null;
        target.loginRegister = null;
        target.loginForgetpasswd = null;
        target.usernameError = null;
        target.passwdError = null;
        target.touchZone = null;
    }
}
