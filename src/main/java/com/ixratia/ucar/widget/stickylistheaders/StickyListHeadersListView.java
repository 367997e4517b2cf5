package com.ixratia.ucar.widget.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.RowAdapter;

/**
 * A list whose rows are grouped: with a RowAdapter, the first row of each group (a new
 * getRowId) shows the group's header view (getRowView) above it. A tap on a header goes to the
 * header click listener.
 */
public class StickyListHeadersListView extends ListView {
    private OnHeaderClickListener headerClickListener;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        headerClickListener = listener;
    }

    /** Shows the adapter's row at position (the added header views not counted) at the top. */
    public void scrollToPosition(int position) {
        setSelection(position + getHeaderViewsCount());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter instanceof RowAdapter ? new GroupedAdapter((RowAdapter) adapter) : adapter);
    }

    /** Puts each group's header above the group's first row. */
    private class GroupedAdapter extends android.widget.BaseAdapter {
        private final RowAdapter rows;

        private final DataSetObserver forward = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };
        private int observers;

        GroupedAdapter(RowAdapter rows) {
            this.rows = rows;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            if (observers++ == 0) {
                rows.registerDataSetObserver(forward);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            if (--observers == 0) {
                rows.unregisterDataSetObserver(forward);
            }
        }

        @Override
        public int getCount() {
            return rows.getCount();
        }

        @Override
        public Object getItem(int position) {
            return rows.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return rows.getItemId(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View item = rows.getView(position, null, parent);
            if (position > 0 && rows.getRowId(position) == rows.getRowId(position - 1)) {
                return item;
            }
            LinearLayout group = new LinearLayout(parent.getContext());
            group.setOrientation(LinearLayout.VERTICAL);
            final View header = rows.getRowView(position, null, group);
            final long headerId = rows.getRowId(position);
            header.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headerClickListener != null) {
                        headerClickListener.onHeaderClick(StickyListHeadersListView.this, header, position, headerId, false);
                    }
                }
            });
            group.addView(header);
            group.addView(item);
            return group;
        }
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
    }
}
