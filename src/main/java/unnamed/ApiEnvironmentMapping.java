/*
 * Maps each ZCConfig.ApiEnvironment constant to a branch number for switching on it. The int array
 * has one slot per enum constant, indexed by ordinal, and the static block fills seven slots with
 * 1 through 7.
 */
package unnamed;

import com.ixratia.core.application.ZCConfig;

/**
 * ApiEnvironment 枚举序号到 when 分支序号的映射表
 */
@cyn(akK = {1, 1, 15})
public final class ApiEnvironmentMapping {
    // A constant not listed below keeps the default 0; for example, the slot at pre's ordinal
    // holds 6.
    public static final int[] $SwitchMap$com$szzc$core$application$ZCConfig$ApiEnvironment = new int[ZCConfig.ApiEnvironment.values().length];

    static {
        $SwitchMap$com$szzc$core$application$ZCConfig$ApiEnvironment[ZCConfig.ApiEnvironment.test.ordinal()] = 1;
        $SwitchMap$com$szzc$core$application$ZCConfig$ApiEnvironment[ZCConfig.ApiEnvironment.test02.ordinal()] = 2;
        $SwitchMap$com$szzc$core$application$ZCConfig$ApiEnvironment[ZCConfig.ApiEnvironment.test03.ordinal()] = 3;
        $SwitchMap$com$szzc$core$application$ZCConfig$ApiEnvironment[ZCConfig.ApiEnvironment.func.ordinal()] = 4;
        $SwitchMap$com$szzc$core$application$ZCConfig$ApiEnvironment[ZCConfig.ApiEnvironment.func02.ordinal()] = 5;
        $SwitchMap$com$szzc$core$application$ZCConfig$ApiEnvironment[ZCConfig.ApiEnvironment.pre.ordinal()] = 6;
        $SwitchMap$com$szzc$core$application$ZCConfig$ApiEnvironment[ZCConfig.ApiEnvironment.custom.ordinal()] = 7;
    }
}
