/*
 * Adapter event listener that also reports whether a named item of a media type is already
 * downloaded.
 */
package app.album.ui;

import app.adapter.BaseAdapter;

public interface MediaEventListener<D> extends BaseAdapter.EventListener<D> {
    boolean isDownloaded(int type, String name);
}
