/*
 * Reports a tapped row to its listener: the row's view and its item.
 */
package base.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, T item);
}
