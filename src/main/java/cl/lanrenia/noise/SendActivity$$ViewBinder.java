/*
 * Binds each widget of a SendActivity to its field by resource id and wires four clickable views
 * to the activity's methods. bind looks each view up in the given source, casts it to the field's
 * type, and records every clickable view in an InnerUnbinder. That unbinder later nulls the fields
 * and detaches the listeners, and it can be used only once.
 */
package cl.lanrenia.noise;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SendActivity$$ViewBinder<T extends SendActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so that each clickable view can be recorded in it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.text_send_time, "field 'mTextTime'");
    // castView casts to the type of the field being assigned, here a TextView. The last string
    // names the field in the error raised when the id is missing or the view has another type.
    target.mTextTime = finder.castView(view, R.id.text_send_time, "field 'mTextTime'");
    view = finder.findRequiredView(source, R.id.text_send_cars, "field 'mTextCars'");
    target.mTextCars = finder.castView(view, R.id.text_send_cars, "field 'mTextCars'");
    view = finder.findRequiredView(source, R.id.text_send_trucks, "field 'mTextTrucks'");
    target.mTextTrucks = finder.castView(view, R.id.text_send_trucks, "field 'mTextTrucks'");
    view = finder.findRequiredView(source, R.id.text_send_motorbikes, "field 'mTextMotorbikes'");
    target.mTextMotorbikes = finder.castView(view, R.id.text_send_motorbikes, "field 'mTextMotorbikes'");
    view = finder.findRequiredView(source, R.id.text_send_distance, "field 'mTextDistance'");
    target.mTextDistance = finder.castView(view, R.id.text_send_distance, "field 'mTextDistance'");
    view = finder.findRequiredView(source, R.id.text_send_speed, "field 'mTextSpeed'");
    target.mTextSpeed = finder.castView(view, R.id.text_send_speed, "field 'mTextSpeed'");
    view = finder.findRequiredView(source, R.id.text_send_surface, "field 'mTextSurface'");
    target.mTextSurface = finder.castView(view, R.id.text_send_surface, "field 'mTextSurface'");
    view = finder.findRequiredView(source, R.id.text_result, "field 'mTextResult'");
    target.mTextResult = finder.castView(view, R.id.text_result, "field 'mTextResult'");
    view = finder.findRequiredView(source, R.id.text_latitude, "field 'mLatitude'");
    target.mLatitude = finder.castView(view, R.id.text_latitude, "field 'mLatitude'");
    view = finder.findRequiredView(source, R.id.text_longitude, "field 'mLongitude'");
    target.mLongitude = finder.castView(view, R.id.text_longitude, "field 'mLongitude'");
    view = finder.findRequiredView(source, R.id.input_tag, "field 'mInputTag'");
    target.mInputTag = finder.castView(view, R.id.input_tag, "field 'mInputTag'");
    view = finder.findRequiredView(source, R.id.input_name, "field 'mInputName'");
    target.mInputName = finder.castView(view, R.id.input_name, "field 'mInputName'");
    view = finder.findRequiredView(source, R.id.input_hour, "field 'mInputHour' and method 'pickTimeOfMedition'");
    target.mInputHour = finder.castView(view, R.id.input_hour, "field 'mInputHour'");
    // The view is kept apart from the field because unbind needs the view itself to detach its
    // listener. Without this, the listener would keep holding the target after the field was
    // nulled.
    unbinder.inputHourView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps opens a single time
    // picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickTimeOfMedition();
      }
    });
    view = finder.findRequiredView(source, R.id.input_date, "field 'mInputDate' and method 'pickDateOfMedition'");
    target.mInputDate = finder.castView(view, R.id.input_date, "field 'mInputDate'");
    unbinder.inputDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickDateOfMedition();
      }
    });
    view = finder.findRequiredView(source, R.id.check_position, "field 'mCheckPosition'");
    target.mCheckPosition = finder.castView(view, R.id.check_position, "field 'mCheckPosition'");
    view = finder.findRequiredView(source, R.id.button_map, "field 'mMapActivity' and method 'goToMap'");
    target.mMapActivity = finder.castView(view, R.id.button_map, "field 'mMapActivity'");
    unbinder.mapButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMap();
      }
    });
    // The send button is bound only to a method and has no field. Its view is therefore reachable
    // in unbind only through sendButtonView.
    view = finder.findRequiredView(source, R.id.button_send, "method 'sendResult'");
    unbinder.sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendResult();
      }
    });
    return unbinder;
  }

  /**
   * A protected hook lets a subclass binder supply its own unbinder, which can override unbind(T)
   * to clear further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SendActivity> implements Unbinder {
    private T target;

    /**
     * inputHourView, inputDateView, mapButtonView and sendButtonView hold the four views that
     * received click listeners in bind, and only they need listener removal.
     */
    View inputHourView;

    View inputDateView;

    View mapButtonView;

    View sendButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is the only-once guard: a second call finds it null and throws instead of touching
      // views that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // target is nulled only after the fields are cleared. If unbind(target) throws, a retry is
      // still possible.
      target = null;
    }

    /**
     * Nulls every bound field of the target. For each clickable view the listener is removed as
     * well, which drops the anonymous listener that refers to target.
     */
    protected void unbind(T target) {
      target.mTextTime = null;
      target.mTextCars = null;
      target.mTextTrucks = null;
      target.mTextMotorbikes = null;
      target.mTextDistance = null;
      target.mTextSpeed = null;
      target.mTextSurface = null;
      target.mTextResult = null;
      target.mLatitude = null;
      target.mLongitude = null;
      target.mInputTag = null;
      target.mInputName = null;
      inputHourView.setOnClickListener(null);
      target.mInputHour = null;
      inputDateView.setOnClickListener(null);
      target.mInputDate = null;
      target.mCheckPosition = null;
      mapButtonView.setOnClickListener(null);
      target.mMapActivity = null;
      sendButtonView.setOnClickListener(null);
    }
  }
}
