/*
 * Runs a chat screen for one order. The order id comes from the launching intent. A precheck
 * request fills in the peer's id, name and avatar and decides whether the input box is enabled.
 * History is then paged from the server with a row-key cursor, checked against the local store in
 * ImSocketClient, and shown from that store, with older pages added above. Live events arrive
 * through onPairChanged once the activity is registered as an ImSocketClient listener. The
 * orderId, memberId and fromChannel fields together choose the session and recipient keys that
 * every send, query and receipt uses.
 */
package com.ixratia.ucar.activity.im;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.im.bean.MessageBean;
import com.ixratia.im.bean.MessageType;
import com.ixratia.im.bean.OperationMessageBean;
import com.ixratia.im.bean.ReceiveReadBean;
import com.ixratia.im.bean.SendResult;
import com.ixratia.refresh.KSwipeRefreshLayout;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.fragment.InputFragment;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.im.CommonChatInfo;
import com.ixratia.ucar.models.entry.im.Data;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.im.ImLoadingView;
import com.ixratia.ucar.view.im.SwipeItemLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ChatAdapter;
import unnamed.ChatInputController;
import unnamed.CommonLanguageList;
import unnamed.DeleteCommonLanguageOperater;
import unnamed.AddCommonLanguageOperater;
import unnamed.EntryImPrecheck;
import unnamed.FastClickGuard;
import unnamed.ImHelper;
import unnamed.ImSocketClient;
import com.alibaba.fastjson.TypeReference;
import unnamed.KeyboardHeightPopup;
import unnamed.LogHelper;
import unnamed.MessageAdapter;
import unnamed.MessagePageQuery;
import unnamed.NotificationListenerUtils;
import unnamed.OrderMessageDecoration;
import unnamed.PairListener;
import unnamed.ParamStore;
import unnamed.QueryCallback;
import unnamed.RefreshListener;
import unnamed.TimeoutTask;
import unnamed.ConfirmCallback;

/**
 * The swipe layout calls onRefresh when the user pulls for older history. ImSocketClient delivers
 * socket events to onPairChanged through PairListener.
 */
public class ImChatActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PairListener, RefreshListener {
    @ViewInject(AI = false, value = "rv_list")
    private RecyclerView rvList;
    @ViewInject(AI = false, value = "ksl_refresh")
    private KSwipeRefreshLayout kslRefresh;
    /**
     * Holds messages oldest first: older pages are inserted at index 0 and new or sent messages
     * are appended, so the newest one is at getCount() - 1.
     */
    private MessageAdapter messageAdapter;
    private LinearLayoutManager messageLayoutManager;
    private OrderMessageDecoration orderMessageDecoration;
    /**
     * Set only by a successful precheck and zero before that. It builds the P-style session and
     * recipient keys whenever fromChannel is false.
     */
    private long memberId;
    private String memberName;
    private String peerAvatarUrl;
    private String peerNickname;
    /**
     * Service type from the precheck. The value 14 maps to phrase list and data orderType 1, and
     * any other value maps to 2.
     */
    private int orderType;
    /**
     * Copy of the precheck's orderInServicing. Incoming chat messages are only shown while it
     * equals 1.
     */
    private int orderChatStatus;
    /**
     * Kept in a field so onDestroy can cancel an animation that is still running.
     */
    private ValueAnimator scrollAnimator;
    @ViewInject("titlebar")
    private TitleBar titlebar;
    @ViewInject("edit_text")
    EditText editText;
    @ViewInject("btn_send")
    Button btnSend;
    @ViewInject("iv_switchChat")
    ImageView imgChatSwitch;
    @ViewInject("common_layout")
    RelativeLayout commonChatLayout;
    @ViewInject("common_chat_list")
    RecyclerView commonChatList;
    ChatAdapter commonChatAdapter;
    private InputMethodManager inputMethodManager;
    /**
     * Parsed from a string extra. A missing or non-numeric extra makes Long.valueOf throw, so the
     * screen cannot open without a valid order id.
     */
    private long orderId;
    /**
     * Paging cursor returned by the server history query. Null asks for the newest page, and
     * onNewIntent resets it to null.
     */
    private String rowKey = null;
    private Handler handler = new Handler();
    /**
     * True until the saved draft for this order has been put into the input box. It is then
     * cleared, so the draft is restored only once per activity instance.
     */
    private boolean draftLoaded = true;
    private boolean orderSupportIm = true;
    /**
     * When true, session and recipient keys are built from the order id (Q keys). When false, they
     * are built from memberId (P keys).
     */
    private boolean fromChannel = false;
    /**
     * Set once a local page comes back empty or with fewer than 20 messages. After that,
     * pull-to-refresh only stops the spinner.
     */
    private boolean noMoreHistory;
    /**
     * Set after a phrase is added. The add-phrase dialog's dismiss callback clears it and scrolls
     * the phrase list back to the top.
     */
    private boolean scrollPending;
    private ChatInputController chatInputController;
    /**
     * Started 100 ms after initView runs and dismissed in onDestroy.
     */
    private KeyboardHeightPopup chatPoller;

    private MessageAdapter.MessageItemClickListener messageItemClickListener = new MessageAdapter.MessageItemClickListener() {
        @Override
        public void onResendClick(int position) {
            // A position of -1 is ignored. A disabled input box means the precheck refused chat,
            // so resending is blocked too.
            if (position != -1 && ImChatActivity.this.editText.isEnabled()) {
                // Resends the stored content in place. Its business type is parsed back from the
                // string kept in the message data, and a non-numeric value makes parseInt throw.
                ImChatActivity.this.sendMessage(ImChatActivity.this.messageAdapter.getMessages().get(position).content, true, Integer.parseInt(((Data) ImChatActivity.this.messageAdapter.getMessages().get(position).data).businessMsgType), position);
            }
        }
    };

    /**
     * Actions from the common-phrase list. The listener's onLoadMore opens the add-phrase dialog
     * instead of paging.
     */
    private ChatAdapter.ChatActionListener chatActionListener = new ChatAdapter.ChatActionListener() {
        @Override
        public void onDelete(final int position) {
            DeleteCommonLanguageOperater deleteCommonLanguageOperater = new DeleteCommonLanguageOperater(ImChatActivity.this);
            // The delete request is keyed by the phrase id. The row is removed from the list only
            // after the server reports success.
            deleteCommonLanguageOperater.setParams(String.valueOf(ImChatActivity.this.commonChatAdapter.getItem(position).id));
            deleteCommonLanguageOperater.execute(new BaseOperater.DataCallback() {
                @Override
                public void onDataResult(boolean success, Object obj) {
                    if (success) {
                        DialogUtils.showToast(ImChatActivity.this.getString(2131689839));
                        ImChatActivity.this.commonChatAdapter.removeItem(position);
                    }
                }
            });
        }

        @Override
        public void onResend(int position) {
            if (!FastClickGuard.isFastClick()) {
                // Sends the phrase as a new message. A negative phrase id gives business type 2
                // and any other id gives 1; for example, id -3 sends type 2.
                ImChatActivity.this.sendMessage(ImChatActivity.this.commonChatAdapter.getItem(position).message, false, ImChatActivity.this.commonChatAdapter.getItem(position).id < 0 ? 2 : 1, position);
            }
        }

        @Override
        public void onLoadMore() {
            if (!FastClickGuard.isFastClick()) {
                // The soft input mode is changed while the add-phrase dialog is open. The dismiss
                // callback sets it back to ADJUST_RESIZE after 300 ms.
                ImChatActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                // The input fragment is placed in the activity's container and passed to the
                // dialog, which returns the entered text through onResult.
                final InputFragment inputFragment = ImChatActivity.this.addFragmentOnMainThread(InputFragment.class, "add_common_chat", 2131296906, false);
                DialogUtils.showInputDialog(inputFragment, ImChatActivity.this, ImChatActivity.this.getString(2131689518), ImChatActivity.this.getString(2131691017), ImChatActivity.this.getString(2131690342), new ConfirmCallback() {
                    @Override
                    public void onResult(Object obj) {
                        // Only a String result is treated as a new phrase. Any other result type
                        // is ignored.
                        if (obj instanceof String) {
                            ImChatActivity.this.sendCommonChat((String) obj, inputFragment);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        ImChatActivity.this.chatInputController.hideKeyboard();
                        // The 300 ms delay lets the keyboard close before the window goes back to
                        // resize mode and the pending scroll runs.
                        ImChatActivity.this.rvList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ImChatActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                                if (ImChatActivity.this.scrollPending) {
                                    ImChatActivity.this.scrollPending = false;
                                    ImChatActivity.this.commonChatList.scrollToPosition(0);
                                }
                            }
                        }, 300);
                    }
                });
            }
        }
    };
    /**
     * Closes this screen when the order it shows is cancelled or changed. Each action carries the
     * order id in a different extra.
     */
    private BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ixratia.ucar.driver.ORDER_CANCEL".equals(action) || "com.ixratia.ucar.driver.ORDER_CHANGED".equals(action)) {
                String stringExtra = intent.getStringExtra("pushOrderId");
                if ("com.ixratia.ucar.driver.ORDER_CHANGED".equals(action)) {
                    stringExtra = intent.getStringExtra("change_orderId");
                }
                // The id is compared as a string, so orderId 123 matches only the extra "123". An
                // empty or missing extra never closes the screen.
                if (!TextUtils.isEmpty(stringExtra) && TextUtils.equals(stringExtra, ImChatActivity.this.orderId + "")) {
                    ImChatActivity.this.finish();
                }
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        ParamStore.getInstance().putParam(String.valueOf(this.orderId), this.editText.getText().toString());
    }

    @Override
    public void onRefresh() {
        if (this.noMoreHistory) {
            this.kslRefresh.setRefresh(false);
        } else {
            loadHistory(false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initView needs this manager when it builds the chat input controller.
        this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
        setContentView(2131492972);
        this.orderId = Long.valueOf(getIntent().getStringExtra("orderId")).longValue();
        if (getIntent().hasExtra("orderSupportIm")) {
            this.orderSupportIm = getIntent().getBooleanExtra("orderSupportIm", true);
        }
        if (getIntent().hasExtra("orderIsFromChannel")) {
            this.fromChannel = getIntent().getBooleanExtra("orderIsFromChannel", false);
        }
        // initView must run before loadOrderInfo, because the precheck callback uses the adapters
        // and the chat input controller created there.
        initView();
        loadOrderInfo();
        // Adds this activity as a socket listener. onDestroy removes it again.
        registerImClient();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears the cursor, the history flag and the message list so the new order's history
        // starts again from its newest page.
        this.noMoreHistory = false;
        this.rowKey = null;
        this.orderId = Long.valueOf(intent.getStringExtra("orderId")).longValue();
        // Called for its side effect: the existing decoration is given the new order id.
        getOrderMessageDecoration();
        this.messageAdapter.clear();
        loadOrderInfo();
        registerImClient();
        if (intent.hasExtra("orderSupportIm")) {
            this.orderSupportIm = intent.getBooleanExtra("orderSupportIm", true);
        }
        if (intent.hasExtra("orderIsFromChannel")) {
            this.fromChannel = intent.getBooleanExtra("orderIsFromChannel", false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The order id is stored as a string, the same format the intent extra uses.
        bundle.putString("orderId", String.valueOf(this.orderId));
        bundle.putBoolean("orderSupportIm", this.orderSupportIm);
        bundle.putBoolean("orderIsFromChannel", this.fromChannel);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen comes back to the front, a read receipt is sent for the newest
        // message with send status 0.
        sendLastMessageReceipt();
    }

    @Override
    public void initViews() {
        super.initViews();
        this.titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImChatActivity.this.finish();
            }
        });
        // A finger lifted on the message list closes the phrase panel and the keyboard. Returning
        // false leaves scrolling and item clicks to the list.
        this.rvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                ImChatActivity.this.chatInputController.hidePanel(false);
                ImChatActivity.this.chatInputController.hideKeyboard();
                return false;
            }
        });
    }

    public void sendCommonChat(String text, final InputFragment inputFragment) {
        // Line breaks become spaces before the phrase is saved, so "a\nb" is stored as "a b".
        final String phrase = text.replaceAll("\n", " ");
        final AddCommonLanguageOperater addCommonLanguageOperater = new AddCommonLanguageOperater(this);
        addCommonLanguageOperater.setParams(phrase);
        addCommonLanguageOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object obj) {
                // On success the new phrase is added with the id the server returned and the panel
                // is shown. On failure the keyboard is hidden and the dialog is not dismissed.
                if (success) {
                    // Set before dismissing, so the dismiss callback scrolls the list to the top
                    // again after it restores the soft input mode.
                    ImChatActivity.this.scrollPending = true;
                    inputFragment.dismissWithCallback();
                    DialogUtils.showToastResource(2131689534);
                    CommonChatInfo commonChatInfo = new CommonChatInfo();
                    commonChatInfo.id = addCommonLanguageOperater.commonLanguageId;
                    commonChatInfo.message = phrase;
                    ImChatActivity.this.commonChatAdapter.addMessage(commonChatInfo);
                    ImChatActivity.this.commonChatList.scrollToPosition(0);
                    ImChatActivity.this.chatInputController.hideKeyboard();
                    ImChatActivity.this.chatInputController.showPanel();
                    return;
                }
                ImChatActivity.this.chatInputController.hideKeyboard();
            }
        });
    }

    /**
     * Asks the server whether this order may chat, stores the peer details, and then always starts
     * the first history load, whether or not the request succeeded.
     */
    private void loadOrderInfo() {
        final EntryImPrecheck entryImPrecheck = new EntryImPrecheck(this);
        entryImPrecheck.setParams(this.orderId);
        entryImPrecheck.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object obj) {
                if (success) {
                    ImChatActivity.this.memberId = entryImPrecheck.memberId;
                    ImChatActivity.this.memberName = entryImPrecheck.memberName;
                    ImChatActivity.this.peerAvatarUrl = entryImPrecheck.memberHeadUrl;
                    // The second head URL passed to the adapter in loadHistory comes from the
                    // precheck's driverHeadUrl.
                    ImChatActivity.this.peerNickname = entryImPrecheck.driverHeadUrl;
                    ImChatActivity.this.orderType = entryImPrecheck.orderServiceType;
                    ImChatActivity.this.orderChatStatus = entryImPrecheck.orderInServicing;
                    ImChatActivity.this.titlebar.setTitle(2131689997);
                    // Chat is enabled only when allowChat is 1 and orderInServicing is 1.
                    // Otherwise one of three hints is chosen: orderInServicing 0 is checked first,
                    // then allowChat 3, then a generic hint. For example, allowChat 3 with
                    // orderInServicing 1 gets the second hint.
                    if (entryImPrecheck.allowChat != 1 || entryImPrecheck.orderInServicing != 1) {
                        if (entryImPrecheck.orderInServicing == 0) {
                            ImChatActivity.this.editText.setEnabled(false);
                            ImChatActivity.this.editText.setHint(ImChatActivity.this.getString(2131690347));
                            ImChatActivity.this.btnSend.setVisibility(View.GONE);
                        } else if (entryImPrecheck.allowChat == 3) {
                            ImChatActivity.this.editText.setEnabled(false);
                            ImChatActivity.this.editText.setHint(ImChatActivity.this.getString(2131690352));
                            ImChatActivity.this.btnSend.setVisibility(View.GONE);
                        } else {
                            ImChatActivity.this.editText.setEnabled(false);
                            ImChatActivity.this.editText.setHint(ImChatActivity.this.getString(2131690346));
                            ImChatActivity.this.btnSend.setVisibility(View.GONE);
                        }
                    } else {
                        // Phrases are loaded only when chat is allowed.
                        ImChatActivity.this.refreshCommonChats();
                        if (ImChatActivity.this.draftLoaded) {
                            ImChatActivity.this.draftLoaded = false;
                            ImChatActivity.this.editText.setText(ParamStore.getInstance().getParam(String.valueOf(ImChatActivity.this.orderId)));
                            ImChatActivity.this.editText.setSelection(ImChatActivity.this.editText.getText().length());
                        }
                        ImChatActivity.this.editText.setEnabled(true);
                        ImChatActivity.this.editText.setHint(ImChatActivity.this.getString(2131690351));
                        ImChatActivity.this.imgChatSwitch.setBackgroundResource(2131231352);
                        // The phrase panel is opened 200 ms after the view is updated.
                        ImChatActivity.this.commonChatLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ImChatActivity.this.chatInputController.showPanel();
                            }
                        }, 200);
                        ImChatActivity.this.btnSend.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A failed precheck disables input the same way a refused chat does, and also
                    // hides the phrase panel.
                    ImChatActivity.this.disableChat();
                }
                ImChatActivity.this.loadHistory(true);
            }
        });
    }

    private void disableChat() {
        this.titlebar.setTitle(2131689997);
        this.editText.setEnabled(false);
        this.btnSend.setVisibility(View.GONE);
        this.commonChatLayout.setVisibility(View.GONE);
        this.editText.setHint(getString(2131690346));
    }

    /**
     * Shows the phrases already available at once, then reads them again after the server list
     * request reports success.
     */
    private void refreshCommonChats() {
        loadCommonChatsLocal();
        new CommonLanguageList(this).execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object obj) {
                if (success) {
                    ImChatActivity.this.loadCommonChatsLocal();
                }
            }
        });
    }

    private void loadCommonChatsLocal() {
        // orderType 14 selects phrase list type 1, and any other order type selects type 2.
        List<CommonChatInfo> commonChats = CommonLanguageList.getCommonChatList(this.orderType == 14 ? 1 : 2);
        // Clears the adapter before appending, so repeated calls replace the list instead of
        // adding duplicate rows.
        this.commonChatAdapter.clear();
        this.commonChatAdapter.appendMessages(commonChats);
    }

    private void registerImClient() {
        ImSocketClient.getInstance().addListener(this);
    }

    private void initView() {
        // The controller switches between the keyboard and the phrase panel. It is given the
        // content, switch button, send button, panel and input box it manages.
        this.chatInputController = ChatInputController.create(this, this.inputMethodManager).setContentView(this.kslRefresh).bindEmojiButton(this.imgChatSwitch).bindSendButton(this.btnSend).setPanelView(this.commonChatLayout).bindEditText(this.editText).setupKeyboardListener();
        this.commonChatAdapter = new ChatAdapter(this);
        this.commonChatList.setAdapter(this.commonChatAdapter);
        this.commonChatList.setLayoutManager(new LinearLayoutManager(this));
        this.commonChatList.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchInterceptor(this));
        this.commonChatAdapter.setActionListener(this.chatActionListener);
        this.messageAdapter = new MessageAdapter(this);
        this.messageAdapter.setItemClickListener(this.messageItemClickListener);
        // Vertical and not reversed, so adapter index 0 is at the top and the newest message is at
        // the bottom.
        this.messageLayoutManager = new LinearLayoutManager(this, 1, false);
        this.rvList.setLayoutManager(this.messageLayoutManager);
        this.rvList.setAdapter(this.messageAdapter);
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        this.rvList.setItemAnimator(null);
        this.rvList.addItemDecoration(getOrderMessageDecoration());
        this.kslRefresh.setOnRefreshListener(this);
        this.kslRefresh.setRefreshView(new ImLoadingView(this));
        this.rvList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // On both idle and dragging, pending work on the adapter's handler is dropped.
                // Idle then rebinds every row, and dragging also closes the panel and the
                // keyboard.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        ImChatActivity.this.messageAdapter.handler.removeCallbacksAndMessages(null);
                        ImChatActivity.this.messageAdapter.notifyDataSetChanged();
                        return;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        ImChatActivity.this.messageAdapter.handler.removeCallbacksAndMessages(null);
                        ImChatActivity.this.chatInputController.hidePanel(false);
                        ImChatActivity.this.chatInputController.hideKeyboard();
                        return;
                    default:
                        return;
                }
            }
        });
        this.chatPoller = new KeyboardHeightPopup(this);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImChatActivity.this.chatPoller.start();
            }
        }, 100);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixratia.ucar.driver.ORDER_CANCEL");
        intentFilter.addAction("com.ixratia.ucar.driver.ORDER_CHANGED");
        // Registered on the app's local broadcast channel. onDestroy unregisters it.
        DriverApp.getInstance2().registerLocalReceiver(this.orderReceiver, intentFilter);
    }

    /**
     * Creates the decoration once. Later calls only update its order id, so the list keeps the
     * same decoration object across onNewIntent.
     */
    private OrderMessageDecoration getOrderMessageDecoration() {
        if (this.orderMessageDecoration == null) {
            this.orderMessageDecoration = new OrderMessageDecoration(this.messageAdapter, String.valueOf(this.orderId));
        } else {
            this.orderMessageDecoration.setOrderId(String.valueOf(this.orderId));
        }
        return this.orderMessageDecoration;
    }

    /**
     * With follow false, jumps straight to the last item. With follow true, scrolls only when the
     * last visible row is the last item or the one before it. For example, with 30 items (count
     * 29) and last visible 27, the difference is 2 and nothing scrolls; with last visible 28 it
     * animates.
     */
    public void scrollToBottom(boolean follow) {
        final int count = this.messageAdapter.getCount() - 1;
        if (follow) {
            // only follow new messages when the list is already near its end
            if (count - this.messageLayoutManager.findLastVisibleItemPosition() >= 2) {
                return;
            }
            // Scrolls by a fixed dimension over 200 ms. When the animation ends, the list snaps to
            // the last item to make up any shortfall.
            this.scrollAnimator = ValueAnimator.ofInt(0, (int) getResources().getDimension(2131166425));
            this.scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private int lastValue = 0;

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                    // scrollBy takes a distance, not a position, so only the change since the last
                    // frame is applied. Values 0, 10 and 25 scroll by 10 and then by 15.
                    ImChatActivity.this.rvList.scrollBy(0, intValue - this.lastValue);
                    this.lastValue = intValue;
                }
            });
            this.scrollAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    ImChatActivity.this.rvList.scrollToPosition(count);
                }
            });
            this.scrollAnimator.setDuration(200);
            this.scrollAnimator.start();
        } else {
            this.rvList.scrollToPosition(count);
        }
    }

    /**
     * Fetches up to 20 server messages older than the rowKey cursor and advances the cursor. If
     * that page is empty or the request fails, only the local store is read. Otherwise the local
     * store is checked against the page, the page is saved, and the local store is read again.
     */
    private void loadHistory(final boolean isFirstLoad) {
        final MessagePageQuery messagePageQuery = new MessagePageQuery(this);
        messagePageQuery.setQueryParams(this.orderId, this.rowKey, 20);
        messagePageQuery.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object obj) {
                if (success) {
                    ImChatActivity.this.rowKey = messagePageQuery.messageInfo.rowkey;
                    ImChatActivity.this.messageAdapter.setHeadUrls(ImChatActivity.this.peerAvatarUrl, ImChatActivity.this.peerNickname);
                    if (messagePageQuery.messageInfo.messagelist == null || messagePageQuery.messageInfo.messagelist.size() <= 0) {
                        ImChatActivity.this.loadMessages(isFirstLoad);
                    } else {
                        // Reads the local page that would be shown next. The offset is the
                        // adapter's current count and the session key is Q or P according to
                        // fromChannel.
                        ImSocketClient.getInstance().loadHistory(String.valueOf(ImChatActivity.this.orderId), ImChatActivity.this.fromChannel ? ImHelper.getDriverQKey(ImChatActivity.this.orderId) : ImHelper.getDriverPKey(ImChatActivity.this.memberId), 20, ImChatActivity.this.messageAdapter.getCount(), new QueryCallback<Data>() {
                            // deletes locally stored messages that are missing from the server page
                            @Override
                            public void onQueryResult(List<MessageBean<Data>> messages) {
                                boolean found;
                                List<String> missingRowKeys = new ArrayList<>();
                                // Any local message whose rowKey is not in the server page is
                                // collected for deletion. For example, local A, B and C against
                                // server A and C deletes B.
                                for (MessageBean messageBean : messages) {
                                    Iterator it = messagePageQuery.messageInfo.messagelist.iterator();
                                    while (true) {
                                        if (it.hasNext()) {
                                            if (messageBean.rowKey.equals(((MessageBean) it.next()).rowKey)) {
                                                found = true;
                                                break;
                                            }
                                        } else {
                                            found = false;
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        missingRowKeys.add(messageBean.rowKey);
                                    }
                                }
                                if (missingRowKeys.size() > 0) {
                                    ImSocketClient.getInstance().deleteMessages(missingRowKeys);
                                }
                            }
                        });
                        // Saving and displaying wait 200 ms after the check above is started.
                        ImChatActivity.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Server messages are written to the local store before
                                // loadMessages reads it, so the displayed page comes from the
                                // store.
                                ImSocketClient.getInstance().saveMessages(messagePageQuery.messageInfo.messagelist);
                                ImChatActivity.this.loadMessages(isFirstLoad);
                            }
                        }, 200);
                    }
                } else {
                    ImChatActivity.this.loadMessages(isFirstLoad);
                }
            }
        });
    }

    private void loadMessages(final boolean isFirstLoad) {
        // Queries the store for 20 messages starting after the ones already in the adapter, so
        // each call returns the next older page.
        ImSocketClient.getInstance().loadHistory(String.valueOf(this.orderId), this.fromChannel ? ImHelper.getDriverQKey(this.orderId) : ImHelper.getDriverPKey(this.memberId), 20, this.messageAdapter.getCount(), new QueryCallback<Data>() {
            @Override
            public void onQueryResult(List<MessageBean<Data>> messages) {
                ImChatActivity.this.onMessagesLoaded(messages, isFirstLoad);
            }
        });
    }

    private void onMessagesLoaded(List<MessageBean<Data>> messages, boolean isFirstLoad) {
        // An empty or short page sets noMoreHistory. A page of exactly 20 leaves further pulls
        // enabled even if nothing older remains.
        if (messages == null || messages.size() <= 0) {
            this.noMoreHistory = true;
        } else {
            if (messages.size() < 20) {
                this.noMoreHistory = true;
            }
            // Inserted at index 0 so the older page appears above the messages already shown.
            this.messageAdapter.addMessages(messages, 0);
        }
        // Stops the spinner whatever the result, including an empty page.
        this.kslRefresh.setRefresh(false);
        // Only the first load jumps to the bottom and sends a read receipt. Later pages keep the
        // current scroll position.
        if (isFirstLoad && this.messageAdapter.getMessages().size() > 0) {
            scrollToBottom(false);
            sendLastMessageReceipt();
        }
    }

    private void sendLastMessageReceipt() {
        MessageBean messageBean = null;
        // Walks from the newest message backwards and picks the first one with send status 0. With
        // no such message, no receipt is sent.
        for (int size = this.messageAdapter.getMessages().size() - 1; size >= 0; size--) {
            MessageBean candidate = this.messageAdapter.getMessages().get(size);
            if (candidate.sendStatus == 0) {
                messageBean = candidate;
                break;
            }
        }
        if (messageBean != null) {
            // The receipt is addressed to the peer's Q or P key and the member name from the
            // precheck.
            sendOperationMessage(messageBean, this.fromChannel ? ImHelper.getQKey(this.orderId) : ImHelper.getPKey(this.memberId), this.memberName);
        }
    }

    private void sendOperationMessage(MessageBean<Data> messageBean, String toUser, String toUserName) {
        // Builds a batch read-operation message of text type that carries the message's rowKey and
        // sessionId. The send result is only logged.
        ImSocketClient.getInstance().sendOperationMessage(new OperationMessageBean.OperationMessageBuilder().setToUser(toUser).setToUserName(toUserName).setRowKey(messageBean.rowKey).setSessionId(messageBean.sessionId).setMsgType(MessageType.TEXT).setBatchEvent().setReadOperation().build(), new TimeoutTask<SendResult<String>>() {
            @Override
            public void onFinished(boolean success, SendResult<String> obj, int sendStatus) {
                handleResult(success, (SendResult) obj, sendStatus);
            }

            public void handleResult(boolean success, SendResult<String> sendResult, int sendStatus) {
                Log.i("", "");
            }
        });
    }

    /**
     * When resend is true, position indexes an existing message that is reused in place and marked
     * pending with status 1. Otherwise a new message is built and shown at once with status 1, and
     * businessMsgType is stored in its data.
     */
    public void sendMessage(String content, final boolean resend, int businessMsgType, final int position) {
        final MessageBean messageBean;
        if (resend) {
            messageBean = this.messageAdapter.getMessages().get(position);
            messageBean.isResend = true;
            // On resend the message's session and order fields are rebuilt from the current order,
            // fromChannel and memberId.
            messageBean.sessionId = this.fromChannel ? ImHelper.getDriverQKey(this.orderId) : ImHelper.getDriverPKey(this.memberId);
            messageBean.sendStatus = 1;
            ((Data) messageBean.data).orderId = String.valueOf(this.orderId);
            ((Data) messageBean.data).orderType = this.orderType == 14 ? "1" : "2";
        } else {
            Data data = new Data();
            data.orderId = String.valueOf(this.orderId);
            data.businessMsgType = String.valueOf(businessMsgType);
            data.orderType = this.orderType == 14 ? "1" : "2";
            // Empty recipient or sender names fall back to a string resource. The new message is
            // shown at once with status 1, before the send result arrives.
            messageBean = new MessageBean.MessageBuilder<Data>().setContent(content).setToUserName(TextUtils.isEmpty(this.memberName) ? getString(2131690002) : this.memberName).setToUser(this.fromChannel ? ImHelper.getQKey(this.orderId) : ImHelper.getPKey(this.memberId)).setFromUser(ImHelper.getDriverKey()).setFromUserName(TextUtils.isEmpty(Account.get().name) ? getString(2131690002) : Account.get().name).setSessionId(this.fromChannel ? ImHelper.getDriverQKey(this.orderId) : ImHelper.getDriverPKey(this.memberId)).setSendStatus(1).setResend(false).setData(data).build();
            this.messageAdapter.add(messageBean);
        }
        // Follows the new message only if the list was already at or near its end.
        scrollToBottom(true);
        ImSocketClient.getInstance().sendMessage(messageBean, new TimeoutTask<SendResult<MessageBean>>() {
            @Override
            public void onFinished(boolean success, SendResult<MessageBean> obj, int sendStatus) {
                handleResult(success, (SendResult) obj, sendStatus);
            }

            public void handleResult(boolean success, SendResult<MessageBean> sendResult, int sendStatus) {
                // The status from the send result replaces the pending status 1 whether the send
                // succeeded or not.
                messageBean.sendStatus = sendStatus;
                if (success) {
                    // On success the server's rowKey and createTime are copied in. Later read
                    // receipts and withdraw events find the message by that rowKey.
                    messageBean.rowKey = sendResult.re.rowKey;
                    messageBean.createTime = sendResult.re.createTime;
                } else {
                    // On failure the connection state, the message and the result are written to
                    // the debug log as JSON.
                    LogHelper.logDebugCode("", 521, ImSocketClient.getInstance().isConnected() + "  " + JSON.toJSONString(messageBean) + " " + JSON.toJSONString(sendResult));
                }
                // a successfully resent message moves to the end of the list
                if (resend && sendStatus == 0) {
                    ImChatActivity.this.messageAdapter.remove(position);
                    ImChatActivity.this.messageAdapter.add(messageBean);
                }
                // This status also opens a confirm dialog tagged sensitive_tip, and closes the
                // keyboard.
                if (sendStatus == 2140003) {
                    DialogUtils.showConfirmDialogWithMessageOk(ImChatActivity.this, ImChatActivity.this.getString(2131690412), ImChatActivity.this.getString(2131690413), "sensitive_tip", new ConfirmCallback() {
                        @Override
                        public void onResult(Object obj) {
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
                    ImChatActivity.this.chatInputController.hideKeyboard();
                }
                // Redraws every row so the new status shows even when no item moved.
                ImChatActivity.this.messageAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The input controller gets the back press first. The activity only goes back when the
        // controller does not handle it.
        if (!this.chatInputController.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Stops further scrollBy updates. Under the Android animator contract, cancel still calls
        // onAnimationEnd, so the final scrollToPosition runs once.
        if (this.scrollAnimator != null && this.scrollAnimator.isRunning()) {
            this.scrollAnimator.cancel();
        }
        super.onDestroy();
        // Undoes what onCreate set up: the socket listener, delayed tasks on the activity handler,
        // the keyboard popup and the order receiver.
        ImSocketClient.getInstance().removeListener(this);
        this.handler.removeCallbacksAndMessages(null);
        this.chatPoller.dismiss();
        DriverApp.getInstance2().unregisterLocalReceiver(this.orderReceiver);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onPairChanged(String event, String payload) {
        if ("message".equals(event)) {
            final MessageBean messageBean = (MessageBean) JSON.parseObject(payload, new TypeReference<MessageBean<Data>>() {
            });
            if (this.orderChatStatus == 1) {
                // By Java precedence, a Q-key match counts only when fromChannel is true. A P-key
                // match is accepted whatever fromChannel is.
                if ((this.fromChannel && ImHelper.getDriverQKey(this.orderId).equals(messageBean.sessionId)) || ImHelper.getDriverPKey(this.memberId).equals(messageBean.sessionId)) {
                    this.messageAdapter.add(messageBean);
                    this.messageAdapter.notifyDataSetChanged();
                    scrollToBottom(true);
                    // A read receipt goes back to the sender after 1 second, but only while the
                    // app is in the foreground.
                    if (NotificationListenerUtils.isAppInForeground(DriverApp.getAppContext())) {
                        this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ImChatActivity.this.sendOperationMessage(messageBean, messageBean.fromUser, messageBean.fromUserName);
                            }
                        }, 1000);
                    }
                }
            }
        } else if ("readMessage".equals(event)) {
            // Every shown message whose rowKey is listed gets status 1. Messages not yet shown are
            // not affected.
            List<String> rowKeys = JSON.parseObject(payload, ReceiveReadBean.class).getRowKeys();
            for (MessageBean messageBean2 : this.messageAdapter.getMessages()) {
                for (String readRowKey : rowKeys) {
                    if (TextUtils.equals(messageBean2.rowKey, readRowKey)) {
                        messageBean2.status = 1;
                    }
                }
            }
            this.messageAdapter.notifyDataSetChanged();
        } else if ("operationMessage".equals(event)) {
            MessageBean messageBean3 = (MessageBean) JSON.parseObject(payload, new TypeReference<MessageBean<Data>>() {
            });
            // Only withdrawMessage operations are handled. The first message with a matching
            // rowKey is removed from the list and deleted from the local store.
            if (messageBean3 != null && messageBean3.data != null && "withdrawMessage".equals(((Data) messageBean3.data).operationType)) {
                String withdrawnRowKey = messageBean3.rowKey;
                int withdrawnIndex = -1;
                for (int position = 0; position < this.messageAdapter.getMessages().size(); position++) {
                    if (withdrawnRowKey.equals(this.messageAdapter.getMessages().get(position).rowKey)) {
                        withdrawnIndex = position;
                        break;
                    }
                }
                // A withdrawn message that is not currently shown is left alone, including in the
                // local store.
                if (withdrawnIndex > -1) {
                    this.messageAdapter.remove(withdrawnIndex);
                    this.messageAdapter.notifyDataSetChanged();
                    ImSocketClient.getInstance().deleteMessage(messageBean3.rowKey);
                }
            }
        } else if ("loginInOther".equals(event)) {
            CommonLanguageList.syncCommonLanguage();
        }
    }

    /**
     * Returns the order id in the same string form used for draft keys and broadcast matching.
     */
    public String getOrderId() {
        return String.valueOf(this.orderId);
    }
}
