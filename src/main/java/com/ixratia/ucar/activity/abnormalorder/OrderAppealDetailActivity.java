/*
 * Shows the detail of one order appeal. An OrderIntentEntry arrives as a serializable intent
 * extra, and the activity finishes when it is absent. initListeners fills the route and time text
 * from that entry and sends an OrderAppealDetailRequest for its orderId. When the callback
 * delivers a detail, the detail is stored in appealDetail and updateView fills the commit
 * attachment grid, then switches the result section on the appeal status code (4, 6 or 7). Tapping
 * an attachment opens an audio, video or image player chosen from its URL. initListeners
 * dereferences orderEntry, so it relies on readIntent having set it first.
 */
package com.ixratia.ucar.activity.abnormalorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.abnormalorder.entry.Attachment;
import com.ixratia.core.abnormalorder.entry.OrderAppealDetail;
import com.ixratia.core.abnormalorder.entry.OrderIntentEntry;
import com.ixratia.core.abnormalorder.player.AudioPlayActivity;
import com.ixratia.core.abnormalorder.player.ImagePlayActivity;
import com.ixratia.core.abnormalorder.player.VideoPlayActivity;
import com.ixratia.core.abnormalorder.request.OrderAppealDetailRequest;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.ExpandableGridView;
import com.ixratia.core.widget.upload.ImaginaryLineView;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.view.TitleBar;

import unnamed.AttachmentAdapter;
import unnamed.DemoCallback;
import unnamed.MediaTypeUtils;
import unnamed.RequestDispatcher;

/**
 * 申诉详情
 */
public class OrderAppealDetailActivity extends BaseActivity
{
    /**
     * Intent extra key under which callers put the OrderIntentEntry; readIntent reads it back with
     * getSerializableExtra, so both sides must use this same key.
     */
    public static String ORDER_ENTRY_KEY = "code_order_entry";
    OrderIntentEntry orderEntry;

    @ViewInject(autoInject = false, value = "appeal_gridView")
    private ExpandableGridView commitGridView;
    private AttachmentAdapter commitAdapter;

    @ViewInject(autoInject = false, value = "result_gridView")
    private ExpandableGridView failGridView;
    private AttachmentAdapter failAdapter;

    @ViewInject("tv_position_up")
    private TextView tvPositionUp;

    @ViewInject("tv_position_down")
    private TextView tvPositionDown;

    @ViewInject("tv_position_time")
    private TextView tvPositionTime;

    @ViewInject("tv_start_time")
    private TextView tvStartTime;

    @ViewInject("tv_end_time")
    private TextView tvEndTime;

    @ViewInject("appealReason")
    private TextView appealReason;

    @ViewInject("tv_status_txt")
    private TextView statusText;

    @ViewInject("resultReason")
    private TextView resultReason;

    @ViewInject("resultLayout")
    private LinearLayout resultLayout;

    @ViewInject("iv_end_time")
    private ImageView ivEndTime;

    @ViewInject("titlebar")
    private TitleBar titlebar;

    @ViewInject("vertical_line")
    private ImaginaryLineView verticalLine;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_appeal_detail);
    }
    
    @Override
    public void readIntent(Intent intent)
    {
        super.readIntent(intent);

        orderEntry = (OrderIntentEntry) intent.getSerializableExtra(ORDER_ENTRY_KEY);
        // Without an entry there is no orderId to request and no route to show, so the activity
        // closes itself instead of rendering an empty screen.
        if (orderEntry == null)
        {
            finish();
        }
    }
    
    @Override
    public void initViews()
    {
        super.initViews();

        titlebar.setLeftOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }
    
    @Override
    public void initListeners()
    {
        super.initListeners();

        tvPositionUp.setText(orderEntry.startPosition);
        tvPositionDown.setText(orderEntry.endPosition);
        tvPositionTime.setText(orderEntry.time);

        commitGridView.setExpanded(true);
        failGridView.setExpanded(true);
        // The request is asynchronous, so everything below the route text stays in its layout
        // state until the callback runs updateView.
        requestDetail();
    }
    private void requestDetail()
    {
        OrderAppealDetailRequest requeat = new OrderAppealDetailRequest(this, orderEntry.orderId,
                new DemoCallback<OrderAppealDetail>()
                {
                    @Override
                    public void onResult(boolean needRetry, OrderAppealDetail param)
                    {
                        // The callback's first flag is passed on as result. The detail is applied
                        // only when that flag is true and the entry is non-null; otherwise the
                        // screen is left unchanged.
                        handleDetail(needRetry,param);
                    }

                    public void handleDetail(boolean result, OrderAppealDetail entry)
                    {
                        if (result && entry != null)
                        {
                        	// appealDetail must be assigned before updateView, which reads it
                        	// throughout. The grid click listeners also read it again later.
                        	appealDetail = entry;
                        	updateView();
                        }
                    }
                });

        RequestDispatcher.sendRequest(requeat);
    }
    
    private void updateView()
    {
    	tvStartTime.setText("提交申诉    "+appealDetail.commitAppealInfo.date);
    	appealReason.setText(appealDetail.commitAppealInfo.driverAppealInfo);
		commitAdapter = new AttachmentAdapter(this, appealDetail.getCommitList());
		commitGridView.setAdapter(commitAdapter);
		commitGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The URL is looked up from getCommitList at click time by the clicked position,
				// so that list must still line up with the one handed to the adapter.
				String url = appealDetail.getCommitList().get(position).attachmentUrl;
				// Audio is tested first, then video, and any other URL falls through to the image
				// player. Each player receives the URL under the "media_url" extra.
				if(MediaTypeUtils.isAudio(url)){ // click audio
					Intent intent = new Intent(OrderAppealDetailActivity.this, AudioPlayActivity.class);
					intent.putExtra("media_url", url);
					startActivity(intent);
				}else if (MediaTypeUtils.isVideo(url)){  // click video
					Intent intent = new Intent(OrderAppealDetailActivity.this, VideoPlayActivity.class);
					intent.putExtra("media_url", url);
					startActivity(intent);
				}else { // click image
					Intent intent = new Intent(OrderAppealDetailActivity.this, ImagePlayActivity.class);
					intent.putExtra("media_url", url);
					startActivity(intent);
				}
			}
		});
        
        // For a status other than 4, 6 or 7, no branch runs, and the status label, end-time row
        // and result section keep their layout defaults.
        if(appealDetail.status == 4){
        	// For status 4, the status label and the whole result section are hidden, and the end
        	// row shows a waiting message instead of a date.
        	statusText.setVisibility(View.GONE);
        	tvEndTime.setText("申诉处理中，请耐心等待");
        	ivEndTime.setImageResource(R.drawable.appeal_gay_shape);
        	resultLayout.setVisibility(View.GONE);
        }else if(appealDetail.status == 6){   // 申诉成功
        	statusText.setText(getResources().getString(R.string.appeal_success));
        	statusText.setTextColor(getResources().getColor(R.color.color_1DC097));
        	titlebar.setTitle(getResources().getString(R.string.appeal_success));
        	tvEndTime.setText(appealDetail.successInfo.date);
        	ivEndTime.setImageResource(R.drawable.shape_green_point_bg);
        	// The success result section is shown only when successInfo.tip has text; a null or
        	// empty tip hides it.
        	if(!TextUtils.isEmpty(appealDetail.successInfo.tip)){
        		resultLayout.setVisibility(View.VISIBLE);
        		resultReason.setVisibility(View.VISIBLE);
        		resultReason.setText(appealDetail.successInfo.tip);
        	}else{
        		resultLayout.setVisibility(View.GONE);
        	}
        }else if(appealDetail.status == 7){  // 申诉失败
        	titlebar.setTitle(getResources().getString(R.string.appeal_failed));
        	statusText.setText(getResources().getString(R.string.appeal_failed));
        	statusText.setTextColor(getResources().getColor(R.color.color_FF835D));
        	tvEndTime.setText(appealDetail.failAppealInfo.date);
        	ivEndTime.setImageResource(R.drawable.shape_red_point_bg);
        	// The fail content is kept in a local variable because it is checked again below,
        	// together with the fail list, to decide whether the result section is needed at all.
        	String content = appealDetail.getFailContent();
        	if(!TextUtils.isEmpty(content)){
        		resultReason.setVisibility(View.VISIBLE);
            	resultReason.setText(appealDetail.getFailContent());
        	}
            // The fail grid is shown and wired only for a non-empty list; a null list is treated
            // the same as an empty one.
            if(appealDetail.getFailList() != null && appealDetail.getFailList().size() >0){
            	failGridView.setVisibility(View.VISIBLE);
    			failAdapter = new AttachmentAdapter(this, appealDetail.getFailList());
    			failGridView.setAdapter(failAdapter);
    			failGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    				@Override
    				public void onItemClick(AdapterView<?> parent, View view, int position,
    						long id) {
    					// As with the commit grid, the URL comes from getFailList at click time,
    					// indexed by the clicked position.
    					String url = appealDetail.getFailList().get(position).attachmentUrl;
    					if(MediaTypeUtils.isAudio(url)){ // click audio
    						Intent intent = new Intent(OrderAppealDetailActivity.this, AudioPlayActivity.class);
    						intent.putExtra("media_url", url);
    						startActivity(intent);
    					}else if (MediaTypeUtils.isVideo(url)){  // click video
    						Intent intent = new Intent(OrderAppealDetailActivity.this, VideoPlayActivity.class);
    						intent.putExtra("media_url", url);
    						startActivity(intent);
    					}else { // click image
    						Intent intent = new Intent(OrderAppealDetailActivity.this, ImagePlayActivity.class);
    						intent.putExtra("media_url", url);
    						startActivity(intent);
    					}
    				}
    			});
            }
            
            // Example: empty content with a null fail list hides resultLayout; content "x" with no
            // attachments keeps it, showing only resultReason.
            if(TextUtils.isEmpty(content) && (appealDetail.getFailList() == null || 
					appealDetail.getFailList().size() == 0)){
        		resultLayout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Stays null until the first successful response, and only the request callback assigns it.
     */
    private OrderAppealDetail appealDetail; 
}
