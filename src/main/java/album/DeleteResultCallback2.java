/*
 * Turns a boolean delete outcome into a call to HomeFragment.onDeleteCallback for the stored media
 * type. On true the paths are passed as the successes; on false an empty success list is passed.
 */
package album;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeleteResultCallback2 extends Lambda implements Function1 {
  public final HomeFragment fragment;
  public final List<String> paths;
  public final int type;

  @Override
  public final Object invoke(Object value) {
    boolean deleted = (Boolean) value;
    HomeFragment frag = this.fragment;
    List<String> paths = this.paths;
    if (deleted) {
      frag.onDeleteCallback(paths, paths, this.type);
    } else {
      // With an empty success list, onDeleteCallback removes nothing and posts nothing.
      frag.onDeleteCallback(paths, kotlin.collections.CollectionsKt.emptyList(), this.type);
    }

    return Unit.INSTANCE;
  }

  public DeleteResultCallback2(int type, HomeFragment fragment, List paths) {
    super(1);
    this.fragment = fragment;
    this.paths = paths;
    this.type = type;
  }
}
