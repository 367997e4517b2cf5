/*
 * A RelativeLayout that inflates a fixed child layout of four label TextViews and four data
 * TextViews, and shows team personal-info items in them. Each of the three constructors stores the
 * context and then calls init. init inflates the layout, looks up the eight views through
 * bindViews, and attaches the inflated view at full width and wrapped height. Callers then pass a
 * list to setData, which writes each item's typeDesc and value into the label and data pair at the
 * same position.
 */
package com.ixratia.ucar.team.personalInfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.team.personalInfo.mapi.TeamPersonalInfoItem;

import java.util.ArrayList;

/**
 * 自定义布局
 *
 */
public class PersonalDataGenerate extends RelativeLayout {
    /**
     * init, bindViews and setData each pass this to PatchProxy.proxy; when that call reports
     * isSupported, the method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept so init can inflate the child layout once the superclass constructor has returned.
     */
    private Context context;
    //  标签1
    private TextView tvLabel1;
    //  标签2
    private TextView tvLabel2;
    //  标签3
    private TextView tvLabel3;
    //  标签4
    private TextView tvLabel4;
    //  数据1
    private TextView tvData1;
    //  数据2
    private TextView tvData2;
    //  数据3
    private TextView tvData3;
    //  数据4
    private TextView tvData4;

    public PersonalDataGenerate(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PersonalDataGenerate(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PersonalDataGenerate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10180,new Class[0],Void.TYPE).isSupported){
            // Inflated with a null parent, so the layout root's own layout params are not applied;
            // the params built below decide its size instead.
            View view = LayoutInflater.from(context).inflate(2131493068, null);
            bindViews(view);
            // LinearLayout params are set on this view itself to suit a LinearLayout parent, and
            // the child reuses them to span this layout's full width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            setLayoutParams(layoutParams);
            addView(view, layoutParams);
        }
    }

    /**
     * 初始化view
     *
     * @param view
     */
    private void bindViews(View view) {
        if (!PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,10181,new Class[]{View.class},Void.TYPE).isSupported){
            tvLabel1 = (TextView) view.findViewById(2131298642);
            tvLabel2 = (TextView) view.findViewById(2131298643);
            tvLabel3 = (TextView) view.findViewById(2131298644);
            tvLabel4 = (TextView) view.findViewById(2131298645);
            tvData1 = (TextView) view.findViewById(2131298484);
            tvData2 = (TextView) view.findViewById(2131298485);
            tvData3 = (TextView) view.findViewById(2131298486);
            tvData4 = (TextView) view.findViewById(2131298487);
        }
    }

    //按顺序填充标签与数据
    public void setData(ArrayList<TeamPersonalInfoItem> teamPersonalInfoItems) {
        // Labels and data views are gathered in display order so item i lands in pair i. For
        // example, a two-item list fills tvLabel1/tvData1 and tvLabel2/tvData2, and the third and
        // fourth pairs keep whatever text they already held.
        if (!PatchProxy.proxy(new Object[]{teamPersonalInfoItems},this,changeQuickRedirect,false,10182,new Class[]{ArrayList.class},Void.TYPE).isSupported){
            ArrayList<TextView> tvLabels = new ArrayList<>();
            tvLabels.add(tvLabel1);
            tvLabels.add(tvLabel2);
            tvLabels.add(tvLabel3);
            tvLabels.add(tvLabel4);
            ArrayList<TextView> tvDates = new ArrayList<>();
            tvDates.add(tvData1);
            tvDates.add(tvData2);
            tvDates.add(tvData3);
            tvDates.add(tvData4);
            for (int i = 0; i < teamPersonalInfoItems.size(); i++) {
                TeamPersonalInfoItem teamPersonalInfoItem = teamPersonalInfoItems.get(i);
                tvLabels.get(i).setText(teamPersonalInfoItem.typeDesc);
                tvDates.get(i).setText(teamPersonalInfoItem.value);
            }
        }
    }
}
