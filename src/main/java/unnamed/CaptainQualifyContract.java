/*
 * Pairs the captain-qualification view, which is told when the check passes, with the presenter
 * that runs the check.
 */
package unnamed;

public class CaptainQualifyContract {

    public interface View2 extends Bindable<Presenter> {
        void onQualifyPassed();
    }

    public interface Presenter extends BaseView<View2> {
        void checkCaptainQualify();
    }
}
