/*
 * Reuses the idle-repair already-go screen and changes only the take type it reports, which
 * becomes TYPETWO; the parent supplies every other behaviour.
 */
package com.ixratia.ucar.todotask.repair.vehicle.repair.operate;

import com.ixratia.ucar.todotask.repair.entry.VehicleTaskEntry;
import com.ixratia.ucar.todotask.repair.vehicle.repair.idle.AlreadyGoIdleRepairActivity;

public class AlreadyGoOperateRepairActivity extends AlreadyGoIdleRepairActivity{
    /**
     * 任务取送类型
     */
    @Override
    public VehicleTaskEntry.TakeType getTakeTypeEnum() {
        return VehicleTaskEntry.TakeType.TYPETWO;
    }
}
