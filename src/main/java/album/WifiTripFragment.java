/*
 * Shows a full-screen dialog from the frg_connect_wifi_trip_2 layout with two buttons. The next
 * button uses ClickDispatcher kind 0, which dismisses the dialog and then runs onDismissAction.
 * The back button is handled by BackClickListener. Views are found through an id-to-view cache,
 * which is cleared in onDestroyView.
 */
package album;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import app.listeners.BackClickListener;

import com.renvofen.minidv.R;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WifiTripFragment extends DialogFragment {
  public LinkedHashMap viewCache = new LinkedHashMap();
  /**
   * Defaults to a shared no-op, so the next button can run it even when no caller has replaced it.
   */
  public Function0<Unit> onDismissAction = (Function0<Unit>) (Function0) DefaultDefaultValueFunction.INSTANCE;

  public final View findChildView(int viewId) {
    LinkedHashMap cache = this.viewCache;
    View result = (View) cache.get(viewId);

    if (result == null) {
      View parent = getView();
      if (parent != null) {
        result = parent.findViewById(viewId);

        if (result != null) {
          cache.put(viewId, result);
          return result;
        }
      }
      result = null;
    }
    return result;
  }

  @Override
  public final void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    // The cached lookup needs getView() to be non-null, which holds here because onCreateView has
    // already returned the inflated layout.
    AppCompatButton button = (AppCompatButton) this.findChildView(R.id.viewNext2);
    button.setOnClickListener(new ClickDispatcher(this, 0));
    button = (AppCompatButton) this.findChildView(R.id.wifi_trip2_back);
    button.setOnClickListener(new BackClickListener(2, this));
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    this.viewCache.clear();
  }

  @Override
  public final void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    Window window;
    // Without a dialog or window the styling is skipped; MATCH_PARENT on both axes makes the
    // window fill the screen.
    if (dialog != null && (window = dialog.getWindow()) != null) {
      window.setBackgroundDrawableResource(R.drawable.shape_black);
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false because the dialog fragment attaches the returned view itself.
    return inflater.inflate(R.layout.frg_connect_wifi_trip_2, group, false);
  }

  public static final class DefaultDefaultValueFunction extends Lambda implements Function0 {
    public static final DefaultDefaultValueFunction INSTANCE = new DefaultDefaultValueFunction();

    public DefaultDefaultValueFunction() {
      super(0);
    }

    @Override
    public final Object invoke() {
      return Unit.INSTANCE;
    }
  }
}
