/*
 * Routes a click to one of three screens, chosen by the kind code fixed at construction. Kind 0
 * closes a WifiTripFragment and runs its dismiss callback. Kind 1 moves a MediaPagerFragment to
 * the next playlist item. Any other value closes a ConfirmDialog. The target is stored under a
 * shared listener type and cast back to the concrete class in onClick, so a kind that does not
 * match the target's class throws ClassCastException.
 */
package album;

import android.view.View;

import app.album.ui.PlaylistAdapter2;
import app.dialog.ConfirmDialog;
import app.player.VideoPlayer;
import util.ToastUtils;

import com.renvofen.minidv.R;

import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {
  public final View.OnCreateContextMenuListener target;
  public final int kind;

  public ClickDispatcher(View.OnCreateContextMenuListener target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0: {
        WifiTripFragment frag = (WifiTripFragment) this.target;
        frag.dismiss();
        // The dialog is dismissed first and the callback runs after it; unless a caller replaced
        // it, that callback does nothing.
        frag.onDismissAction.invoke();
        return;
      }
      case 1: {
        MediaPagerFragment frag = (MediaPagerFragment) this.target;
        int idx = frag.selectedIndex;
        PlaylistAdapter2 adapter = frag.adapter;
        if (adapter == null) {
          Intrinsics.throwUninitializedPropertyAccessException("adapter");
          throw null;
        }
        // Example: with 5 items the last index is 4, so idx 4 shows the no-next toast while idx 3
        // moves on to 4.
        if (idx >= adapter.getItemCount() - 1) {
          ToastUtils.showToast(frag, R.string.text_no_nextt_video);
        } else {
          frag.selectedIndex++;
          VideoPlayer player = frag.simplePlayer;
          if (player == null) {
            Intrinsics.throwUninitializedPropertyAccessException("exoSimplePlayer");
            throw null;
          }
          // The old playback is stopped, the adapter highlights the new index, the new item's path
          // is set as the source, and only then does play start.
          player.stop();
          PlaylistAdapter2 a2 = frag.adapter;
          if (a2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
          }
          a2.selectPosition(frag.selectedIndex);
          VideoPlayer player2 = frag.simplePlayer;
          if (player2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("exoSimplePlayer");
            throw null;
          }
          PlaylistAdapter2 a3 = frag.adapter;
          if (a3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
          }
          player2.setSource(a3.getItem(frag.selectedIndex).getPath());
          VideoPlayer player3 = frag.simplePlayer;
          if (player3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("exoSimplePlayer");
            throw null;
          }
          player3.play();
        }
        return;
      }
      default: {
        ConfirmDialog dialog = (ConfirmDialog) this.target;
        dialog.dismiss();
        return;
      }
    }
  }
}
