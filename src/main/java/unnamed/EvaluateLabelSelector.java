/*
 * Picks up to five evaluation labels to display. When there are five or fewer labels, all of them
 * are shown. Otherwise the selected labels come first, and the remaining places are filled by
 * cycling through all labels from a position kept between calls, so successive calls bring in
 * different unselected labels. The selection is a plain list changed by selectLabel and
 * deselectLabel.
 */
package unnamed;

import com.ixratia.ucar.models.entry.EvaluateLabel;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆评价标签选择器：最多展示5个标签，已选标签优先，其余依次轮换补足。
 **/

public class EvaluateLabelSelector {
    private List<EvaluateLabel> allLabels = null;
    private List<EvaluateLabel> selectedLabels = new ArrayList<>();
    /**
     * The next position in allLabels to try. It only grows and is reduced modulo the list size
     * when read.
     */
    private int labelIndex = 0;

    public EvaluateLabelSelector(List<EvaluateLabel> allLabels) {
        this.allLabels = allLabels;
    }

    public List<EvaluateLabel> getDisplayLabels(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13150, new Class[]{}, List.class);
        if(result.isSupported){
            return (List<EvaluateLabel>) result.result;
        }else {
            List<EvaluateLabel> displays = new ArrayList<>();
            // allLabels must be non-null.
            if (allLabels.size() <= 5) {
                displays.addAll(allLabels);
            } else {
                displays.addAll(selectedLabels);
                // Example with labels A to G, C selected and labelIndex 0: the result is C, A, B,
                // D, E (C is skipped), leaving labelIndex 5. The next call gives C, F, G, A, B.
                // When five or more labels are selected, the loop does not run and all selected
                // labels are returned. The loop ends only after five labels distinct by equals are
                // gathered.
                while (displays.size() < 5) {
                    EvaluateLabel current = allLabels.get(labelIndex % allLabels.size());
                    labelIndex++;
                    if (!displays.contains(current)) {
                        displays.add(current);
                    }
                }
            }
            return displays;
        }
    }

    public List<EvaluateLabel> getSelectedLabels(){
        // Returns the live list, so changes made by the caller alter the selection.
        return selectedLabels;
    }

    public int getSelectedCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13151, new Class[]{}, int.class);
        if(result.isSupported){
            return ((Integer) result.result).intValue();
        }
        return selectedLabels.size();
    }

    public List<EvaluateLabel> getAllLabels(){
        return allLabels;
    }

    public void selectLabel(EvaluateLabel label){
        if(PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 13152, new Class[]{EvaluateLabel.class}, void.class).isSupported){
            return;
        }else {
            // There is no duplicate check. deselectLabel removes only the first equal entry, and
            // does nothing if there is none.
            selectedLabels.add(label);
        }
    }

    public void deselectLabel(EvaluateLabel label){
        if(PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 13153, new Class[]{EvaluateLabel.class}, void.class).isSupported){
            return;
        }else {
            selectedLabels.remove(label);
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
