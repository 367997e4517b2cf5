/*
 * Reuses the idle-repair commit screen and overrides only the take type, so this screen reports
 * TYPETWO while the parent supplies everything else.
 */
package com.ixratia.ucar.todotask.repair.vehicle.repair.operate;

import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;
import com.ixratia.ucar.todotask.repair.vehicle.repair.idle.CommitIdleRepairActivity;

public class CommitOperateRepairActivity extends CommitIdleRepairActivity {
    /**
     * 任务取送类型
     */
    @Override
    public VehicleTaskEntry.TakeType getTakeTypeEnum() {
        return VehicleTaskEntry.TakeType.TYPETWO;
    }
}
