package com.ixratia.ucar.cheatdetect.common;

import java.io.Serializable;
import java.util.List;

/**
 * Receives one detector's verdict. When the detector reported no details, details arrives as null
 * rather than as an empty list.
 */
public interface IDetectResultListener extends Serializable {
    /**
     * @param suspected 是否可疑
     * @param details 详细列表
     */
    void onDetectFinish(boolean suspected, List<String> details);
}
