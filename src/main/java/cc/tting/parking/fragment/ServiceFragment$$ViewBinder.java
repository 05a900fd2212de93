/*
 * Binds the service screen's seven layout rows to the fragment's fields and sends clicks on five
 * of them to its Onclick method. unbind clears the fields again. bind looks up each id in the
 * source view, casts the view and stores it on the target. Any row that is missing makes the
 * lookup fail. The invoice and help rows are only stored and get no click listener.
 */
package cc.tting.parking.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.tting.parking.R;

public class ServiceFragment$$ViewBinder<T extends ServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error ButterKnife raises when this id is absent
    // from the source view.
    view = finder.findRequiredView(source, R.id.service_go_parkingspace, "field 'serviceGoParkingspace' and method 'Onclick'");
    target.serviceGoParkingspace = finder.castView(view, R.id.service_go_parkingspace, "field 'serviceGoParkingspace'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // starts the target screen once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_go_parkingrecord, "field 'serviceGoParkingrecord' and method 'Onclick'");
    target.serviceGoParkingrecord = finder.castView(view, R.id.service_go_parkingrecord, "field 'serviceGoParkingrecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_go_accountrecord, "field 'serviceGoAccountrecord' and method 'Onclick'");
    target.serviceGoAccountrecord = finder.castView(view, R.id.service_go_accountrecord, "field 'serviceGoAccountrecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // The invoice row is stored but gets no listener, so taps on it do nothing here.
    view = finder.findRequiredView(source, R.id.service_go_invoice, "field 'serviceGoInvoice'");
    target.serviceGoInvoice = finder.castView(view, R.id.service_go_invoice, "field 'serviceGoInvoice'");
    view = finder.findRequiredView(source, R.id.service_go_servicephone, "field 'serviceGoServicephone' and method 'Onclick'");
    target.serviceGoServicephone = finder.castView(view, R.id.service_go_servicephone, "field 'serviceGoServicephone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_go_help, "field 'serviceGoHelp'");
    target.serviceGoHelp = finder.castView(view, R.id.service_go_help, "field 'serviceGoHelp'");
    view = finder.findRequiredView(source, R.id.service_go_information, "field 'serviceGoInformation' and method 'Onclick'");
    target.serviceGoInformation = finder.castView(view, R.id.service_go_information, "field 'serviceGoInformation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  /**
   * Nulls all seven fields so the fragment stops holding row views after its view is gone. The
   * click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.serviceGoParkingspace = null;
    target.serviceGoParkingrecord = null;
    target.serviceGoAccountrecord = null;
    target.serviceGoInvoice = null;
    target.serviceGoServicephone = null;
    target.serviceGoHelp = null;
    target.serviceGoInformation = null;
  }
}
