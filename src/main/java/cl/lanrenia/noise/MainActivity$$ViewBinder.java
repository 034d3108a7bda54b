/*
 * Wires MainActivity to its inflated layout. bind looks up each view by id, casts it to the
 * field's type and stores it in the target, then gives the calculate button a debouncing click
 * listener that calls calculateDba. bind returns an InnerUnbinder that remembers the target and
 * the button, so unbind can null every bound field and detach that listener. unbind may run only
 * once: it clears target afterwards, and a second call throws.
 */
package cl.lanrenia.noise;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fr.ganfra.materialspinner.MaterialSpinner;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);View view;
    view = finder.findRequiredView(source, R.id.input_timelapse, "field 'mTimelapse'");
    target.mTimelapse = finder.castView(view, R.id.input_timelapse, "field 'mTimelapse'");
    view = finder.findRequiredView(source, R.id.input_distance, "field 'mDistance'");
    target.mDistance = finder.castView(view, R.id.input_distance, "field 'mDistance'");
    view = finder.findRequiredView(source, R.id.input_speed, "field 'mSpeed'");
    target.mSpeed = finder.castView(view, R.id.input_speed, "field 'mSpeed'");
    view = finder.findRequiredView(source, R.id.input_surface, "field 'mSurface'");
    target.mSurface = finder.castView(view, R.id.input_surface, "field 'mSurface'");
    view = finder.findRequiredView(source, R.id.input_vehicles, "field 'mVehicles'");
    target.mVehicles = finder.castView(view, R.id.input_vehicles, "field 'mVehicles'");
    view = finder.findRequiredView(source, R.id.input_trucks, "field 'mTrucks'");
    target.mTrucks = finder.castView(view, R.id.input_trucks, "field 'mTrucks'");
    view = finder.findRequiredView(source, R.id.input_motorbike, "field 'mMotorbikes'");
    target.mMotorbikes = finder.castView(view, R.id.input_motorbike, "field 'mMotorbikes'");
    view = finder.findRequiredView(source, R.id.card_view_advanced, "field 'mCardAdvanced'");
    target.mCardAdvanced = finder.castView(view, R.id.card_view_advanced, "field 'mCardAdvanced'");
    view = finder.findRequiredView(source, R.id.check_advanced, "field 'mCheckAdvanced'");
    target.mCheckAdvanced = finder.castView(view, R.id.check_advanced, "field 'mCheckAdvanced'");
    view = finder.findRequiredView(source, R.id.button_calculate, "method 'calculateDba'");
    // The button has no field in the activity, so the unbinder keeps the only reference it needs
    // to clear the listener later.
    unbinder.calculateView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap does not start
    // calculateDba twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.calculateDba();
      }
    });
    return unbinder;
  }

  /** Creates a unbinder for the target. Override to inject a custom one. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /** Simple unbinder that nulls the view references. Intended to be subclassed. */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View calculateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTimelapse = null;
      target.mDistance = null;
      target.mSpeed = null;
      target.mSurface = null;
      target.mVehicles = null;
      target.mTrucks = null;
      target.mMotorbikes = null;
      target.mCardAdvanced = null;
      target.mCheckAdvanced = null;

      // Detaching the listener also drops the anonymous listener's captured reference to target.
      calculateView.setOnClickListener(null);
    }
  }
}
