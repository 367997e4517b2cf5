/*
 * Lays out image and audio attachments plus their "add" buttons as a fixed-size grid of
 * columnCount columns. The children are kept in one order: image attachments first, then audio
 * attachments, then the add buttons that init creates. imageAttachments and audioAttachments
 * mirror the first two groups, so a list index maps straight to a child index. onMeasure sizes the
 * grid from the visible children and derives horizontalSpacing, which onLayout then uses to place
 * each visible child row by row. addImage and addAudio respect the max counts and, depending on
 * addButtonMode, hide the add button once the limit is reached; removeImage and removeAudio show
 * it again.
 */
package com.ixratia.ucar.view.complaint;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResourceIds;

/**
 * 用于添加图片和语音
 */
public class AddAttachmentView extends ViewGroup {
    /**
     * Passed to each guarded PatchProxy.proxy call; a supported result makes the method return or
     * use the proxied result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 图片/语音按钮使用顺序控制
     * 0:图片按钮在前, 1:语音按钮在前
     */
    public enum AddViewShowStyle {
        /**
         * Stored as an ordinal in viewShowStyle; IMGONLY is the value that makes setAddAudioIsGone
         * hide the audio button.
         */
        IMGFIRST,   /*图片按钮在前*/
        AUDIOFIRST, /*语音按钮在前*/
        IMGONLY;    /*图片按钮在前，仅显示图片按钮*/

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Order matches the first children of this group, so index i here is child i.
     */
    private List<AttachmentItem> imageAttachments = new ArrayList<AttachmentItem>(); /*图片列表 */
    /**
     * Index i here is child imageAttachments.size() + i.
     */
    private List<AttachmentItem> audioAttachments = new ArrayList<AttachmentItem>(); /*语音列表 */
    private ImageView addImageButton; /*添加图片按钮*/
    private ImageView addAudioButton; /*添加语音按钮*/
    /**
     * Fixed cell size, used for the child layout params, the measured size and the cell positions.
     */
    private int itemWidth = 0; /*子元素宽度*/
    private int itemHeight = 0; /*子元素高度*/
    private int columnCount; /*图片的列*/
    private int verticalSpacing; /*垂直间距*/
    /**
     * Computed in onMeasure and read in onLayout, so layout must follow a measure pass.
     */
    private int horizontalSpacing = 0; /*水平间距*/
    private int addImageIconRes;/*添加图片按钮*/
    private int addAudioIconRes;/*添加语音按钮*/
    private int deleteIconRes; /*删除资源*/
    private int maxImageCount; /*添加的图片的最大值*/
    private int maxAudioCount; /*添加的语音的最大值*/
    /**
     * 1 hides an add button once its max count is reached; 2 hides the delete button on each new
     * attachment.
     */
    private int addButtonMode;  /*添加按钮显示控制，1：达到最大值时隐藏添加按钮*/
    private int viewShowStyle;  /*按钮使用顺序控制*/
    private boolean isFirstAudio = true; /*是否是第一次语音*/

    public AddAttachmentView(Context context) {
        super(context);
        // With null attrs every attribute read in init falls back to its default.
        init(null);
    }

    public AddAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AddAttachmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Static, so within this class it hides View.resolveSize. Example: for size 300, AT_MOST 250
     * gives 250, EXACTLY 400 gives 400, UNSPECIFIED gives 300.
     */
    public static int resolveSize(int size, int measureSpec) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size), new Integer(measureSpec)}, null, changeQuickRedirect, true, 12008, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            int specMode = MeasureSpec.getMode(measureSpec);
            int specSize = MeasureSpec.getSize(measureSpec);
            switch (specMode) {
                case MeasureSpec.AT_MOST:
                    return Math.min(size, specSize);
                case MeasureSpec.UNSPECIFIED:
                    return size;
                case MeasureSpec.EXACTLY:
                    return specSize;
            }
            // Any other mode keeps the requested size.
            return size;
        }
    }

    private void init(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 12009, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // The integer indices below are positions in this styleable array.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, AppResourceIds.StyleableIds.AddAttachmentView);

        // Both maximums default to 0, so without these attributes addImage and addAudio add
        // nothing.
        this.maxImageCount = ta.getInt(8, 0);
        this.maxAudioCount = ta.getInt(7, 0);
        // Must be set to a positive value in the layout, since onMeasure and onLayout divide by
        // it.
        this.columnCount = ta.getInt(9, 0);
        // The spacing has no default resource, so without it in the layout the spacing is 0.
        int vSpacingId = ta.getResourceId(10, 0);
        this.verticalSpacing = vSpacingId != 0 ? getResources().getDimensionPixelSize(vSpacingId) : 0;
        // Each icon falls back to a built-in drawable when the attribute is absent.
        this.addImageIconRes = ta.getResourceId(6, 2131231012);
        this.addAudioIconRes = ta.getResourceId(1, 2131231011);
        this.deleteIconRes = ta.getResourceId(2, 2131231381);
        this.addButtonMode = ta.getInt(5, 1);
        int rid1 = ta.getResourceId(4, 2131166547);
        // Width and height fall back to the same dimension resource, so cells default to squares.
        this.itemWidth = getResources().getDimensionPixelSize(rid1);
        int rid2 = ta.getResourceId(3, 2131166547);
        this.itemHeight = getResources().getDimensionPixelSize(rid2);
        this.viewShowStyle = ta.getInt(0, AddViewShowStyle.IMGFIRST.ordinal());
        // The add buttons are added here, before any attachment, so attachments inserted later at
        // lower indices always sit before them.
        addIconViews(viewShowStyle);
        // Recycled only after every value, including viewShowStyle, has been read.
        ta.recycle();
    }

    /**
     * 按显示样式的顺序添加图片和语音的添加按钮
     * @param style 显示样式序号
     */
    public void addIconViews(int style) {
        if (PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 12010, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only AUDIOFIRST puts the audio button first; IMGFIRST, IMGONLY and any other value put
        // the image button first.
        if (style == AddViewShowStyle.AUDIOFIRST.ordinal()) {
            // An icon resource of 0 means that button is not created and its field stays null.
            if (this.addAudioIconRes != 0) {
                this.addAudioButton = new ImageView(getContext());
                this.addAudioButton.setImageResource(this.addAudioIconRes);
                this.addView(this.addAudioButton, this.itemWidth, this.itemHeight);
            }
            if (this.addImageIconRes != 0) {
                this.addImageButton = new ImageView(getContext());
                this.addImageButton.setImageResource(this.addImageIconRes);
                this.addView(this.addImageButton, this.itemWidth, this.itemHeight);
            }
        } else {
            if (this.addImageIconRes != 0) {
                this.addImageButton = new ImageView(getContext());
                this.addImageButton.setImageResource(this.addImageIconRes);
                this.addView(this.addImageButton, this.itemWidth, this.itemHeight);
            }
            if (this.addAudioIconRes != 0) {
                this.addAudioButton = new ImageView(getContext());
                this.addAudioButton.setImageResource(this.addAudioIconRes);
                this.addView(this.addAudioButton, this.itemWidth, this.itemHeight);
            }
        }
    }

    /**
     * 根据显示样式设置添加语音按钮的显示或隐藏
     */
    public void setAddAudioIsGone(int style) {
        if (PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 12011, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // IMGONLY hides the audio button and any other style shows it again; the audio button must
        // already exist.
        if (style == AddViewShowStyle.IMGONLY.ordinal()) {
            if (addAudioButton.getVisibility() == View.VISIBLE) {
                addAudioButton.setVisibility(GONE);
            }
        } else {
            if (addAudioButton.getVisibility() == GONE) {
                addAudioButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 12012, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // GONE children are neither counted nor measured, so a hidden add button takes no cell.
        int childCount = getChildCount();
        int visibledChildCounts = 0;
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {
                visibledChildCounts++;
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }

        int rowCount;
        // Rounds the row count up: 5 visible children in 3 columns give 2 rows, and 6 also give 2.
        if (visibledChildCounts % this.columnCount == 0) {
            rowCount = visibledChildCounts / this.columnCount;
        } else {
            rowCount = visibledChildCounts / this.columnCount + 1;
        }

        // Width counts only cells and padding; height adds spacing between rows, e.g. 2 rows of
        // 100 with spacing 10 and no padding give 210.
        int width = itemWidth * this.columnCount + this.getPaddingLeft() + this.getPaddingRight();
        int height = this.itemHeight * rowCount + (rowCount - 1) * this.verticalSpacing + this.getPaddingTop() + this.getPaddingBottom();

        this.setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        // Spare width is spread over the gaps between columns, e.g. measured 400, content 340, 3
        // columns gives 30; a single column has no gap, so it stays 0 and avoids dividing by zero.
        if (this.getMeasuredWidth() > width && this.columnCount > 1) {
            horizontalSpacing = (this.getMeasuredWidth() - width) / (this.columnCount - 1);
        } else {
            horizontalSpacing = 0;
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte)1 : (byte)0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 12013, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Starts at -1 so the first visible child gets slot 0; GONE children take no slot.
        int currVisibledChildIndex = -1;
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {
                currVisibledChildIndex++;
                // Example with 3 columns: slot 4 is row 1, column 1, so its left edge is
                // paddingLeft + itemWidth + horizontalSpacing.
                int currRow = currVisibledChildIndex / this.columnCount;
                int currColumn = currVisibledChildIndex % this.columnCount;
                int currLeft = this.getPaddingLeft() + itemWidth * currColumn + currColumn * horizontalSpacing;
                // Right and bottom come from the measured size, while the cell step uses itemWidth
                // and itemHeight.
                int currRight = currLeft + child.getMeasuredWidth();
                int currTop = this.getPaddingTop() + this.itemHeight * currRow +  this.verticalSpacing * currRow;
                int currBottom = currTop + child.getMeasuredHeight();
                child.layout(currLeft, currTop, currRight, currBottom);
            }
        }
    }

    /*
    *是否是第一次语音
    * */
    public void setIsFirstAudio(Boolean isFirstAudio) {
        if (PatchProxy.proxy(new Object[]{isFirstAudio}, this, changeQuickRedirect, false, 12014, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.isFirstAudio = isFirstAudio;
    }

    /**
     * 获取图片数量
     */
    public int getImageCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12015, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // Counts come from the list, not from the children, because the children also include
            // the add buttons.
            return this.imageAttachments.size();
        }
    }

    /**
     * 获取语音数量
     */
    public int getAudioCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12016, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            return this.audioAttachments.size();
        }
    }

    /**
     * 获取图片的url集合
     */
    public List<String> getImageUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12017, new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        } else {
            // Builds a new list on each call; each entry is the item's url via toString, so an
            // item added with a null url gives a null entry.
            List<String> imgs = new ArrayList<String>();
            for (AttachmentItem item : imageAttachments) {
                imgs.add(item.toString());
            }
            return imgs;
        }
    }

    /*
    *获取图片附件ID列表
    * */
    public List<AttachmentItem> getImageAttachmentIds() {
        // Returns the live list, so changing it changes the bookkeeping that removeImage and the
        // child index arithmetic rely on.
        return this.imageAttachments;
    }

    /**
     * 获取语音的url集合
     */
    public List<String> getAudioUrls() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12018, new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        } else {
            List<String> audios = new ArrayList<String>();
            for (AttachmentItem item : audioAttachments) {
                audios.add(item.toString());
            }
            return audios;
        }
    }

    /**
     * 添加本地图片，本地路径标识和在线路径标识，回调接口，监听接口
     */
    public void addImage(Uri uri, String url, AttachmentView.OnItemClickListener callback,
                         AttachmentView.OnDeleteListener listener) {
        if (PatchProxy.proxy(new Object[]{uri, url, callback, listener}, this, changeQuickRedirect, false, 12019, new Class[]{Uri.class, String.class, AttachmentView.OnItemClickListener.class, AttachmentView.OnDeleteListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cap is checked against the count before this image is added.
        if (getImageCount() < this.maxImageCount) {
            AttachmentView attachmentView = new AttachmentView(getContext());
            // The position given is the count before adding, so the first image gets 0.
            attachmentView.setAttachment(uri, url, callback, listener, getImageCount(), deleteIconRes);
            if (addButtonMode == 2) {
                attachmentView.hideDeleteButton();
            }
            ViewGroup.LayoutParams params = new LayoutParams(itemWidth, itemHeight);
            // Inserted after the existing images and before audio and buttons: with 2 images, 1
            // audio and 2 buttons, the new image becomes child 2.
            this.addView(attachmentView, getImageCount(), params);
            // The list grows only after addView, so the child index and list index stay equal.
            imageAttachments.add(new AttachmentItem(url, uri));
            // With a max of 3, the third image brings the count to 3 and hides the add image
            // button.
            if (addButtonMode == 1 && getImageCount() == maxImageCount)
                this.addImageButton.setVisibility(View.GONE);
        }
    }

    public void addImage(String url, AttachmentView.OnItemClickListener callback,
                         AttachmentView.OnDeleteListener listener) {
        if (PatchProxy.proxy(new Object[]{url, callback, listener}, this, changeQuickRedirect, false, 12021, new Class[]{String.class, AttachmentView.OnItemClickListener.class, AttachmentView.OnDeleteListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Online-only image: no local uri.
        this.addImage(null, url, callback, listener);
    }

    /**
     * 添加图片集合（只显示线上路径）
     */
    public void addImages(List<String> urls, AttachmentView.OnItemClickListener callback,
                          AttachmentView.OnDeleteListener listener) {
        if (PatchProxy.proxy(new Object[]{urls, callback, listener}, this, changeQuickRedirect, false, 12022, new Class[]{List.class, AttachmentView.OnItemClickListener.class, AttachmentView.OnDeleteListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call rechecks the cap, so urls beyond maxImageCount are skipped.
        for (String url : urls) {
            this.addImage(url, callback, listener);
        }
    }

    /**
     * 添加本地语音，语音标识，路径标识，回调接口,监听接口
     */
    public void addAudio(Uri uri, String url, AttachmentView.OnItemClickListener callback,
                         AttachmentView.OnDeleteListener listener) {
        if (PatchProxy.proxy(new Object[]{uri, url, callback, listener}, this, changeQuickRedirect, false, 12024, new Class[]{Uri.class, String.class, AttachmentView.OnItemClickListener.class, AttachmentView.OnDeleteListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getAudioCount() < this.maxAudioCount) {
            AttachmentView attachmentView = new AttachmentView(getContext());
            // The audio type is set before setAttachment runs.
            attachmentView.setType(2);
            attachmentView.setAttachment(uri, url, callback, listener, getAudioCount(), deleteIconRes);
            if (addButtonMode == 2) {
                attachmentView.hideDeleteButton();
            }
            ViewGroup.LayoutParams params = new LayoutParams(itemWidth, itemHeight);
            // Placed after all images and existing audio, before the buttons: with 2 images and 1
            // audio it becomes child 3.
            this.addView(attachmentView, getImageCount() + getAudioCount(), params);
            audioAttachments.add(new AttachmentItem(url, uri));
            if (addButtonMode == 1 && getAudioCount() == maxAudioCount)
                this.addAudioButton.setVisibility(View.GONE);
        }
    }

    /*
    *添加语音，并带上语音的时间标识
    * */
    public void addAudio(Uri uri, String url, AttachmentView.OnItemClickListener callback,
                         AttachmentView.OnDeleteListener listener,String Onlineaudiotime) {
        if (PatchProxy.proxy(new Object[]{uri, url, callback, listener, Onlineaudiotime}, this, changeQuickRedirect, false, 12025, new Class[]{Uri.class, String.class, AttachmentView.OnItemClickListener.class, AttachmentView.OnDeleteListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same steps as the four-argument overload, but passes Onlineaudiotime on to
        // setAttachment.
        if (getAudioCount() < this.maxAudioCount) {
            AttachmentView attachmentView = new AttachmentView(getContext());
            attachmentView.setType(2);
            attachmentView.setAttachment(uri, url, callback, listener, getAudioCount(), deleteIconRes,Onlineaudiotime);
            if (addButtonMode == 2) {
                attachmentView.hideDeleteButton();
            }
            ViewGroup.LayoutParams params = new LayoutParams(itemWidth, itemHeight);
            this.addView(attachmentView, getImageCount() + getAudioCount(), params);
            audioAttachments.add(new AttachmentItem(url, uri));
            if (addButtonMode == 1 && getAudioCount() == maxAudioCount)
                this.addAudioButton.setVisibility(View.GONE);
        }
    }

    public void addAudio(String url, AttachmentView.OnItemClickListener callback,
                         AttachmentView.OnDeleteListener listener) {
        if (PatchProxy.proxy(new Object[]{url, callback, listener}, this, changeQuickRedirect, false, 12026, new Class[]{String.class, AttachmentView.OnItemClickListener.class, AttachmentView.OnDeleteListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Online-only audio: no local uri.
        this.addAudio(null, url, callback, listener);
    }

    /**
     * 添加语音集合（只显示线上路径）
     */
    public void addAudios(List<String> urls, AttachmentView.OnItemClickListener callback,
                          AttachmentView.OnDeleteListener listener) {
        if (PatchProxy.proxy(new Object[]{urls, callback, listener}, this, changeQuickRedirect, false, 12027, new Class[]{List.class, AttachmentView.OnItemClickListener.class, AttachmentView.OnDeleteListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call rechecks the cap, so urls beyond maxAudioCount are skipped.
        for (String url : urls) {
            this.addAudio(url, callback, listener);
        }
    }

    /**
     * 移除图片
     */
    public void removeImage(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12028, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // indexOf calls the probe item's equals, which compares only urls, so the first item with
        // that url matches whatever its uri; a null url matches an item whose url is null.
        int index = this.imageAttachments.indexOf(new AttachmentItem(url));
        if (index >= 0) {
            // Images occupy the first children, so the list index is also the child index.
            if (this.getChildCount() > index) {
                this.removeViewAt(index);
                imageAttachments.remove(index);
            }
        }
        // In mode 1 the add image button is shown again, whether or not anything was removed.
        if (addButtonMode == 1 && addImageButton.getVisibility() == GONE)
            addImageButton.setVisibility(View.VISIBLE);
    }

    public void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // removeAllViews also removes the add buttons, and nothing here adds them back.
        imageAttachments.clear();
        audioAttachments.clear();
        this.removeAllViews();
    }

    /**
     * 移除语音
     */
    public void removeAudio(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12031, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int index = this.audioAttachments.indexOf(new AttachmentItem(url));
        if (index >= 0) {
            // Audio children start after all image children, so the child index is offset by the
            // image count.
            int imageCount = this.imageAttachments.size();
            if (this.getChildCount() > imageCount + index) {
                this.removeViewAt(imageCount + index);
                audioAttachments.remove(index);

            }
        }
        // In mode 1 the add audio button is shown again, whether or not anything was removed.
        if (addButtonMode == 1 && addAudioButton.getVisibility() == GONE)
            addAudioButton.setVisibility(View.VISIBLE);
    }

    /*
    *添加图片监听
    * */
    public void setAddImageListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 12033, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The add image button must have been created by addIconViews.
        addImageButton.setOnClickListener(listener);
    }

    /*
    *添加语音监听
    * */
    public void setAddAudioListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 12034, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The add audio button must have been created by addIconViews.
        addAudioButton.setOnClickListener(listener);
    }

    /*
    *图片 语音实体类
    * */
    public class AttachmentItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The url alone decides equality and the toString result; uri is stored but never
         * compared.
         */
        private String url; /*在线路径标识*/
        private Uri uri; /*本地路径*/

        public AttachmentItem(String url, Uri uri) {
            this.uri = uri;
            this.url = url;
        }

        public AttachmentItem(String url) {
            // Used as a lookup probe for indexOf; uri stays null.
            this.url = url;
        }

        @Override
        public String toString() {
            // getImageUrls and getAudioUrls depend on this returning the url, which may be null.
            return url;
        }

        @Override
        public boolean equals(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12037, new Class[]{Object.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else {
                // Equal to a String with the same text or to an AttachmentItem with the same url;
                // an item with url "a" equals "a". Any other type is unequal.
                if (o == null)
                    return false;
                if (o instanceof String) {
                    return o.toString().equals(this.url);
                } else if (o instanceof AttachmentItem) {
                    // TextUtils.equals treats two null urls as equal.
                    return TextUtils.equals(o.toString(), this.url);
                }
                return false;
            }
        }
    }
}
