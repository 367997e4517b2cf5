/*
 * Base for list requests that fetch data one page at a time and can replay a cached response
 * before the network reply. requestPage(boolean, callback) may first pass the cached response
 * through isLoadable, then sets pageNo and pageSize and executes through a CacheSaveCallback. On
 * success that wrapper moves mPageIndex forward and saves the response to the cache file, then
 * forwards the result. Subclasses supply parseEntry and parseArrayEntry, whose result replaces
 * pageEntry on each reply.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.IArrayOperater;
import com.ixratia.ucar.models.entry.ArrayEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PagedOperater<T> extends BaseOperater implements IArrayOperater<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced on every reply, not appended to, so it holds only the latest page.
     */
    protected ArrayEntry<T> pageEntry;
    /**
     * The page a NEXTPAGE request will send. It starts at the first index, 1, and becomes 2 after
     * a successful first-page load.
     */
    protected int mPageIndex;
    /**
     * The page number most recently written into params.
     */
    protected int requestPageIndex;
    public PagedOperater(Context context) {
        super(context);
        // getFirstPageIndex is overridable and is called here, before any subclass constructor
        // body runs. An override must not read subclass fields, because they are not yet assigned
        // at this point.
        this.mPageIndex = this.getFirstPageIndex();
        this.requestPageIndex = this.getFirstPageIndex();
        this.showLoading = false;
    }

    public int getFirstPageIndex() {
        return 1;
    }

    @Override
    public ArrayEntry<T> getEntryList() {
        return this.pageEntry;
    }

    @Override
    public BaseOperater.ErrorTip getErrorTip() {
        return BaseOperater.ErrorTip.NONE;
    }

    @Override
    public void handleData(JSONObject response) {
        if(PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7953, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        // parseEntry must not return null, because parseTotalCount calls setTotalCount on the
        // result.
        this.pageEntry = this.parseEntry(response);
        this.parseTotalCount(response);
    }

    @Override
    public void handleArrayData(JSONArray array) {
        if(PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 7954, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }

        // Array replies carry no totalCount, so only the entry is stored.
        this.pageEntry = this.parseArrayEntry(array);
    }

    @Override
    public boolean requestPage(boolean useCache, BaseOperater.DataCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(useCache ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 7955, new Class[]{Boolean.TYPE, BaseOperater.DataCallback.class}, Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        }

        boolean requested = false;
        // The request goes out unless useCache is true and isLoadable returns false. With useCache
        // false, isLoadable is skipped. Because the version of isLoadable here always returns
        // true, the network request is always made from this class. isLoadable receives the object
        // returned by callback.copy(), so its CACHEPAGE marking lands on that object and not on
        // callback.
        if(!(useCache && !this.isLoadable(callback == null ? null : callback.copy()))) {
            if(callback != null) {
                // FIRSTPAGE makes fillPageParams send the first index and makes updatePageIndex
                // reset mPageIndex to 2 on success.
                callback.setPageType(PageType.FIRSTPAGE);
            }

            requested = this.requestPage(callback);
        }

        return requested;
    }

    @Override
    public void requestRefresh(BaseOperater.DataCallback callback) {
        if(PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 7956, new Class[]{BaseOperater.DataCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        if(callback != null) {
            callback.setPageType(PageType.NEXTPAGE);
        }

        this.requestPage(callback);
    }

    public String getCacheKey() {
        // Null disables caching: getCachePath returns null and isLoadable reads nothing.
        return null;
    }

    public String getCachePath() {
        // For example, a key of "alarms" gives "json/alarms" where the separator is '/'.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7957, new Class[0], String.class);
        return result.isSupported ? (String) result.result : TextUtils
                .isEmpty(this.getCacheKey()) ? null : "json" + File.separator + this.getCacheKey();
    }

    @Override
    public boolean isLoadable(BaseOperater.DataCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 7958, new Class[]{BaseOperater.DataCallback.class}, Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        }

        if(callback != null) {
            callback.setPageType(PageType.CACHEPAGE);
            if(!TextUtils.isEmpty(this.getCacheKey())) {
                String cached = FileUtils2.readFileContent(FileUtils2.getCacheFile(this.getCachePath()));
                // An empty or unreadable cache gives no replay, and the callback is not called for
                // the cache step.
                if(!TextUtils.isEmpty(cached)) {
                    this.loadFromCache(callback, cached);
                }
            }
        }

        return true;
    }

    private void loadFromCache(BaseOperater.DataCallback callback, String cached) {
        // The cached text must be a full response with a "content" field, and checkResult decides
        // whether it is usable. If content is neither an object nor an array, no callback fires.
        // Parse errors are printed and swallowed, so a corrupt cache is silently skipped.
        if(PatchProxy.proxy(new Object[]{callback, cached}, this, changeQuickRedirect, false, 7959, new Class[]{BaseOperater.DataCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            JSONObject json = new JSONObject(cached);
            if(this.checkResult(json, callback)) {
                Object content = json.opt("content");
                if(content instanceof JSONObject) {
                    this.handleData(((JSONObject)content));
                    // The operater itself is passed as the data, so receivers read the parsed page
                    // through getEntryList.
                    callback.onDataResult(true, this);
                }
                else if(content instanceof JSONArray) {
                    this.handleArrayData(((JSONArray)content));
                    callback.onDataResult(true, this);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public boolean requestPage(BaseOperater.DataCallback callback) {
        // Wraps the caller's callback, so the page index and the cache are updated only when a
        // reply comes back through execute. Returns whatever execute returns.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 7960, new Class[]{BaseOperater.DataCallback.class}, Boolean.TYPE);
        if(result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        }

        this.fillPageParams(callback);
        return this.execute(new CacheSaveCallback(callback));
    }

    public int getPageSize() {
        // Default page size sent as pageSize, which subclasses may override.
        return 15;
    }

    public void fillPageParams(BaseOperater.DataCallback callback) {
        if(PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 7961, new Class[]{BaseOperater.DataCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // prepareParams runs first, so the pageSize and pageNo written below win over any
        // same-named keys. A null callback sends mPageIndex.
        this.prepareParams(this.params);
        this.params.put("pageSize", Integer.valueOf(this.getPageSize()));
        if(callback != null && callback.getPageType() == PageType.FIRSTPAGE) {
            this.requestPageIndex = this.getFirstPageIndex();
        }
        else {
            this.requestPageIndex = this.mPageIndex;
        }

        this.params.put("pageNo", Integer.valueOf(this.requestPageIndex));
    }

    public void updatePageIndex(PageType pageType) {
        // Example: a successful first page (1) sets mPageIndex to 2, and a following NEXTPAGE
        // success moves it to 3. Any type other than FIRSTPAGE, including CACHEPAGE or null, takes
        // the increment branch.
        if(PatchProxy.proxy(new Object[]{pageType}, this, changeQuickRedirect, false, 7962, new Class[]{PageType.class}, Void.TYPE).isSupported) {
            return;
        }

        if(pageType == PageType.FIRSTPAGE) {
            this.mPageIndex = this.getFirstPageIndex() + 1;
        }
        else {
            ++this.mPageIndex;
        }
    }

    public void parseTotalCount(JSONObject response) {
        if(PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7963, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        // -1 stands for a reply with no totalCount.
        int totalCount = -1;
        try {
            totalCount = response.optInt("totalCount", -1);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        this.pageEntry.setTotalCount(totalCount);
    }

    public abstract ArrayEntry<T> parseArrayEntry(JSONArray array);

    public abstract ArrayEntry<T> parseEntry(JSONObject response);

    /**
     * 请求成功时更新页码并缓存响应，再转发给原回调
     */
    public class CacheSaveCallback extends BaseOperater.DataCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private BaseOperater.DataCallback callback;

        /**
         * With a null inner callback, onDataResult does nothing at all: no page advance, no cache
         * write and no forwarding.
         */
        public CacheSaveCallback(BaseOperater.DataCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onDataResult(boolean success, Object data) {
            if(!PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 7964, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && this.callback != null) {
                if(success) {
                    // Uses the inner callback's page type to decide between a reset and an
                    // increment.
                    PagedOperater.this.updatePageIndex(this.callback.getPageType());
                    FileUtils2.saveCacheFile(PagedOperater.super.getResponseJson(), PagedOperater.this.getCachePath());
                }

                // Failures are forwarded too, but they leave mPageIndex unchanged, so the next
                // NEXTPAGE request asks for the same page again.
                this.callback.onDataResult(success, data);
            }
        }
    }
}
