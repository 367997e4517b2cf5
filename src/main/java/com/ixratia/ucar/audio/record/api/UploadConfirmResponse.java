/*
 * Reply body for upload-confirm: a single int result, with three named constants.
 */
package com.ixratia.ucar.audio.record.api;

import com.ixratia.core.base.BaseEntry;

public class UploadConfirmResponse extends BaseEntry {
    public static final int RESULT_CONTINUE = 0,
            RESULT_DISCARD = 1,
            RESULT_DISCARD_AND_DELETE = 2;
    public int result;

}
