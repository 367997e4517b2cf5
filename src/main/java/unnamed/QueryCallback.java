package unnamed;

import com.ixratia.im.bean.MessageBean;

import java.util.List;

/**
 * Receives the messages a local history query read, on the ImSocketClient handler's thread. The
 * type argument a subclass binds (e.g. Data) is what each row's data column is parsed into.
 */
public abstract class QueryCallback<D> extends ResultCallback<D> {
    public abstract void onQueryResult(List<MessageBean<D>> list);
}
