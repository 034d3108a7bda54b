/*
 * Wires MapActivity to its layout. bind stores the address field and attaches debouncing click
 * listeners that call searchAddress and sendLocationResult. The returned InnerUnbinder keeps both
 * button views, so unbind can null the field and detach both listeners. unbind clears target, so a
 * second call throws.
 */
package cl.lanrenia.noise;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);View view;
    view = finder.findRequiredView(source, R.id.input_address, "field 'mInputAddress'");
    target.mInputAddress = finder.castView(view, R.id.input_address, "field 'mInputAddress'");
    view = finder.findRequiredView(source, R.id.button_search, "method 'searchAddress'");
    // Kept only in the unbinder, so that unbind can remove this button's listener.
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.searchAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.button_save, "method 'sendLocationResult'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendLocationResult();
      }
    });
    return unbinder;
  }

  /** Creates a unbinder for the target. Override to inject a custom one. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /** Simple unbinder that nulls the view references. Intended to be subclassed. */
  protected static class InnerUnbinder<T extends MapActivity> implements Unbinder {
    private T target;

    View searchView;
    View saveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mInputAddress = null;

      searchView.setOnClickListener(null);
      saveView.setOnClickListener(null);
    }
  }
}
