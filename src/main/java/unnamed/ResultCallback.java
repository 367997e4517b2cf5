package unnamed;

import com.ixratia.im.bean.MessageBean;

import java.util.List;

/**
 * queryMessages parses each row's data using this callback's getType(). An upload reports its
 * start, progress, result converted to getType() and error through the on-request methods.
 */
public abstract class ResultCallback<D> extends TypeHolder<D> {
    public void onMessages(List<MessageBean<D>> list) {
    }

    public void onRequestStart() {
    }

    public void onRequestResult(D result) {
    }

    public void onRequestError(Throwable e) {
    }

    public void onProgress(long total, long count) {
    }
}
