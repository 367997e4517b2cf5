/*
 * Three lookup tables, each sized to the number of PinType constants and indexed by a constant's
 * ordinal, turn PinType values into small case numbers. The first covers the placement constants
 * LEFT through AUTO_SIDE, numbered 1 to 7. The other two cover the RESULT_ constants, also
 * numbered 1 to 7 but in different orders. Any entry not set in the static block stays 0, so a
 * constant outside a table's list maps to 0 there.
 */
package unnamed;

import com.ixratia.ucar.widget.floating.PinType;

/**
 * PinType 在 switch 语句中使用的序号映射表
 */
public final class PinTypeSwitchMap {
    public static final int[] $SwitchMap$com$szzc$ucar$widget$floating$PinType = new int[PinType.values().length];
    /**
     * Assigned in the static block rather than at its declaration; as a blank final it must be set
     * exactly once there.
     */
    public static final int[] $SwitchMap$com$szzc$ucar$widget$floating$PinType$;
    public static final int[] $SwitchMap$com$szzc$ucar$widget$floating$PinType$$;

    static {
        // Example: PinType.RIGHT looks up 2 in this table, while PinType.RESULT_LEFT, which is not
        // listed in it, looks up 0.
        $SwitchMap$com$szzc$ucar$widget$floating$PinType[PinType.LEFT.ordinal()] = 1;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType[PinType.RIGHT.ordinal()] = 2;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType[PinType.TOP.ordinal()] = 3;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType[PinType.BOTTOM.ordinal()] = 4;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType[PinType.AUTO_HORIZONTAL.ordinal()] = 5;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType[PinType.AUTO_VERTICAL.ordinal()] = 6;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType[PinType.AUTO_SIDE.ordinal()] = 7;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType$ = new int[PinType.values().length];
        $SwitchMap$com$szzc$ucar$widget$floating$PinType$[PinType.RESULT_LEFT.ordinal()] = 1;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType$[PinType.RESULT_RIGHT.ordinal()] = 2;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType$[PinType.RESULT_TOP.ordinal()] = 3;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType$[PinType.RESULT_BOTTOM.ordinal()] = 4;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType$[PinType.RESULT_HORIZONTAL.ordinal()] = 5;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType$[PinType.RESULT_VERTICAL.ordinal()] = 6;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType$[PinType.RESULT_SIDE.ordinal()] = 7;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType$$ = new int[PinType.values().length];
        // The order differs from the previous table: RESULT_HORIZONTAL is 3 here, right after
        // RESULT_RIGHT, and RESULT_TOP and RESULT_BOTTOM move to 4 and 5.
        $SwitchMap$com$szzc$ucar$widget$floating$PinType$$[PinType.RESULT_LEFT.ordinal()] = 1;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType$$[PinType.RESULT_RIGHT.ordinal()] = 2;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType$$[PinType.RESULT_HORIZONTAL.ordinal()] = 3;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType$$[PinType.RESULT_TOP.ordinal()] = 4;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType$$[PinType.RESULT_BOTTOM.ordinal()] = 5;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType$$[PinType.RESULT_VERTICAL.ordinal()] = 6;
        $SwitchMap$com$szzc$ucar$widget$floating$PinType$$[PinType.RESULT_SIDE.ordinal()] = 7;
    }
}
