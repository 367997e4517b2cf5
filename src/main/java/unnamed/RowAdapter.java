/*
 * A ListAdapter that also supplies a row view and a row id for each position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface RowAdapter extends ListAdapter {

    View getRowView(int position, View view, ViewGroup viewGroup);

    long getRowId(int position);

}
