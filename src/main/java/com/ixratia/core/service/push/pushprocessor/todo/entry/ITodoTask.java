package com.ixratia.core.service.push.pushprocessor.todo.entry;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public interface ITodoTask {

    /** The kind of to-do task this entry holds. */
    TodoTaskType getTodoTaskType();

    enum TodoTaskType{
        REPAIR(1),
        DISPATCH(2),
        DELIVERY(3),
        DRIVERSURVEY(4), //司机反馈
        FACE(5),     //核实证件照
        APPEARANCE(6), //车辆外观拍摄
        TRANSFER(7),//转单
        CORE(8),//是否交接班
        CHECKCAR(9),
        /**
         * The fallback kind; getTypeByValue returns it for every unmatched code, -100 included.
         */
        DEFAULT(-100);

        public static ChangeQuickRedirect changeQuickRedirect;
        private int value;

        TodoTaskType(int value) {
            this.value = value;
        }

        /**
         * Codes 1 to 9 map to their kinds; any other code, such as 0 or 10, returns DEFAULT and
         * never null.
         */
        public static TodoTaskType getTypeByValue(int value){
            switch(value){
                case 1:
                    return REPAIR;
                case 2:
                    return DISPATCH;
                case 3:
                    return DELIVERY;
                case 4:
                    return DRIVERSURVEY;
                case 5:
                    return FACE;
                case 6:
                    return APPEARANCE;
                case 7:
                    return TRANSFER;
                case 8:
                    return CORE;
                case 9:
                    return CHECKCAR;
                default:
                    return DEFAULT;
            }
        }

        public int getValue(){
            return value;
        }

        /**
         * Example: CORE gives "8". When PatchProxy reports isSupported, its result is returned
         * instead.
         */
        public String stringValue() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1658,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return String.valueOf(value);
        }

    }
}
