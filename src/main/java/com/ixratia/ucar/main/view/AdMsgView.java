/*
 * Renders the home page text-ad strip and the message summary from one HomeIntegrateResponse held
 * in dataSource. updateView rebuilds the ViewFlipper with one inflated row per ad detail and flips
 * only when there is more than one row. It then fills up to two notice rows and hides each block
 * when its list is empty. Ad rows pass taps to AdLinkHandler. The view's own onClick opens
 * CategoryActivity for one view id, and setMsgClickListener lets the host attach a listener to the
 * message block. The divider is shown only while the message block is visible.
 */
package com.ixratia.ucar.main.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.activity.message.CategoryActivity;
import com.ixratia.ucar.main.api.HomeIntegrateResponse;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.splash.ad.api.AdvertiseInfo;

import unnamed.AdLinkHandler;
import unnamed.FastClickGuard;
import unnamed.LogHelper;

public class AdMsgView extends MLinearLayout<HomeIntegrateResponse> implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;

	@ViewInject("ll_ad")
	private LinearLayout llAd;
	@ViewInject(value = "vf_flipper", autoInject = false)
	private ViewFlipper vfFlipper;

	@ViewInject("ll_msg")
	private LinearLayout llMsg;
	@ViewInject(value = "ll_msg_1", autoInject = false)
	private LinearLayout llMsg1;
	@ViewInject(value = "tv_msg_content_1", autoInject = false)
	private TextView tvMsgContent1;
	@ViewInject(value = "tv_msg_time_1", autoInject = false)
	private TextView tvMsgTime1;
	@ViewInject(value = "ll_msg_2", autoInject = false)
	private LinearLayout llMsg2;
	@ViewInject(value = "tv_msg_content_2", autoInject = false)
	private TextView tvMsgContent2;
	@ViewInject(value = "tv_msg_time_2", autoInject = false)
	private TextView tvMsgTime2;
	@ViewInject(value = "line", autoInject = false)

	private View line;

	public AdMsgView(Context context) {
		super(context);
	}

	public AdMsgView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public AdMsgView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

	@Override
	public int getLayoutResId() {
		// Layout resource id handed to MLinearLayout for this view's content.
		return 2131493306;
	}

	@Override
	public void onViewReady() {
		// Every method here asks PatchProxy first; when it reports isSupported, the method returns
		// at once and skips its normal body.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7444, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onViewReady();
	}

	@Override
	public void updateView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7445, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Old ad rows are removed first, so repeated updates do not stack duplicate rows in the
		// flipper.
		vfFlipper.removeAllViews();
		// Any missing level or an empty detail list hides the whole ad block, and the flipper
		// stays empty.
		if (dataSource == null || dataSource.mainTips == null || dataSource.mainTips.detail == null || dataSource.mainTips.detail.size() <= 0) {
			llAd.setVisibility(View.GONE);
		} else {
			LogHelper.logDebug("", "P_Homepage_TextAds_View", "");
			// Three details start auto-flipping; a single detail stops it, so one ad is shown
			// without rotating.
			if (dataSource.mainTips.detail.size() > 1) {
				vfFlipper.startFlipping();
			} else {
				vfFlipper.stopFlipping();
			}
			llAd.setVisibility(View.VISIBLE);
			final LayoutInflater inflater = LayoutInflater.from(getContext());
			for (final AdvertiseInfo.AdDetail detail : dataSource.mainTips.detail) {
				// Inflated with a null parent, so the row's root layout attributes from XML are
				// dropped, and addView later gives it default params.
				View view = inflater.inflate(2131493305, null);
				TextView tvContent = (TextView) view.findViewById(2131298475);
				View arrow = view.findViewById(2131297092);
				tvContent.setText(detail.content);
				// The arrow appears only when the ad has a linkUrl. Rows without a link still get
				// the click listener below.
				arrow.setVisibility(TextUtils.isEmpty(detail.linkUrl) ? View.GONE : View.VISIBLE);
				// Each row's listener captures its own detail, so a tap logs the click event and
				// hands that specific ad to AdLinkHandler.
				view.setOnClickListener(new OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;
					public void onClick(View v) {
						if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7448, new Class[]{View.class}, Void.TYPE).isSupported) {
							LogHelper.logDebug("", "P_Homepage_TextAds_Click", "");
							AdLinkHandler.handleAdClick(detail);
						}
					}
				});
				vfFlipper.addView(view);
			}
		}
		// The message block is touched only when dataSource exists. With a null dataSource, llMsg
		// keeps the visibility it already had.
		if (dataSource != null) {
			if (dataSource.lastNoticeList == null || dataSource.lastNoticeList.size() <= 0) {
				llMsg.setVisibility(View.GONE);
			} else {
				llMsg.setVisibility(View.VISIBLE);
				LogHelper.logDebug("", "P_Homepage_MessageOverview_View", "");
				// The first notice always fills row one; only the first two entries of
				// lastNoticeList are ever shown.
				HomeIntegrateResponse.LastNoticeList noticeList = dataSource.lastNoticeList.get(0);
				tvMsgContent1.setText(noticeList.noticeTitle);
				tvMsgTime1.setText(noticeList.sendTime);
				// Row two is shown only when there are two or more notices. With exactly one, it
				// is hidden so no text from an earlier update stays visible.
				if (dataSource.lastNoticeList.size() > 1) {
					llMsg2.setVisibility(View.VISIBLE);
					HomeIntegrateResponse.LastNoticeList noticeList2 = dataSource.lastNoticeList.get(1);
					tvMsgContent2.setText(noticeList2.noticeTitle);
					tvMsgTime2.setText(noticeList2.sendTime);
				} else {
					llMsg2.setVisibility(View.GONE);
				}
			}
		}
		// Runs after both blocks are settled, so the divider follows the final message visibility
		// whatever the ad block shows.
		line.setVisibility(llMsg.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
	}

	public void onClick(View v) {
		// Only one view id is handled. FastClickGuard drops rapid repeat taps. An accepted tap
		// logs two events and then starts CategoryActivity from this view's context.
		if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7446, new Class[]{View.class}, Void.TYPE).isSupported) {
			switch (v.getId()) {
				case 2131297443:
					if (!FastClickGuard.isFastClick()) {
						LogHelper.logClick(getClass(), "ZYMAIN_1");
						LogHelper.logDebug("", "P_Homepage_MessageOverview_Click", "");
						getContext().startActivity(new Intent(getContext(), CategoryActivity.class));
						return;
					}
					return;
				default:
					return;
			}
		}
	}

	public void setMsgClickListener(View.OnClickListener listener) {
		// Replaces any listener already on the message block; it does not chain with this view's
		// own onClick.
		if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 7447, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
			llMsg.setOnClickListener(listener);
		}
	}
}
