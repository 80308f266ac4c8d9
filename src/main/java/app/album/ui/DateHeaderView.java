/*
 * A bold black text view that shows a date group header by binding a GroupHeaderItem's title. Its
 * ItemView selection, checked and downloaded calls do nothing.
 */
package app.album.ui;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.widget.AppCompatTextView;

import app.adapter.ItemView;
import app.album.model.GroupHeaderItem;
import app.dimen.DimenUtils;

public final class DateHeaderView extends AppCompatTextView implements ItemView {
    public DateHeaderView(Context context) {
        super(context, null, 0);
        // Padding is 10dp above and below and 5dp at the sides, converted to pixels for this
        // screen.
        int vertical = DimenUtils.dpToPx(10.0f);
        int horizontal = DimenUtils.dpToPx(5.0f);
        setPadding(horizontal, vertical, horizontal, vertical);
        setTextColor(Color.BLACK);
        getPaint().setFakeBoldText(true);
    }

    @Override // app.adapter.ItemView
    public final void bindData(Object obj) {
        // Any object that is not a GroupHeaderItem makes this cast throw a ClassCastException.
        setText(((GroupHeaderItem) obj).title);
    }

    @Override // app.adapter.ItemView
    public final void setChecked(boolean checked) {
    }

    @Override // app.adapter.ItemView
    public void setDownloaded(boolean downloaded) {
    }

    @Override // app.adapter.ItemView
    public final void showSelectView(boolean show) {
    }
}
