/*
 * Presenter that, when bound to a Bindable view, runs the base binding first and then registers
 * itself on that view through addPresenter. The RequestContext from construction is kept for
 * subclasses. A supported PatchProxy result skips the whole body.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class BindingPresenter<V extends Bindable> extends BasePresenter2<V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected final RequestContext config;

    public BindingPresenter(RequestContext config2) {
        this.config = config2;
    }

    @Override
    public void bind(V view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1680, new Class[]{Bindable.class}, Void.TYPE).isSupported) {
            super.bind(view);
            view.addPresenter(this);
        }
    }
}
