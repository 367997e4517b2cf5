/*
 * A paged notice list that binds a NoticePageList model and builds one of two row views per item.
 * loadCategory must be called first; it creates the model and sets its type id. filterDataSource
 * then stamps each loaded item with the stored category. Read state and selection mode are changed
 * by editing the loaded items in place and then calling notifyDataSetChanged. Entering selection
 * mode also turns pull-to-refresh off and reports loading as disabled through isLoadingEnabled.
 */
package com.ixratia.ucar.view.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.core.service.push.pushprocessor.flightPush.MessageItem;
import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.widget.adapterview.pulltorefresh.loadingview.MListView;
import com.ixratia.ucar.widget.loading.ErrorView2;

import java.util.ArrayList;

import unnamed.NoticePageList;
import unnamed.VideoSource;

/**
 * A view to store multiple types of message type.
 * 
 */
public class MessageListView extends MListView<MessageItem> {

	/**
	 * This flag belongs to each MessageListView; its own
	 * setPullToRefreshEnabled call decides its isLoadingEnabled.
	 */
	private boolean pullToRefreshEnabled = true;
	private String category;
	/**
	 * Created lazily by createModel and reused afterwards.
	 */
	private NoticePageList adapter;

	public MessageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The type becomes the model's type id, and the category is kept for filterDataSource.
	 * Repeated calls reuse the same model.
	 */
	public void loadCategory(String type, String category) {
		createModel();
		adapter.setTypeId(type);
		this.category = category;
	}

	@Override
	public View getErrorView() {
		return new ErrorView2(getContext());
	}

	@Override
	public IArrayOperater<MessageItem> createModel() {
		if (adapter == null) {
			adapter = new NoticePageList(getContext());
		}
		return adapter;
	}

	@Override
	public int getViewTypeCount() {
		// 默认消息条目和图片消息条目
		return 2;
	}

	/**
	 * type==1 显示图片消息，否则显示文本消息
	 */
	@Override
	public VideoSource<MessageItem> createItemView(int position, MessageItem dataSource, int type) {
		// Type 1 gives a picture row; 0 or any other value gives a text row. This matches the two
		// view types declared above.
		if (type == 1) {
			return new MessageImageListItem(getContext());
		} else
			return new MessageTextListItem(getContext());

	}

	@Override
	public ArrayList<MessageItem> filterDataSource(ArrayList<MessageItem> datas) {
		// A null list is returned as is. Otherwise each item's category is set in place, and the
		// same list object is returned.
		if (null != datas) {
			for (int i = 0; i < datas.size(); i++) {
				MessageItem item = datas.get(i);
				item.category = category;
			}
		}
		return datas;
	}

	/**
	 * 置消息为已读
	 * 
	 * @param id id
	 */
	public void setReaded(String id) {
		// A null or empty id is ignored, and no refresh happens.
		if (TextUtils.isEmpty(id)) return;

		ArrayList<MessageItem> items = getDataSource();
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				// Only the first item with a matching id is marked read. Because equals is called
				// on the argument, items with a null id never match.
				if (id.equals(items.get(i).id)) {
					items.get(i).hasread = true;
					break;
				}
			}
		}
		// The list refreshes even when no id matched.
		notifyDataSetChanged();
	}

	public void setSelectMode(boolean isSelectMode) {
		ArrayList<MessageItem> items = getDataSource();
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				// Every item is deselected whether selection mode is being entered or left, so
				// leaving it clears all ticks.
				items.get(i).isSelected = false;
				if (isSelectMode) {
					items.get(i).isShowSelectBtn = true;
				} else {
					items.get(i).isShowSelectBtn = false;
				}
			}
		}
		notifyDataSetChanged();
		// Pull-to-refresh stays off while items are being selected and comes back on when
		// selection ends.
		setPullToRefreshEnabled(!isSelectMode);
	}

	public void setPullToRefreshEnabled(boolean enabled) {
		// Updates the inner pull list and records the flag that isLoadingEnabled returns.
		this.pullListView.setPullToRefreshEnabled(enabled);
		pullToRefreshEnabled = enabled;
	}

	@Override
	public boolean isLoadingEnabled() {
		return pullToRefreshEnabled;
	}

}
