package unnamed;

import com.ixratia.im.bean.MessageBean;

import java.util.List;

/**
 * queryMessages parses each row's data using this callback's getType().
 */
public abstract class ResultCallback<D> extends TypeHolder<D> {
    public abstract void onMessages(List<MessageBean<D>> list);
}
