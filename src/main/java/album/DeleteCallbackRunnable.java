package album;

import androidx.lifecycle.MutableLiveData;

import app.viewmodel.AppViewModel;
import app.viewmodel.MediaAction;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteCallbackRunnable implements Runnable {
  public final HomeFragment fragment;
  public final int position;
  public final List successPaths;

  @Override
  public final void run() {
    HomeFragment frag = this.fragment;
    int pos = this.position;
    List paths = this.successPaths;
    int flag = HomeFragment.unusedFlag;
    Intrinsics.checkNotNullParameter(frag, "this$0");
    Intrinsics.checkNotNullParameter(paths, "$success");
    MutableLiveData actionData = ((AppViewModel) frag.appViewModel.getValue()).actionEvent;
    MediaAction action = new MediaAction.DeleteResult(pos, (String) kotlin.collections.CollectionsKt.first(paths));
    action.isRemote = false;
    actionData.setValue(action);
  }

  public DeleteCallbackRunnable(int position, HomeFragment fragment, List successPaths) {
    this.fragment = fragment;
    this.position = position;
    this.successPaths = successPaths;
  }
}
