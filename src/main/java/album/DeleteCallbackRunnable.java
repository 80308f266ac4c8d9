/*
 * Publishes a local delete result on the shared AppViewModel's action event, carrying the stored
 * position and the first successful path, with isRemote set to false.
 */
package album;

import androidx.lifecycle.MutableLiveData;

import app.viewmodel.AppViewModel;
import app.viewmodel.MediaAction;

import java.util.List;


public final class DeleteCallbackRunnable implements Runnable {
  public final HomeFragment fragment;
  public final int position;
  public final List successPaths;

  @Override
  public final void run() {
    MutableLiveData actionData = ((AppViewModel) fragment.appViewModel.getValue()).actionEvent;
    // first() throws NoSuchElementException if successPaths is empty.
    MediaAction action = new MediaAction.DeleteResult(position, (String) kotlin.collections.CollectionsKt.first(successPaths));
    action.isRemote = false;
    actionData.setValue(action);
  }

  public DeleteCallbackRunnable(int position, HomeFragment fragment, List successPaths) {
    this.fragment = fragment;
    this.position = position;
    this.successPaths = successPaths;
  }
}
