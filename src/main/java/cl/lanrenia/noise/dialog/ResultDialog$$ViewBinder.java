/*
 * Connects ResultDialog's views to its annotated fields and click methods, and builds an unbinder
 * that later undoes that wiring. bind looks up each view by id in the source, assigns the three
 * field-bound views, and attaches click listeners that call the matching dialog method. The views
 * that carry listeners are kept in InnerUnbinder, so unbind can detach those listeners and null
 * the fields. bind must run before the dialog reads its fields, and unbind may run only once per
 * bind.
 */
package cl.lanrenia.noise.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cl.lanrenia.noise.R;

public class ResultDialog$$ViewBinder<T extends ResultDialog> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here. The
   * quoted text only names the field or method in that error.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.text_result, "field 'mResult'");
    target.mResult = finder.castView(view, R.id.text_result, "field 'mResult'");
    view = finder.findRequiredView(source, R.id.button_recomendations, "field 'mRecomendations' and method 'goToRecomendations'");
    target.mRecomendations = finder.castView(view, R.id.button_recomendations, "field 'mRecomendations'");
    // The view is kept so unbind can remove this listener later; the dialog field alone would not
    // be enough for buttons that have no field.
    unbinder.recomendationsView = view;
    // DebouncingOnClickListener filters out rapid repeated taps, so one burst of clicks triggers
    // goToRecomendations once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToRecomendations();
      }
    });
    view = finder.findRequiredView(source, R.id.button_send, "field 'mSend' and method 'sendResult'");
    target.mSend = finder.castView(view, R.id.button_send, "field 'mSend'");
    unbinder.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendResult();
      }
    });
    // This button has a click method but no field on the dialog, so only the unbinder keeps a
    // reference to it.
    view = finder.findRequiredView(source, R.id.button_references, "method 'goToReferences'");
    unbinder.referencesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToReferences();
      }
    });
    view = finder.findRequiredView(source, R.id.button_link, "method 'goToWeb'");
    unbinder.linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToWeb();
      }
    });
    view = finder.findRequiredView(source, R.id.button_close, "method 'closeDialog'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeDialog();
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return its own unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target and every clickable view, because these are the objects whose
   * references must be released.
   */
  protected static class InnerUnbinder<T extends ResultDialog> implements Unbinder {
    private T target;

    View recomendationsView;

    View sendView;

    View referencesView;

    View linkView;

    View closeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each bind is undone exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target releases the dialog and marks this unbinder as used.
      target = null;
    }

    /**
     * Nulls the three bound fields and detaches all five listeners, so the views no longer call
     * back into a dialog that may be gone.
     */
    protected void unbind(T target) {
      target.mResult = null;
      recomendationsView.setOnClickListener(null);
      target.mRecomendations = null;
      sendView.setOnClickListener(null);
      target.mSend = null;
      referencesView.setOnClickListener(null);
      linkView.setOnClickListener(null);
      closeView.setOnClickListener(null);
    }
  }
}
