package com.ixratia.ucar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.fragment.alarm.AlarmTimeFragment;
import com.ixratia.ucar.fragment.wallet.BankSelIDTypeFragment;
import com.ixratia.ucar.newPattern.view.TwoViewDialogFragment;
import com.ixratia.ucar.widget.spinnerwheel.AbstractWheel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConfirmCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The small choosers and notices: each shows what its arguments ask for.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooserFragmentsTest {

    private static <T extends Fragment> T show(T fragment, Bundle args) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void theGivenIdTypeStartsChecked() {
        Bundle args = new Bundle();
        args.putInt("bank_id_type", 4);
        View view = show(new BankSelIDTypeFragment(), args).getView();
        assertEquals(R.drawable.ic_chiced, shadowOf(view.findViewById(R.id.iv_gangao).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_choice, shadowOf(view.findViewById(R.id.iv_shenfen).getBackground()).getCreatedFromResId());
        // Each type's row holds its word and mark, so a finger reaches it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(view.findViewById(R.id.ll_taiwan).getHeight() > 0 && view.findViewById(R.id.iv_taiwan).getParent() == view.findViewById(R.id.ll_taiwan));
    }

    @Test
    public void theTappedIdTypeReachesTheCaller() {
        final Object[] chosen = new Object[1];
        BankSelIDTypeFragment fragment = new BankSelIDTypeFragment();
        fragment.setCallback(new ConfirmCallback() {
            @Override
            public void onResult(Object data) {
                chosen[0] = data;
            }

            @Override
            public void onDismiss() {
            }
        });
        Bundle args = new Bundle();
        args.putInt("bank_id_type", 0);
        show(fragment, args).getView().findViewById(R.id.ll_huzhao).performClick();
        assertEquals(1, chosen[0]);
    }

    @Test
    public void anEmptyFirstMessageShowsOnlyTheSecond() {
        Bundle args = new Bundle();
        args.putSerializable("message", new String[]{"", "请联系客服"});
        View view = show(new TwoViewDialogFragment(), args).getView();
        assertEquals(View.GONE, view.findViewById(R.id.tv_one_view_dialog).getVisibility());
        assertEquals("请联系客服", ((TextView) view.findViewById(R.id.tv_two_view_dialog)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.view_line).getVisibility());
    }

    @Test
    public void theAlarmPickerOffersTheGivenTimesUnderItsTitle() {
        Bundle args = new Bundle();
        args.putInt("alarm_type", 1);
        args.putSerializable("piecesInvoiceList", new ArrayList<>(Arrays.asList("5分钟", "10分钟")));
        View view = show(new AlarmTimeFragment(), args).getView();
        assertEquals(view.getContext().getString(R.string.out_car_message),
                ((TextView) view.findViewById(R.id.base_title)).getText().toString());
        AbstractWheel wheel = view.findViewById(R.id.pick_time);
        assertEquals(2, wheel.getViewAdapter().getItemsCount());
        assertEquals(0, wheel.getCurrentItem());
    }
}
