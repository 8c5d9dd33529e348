/*
 * Binds BaseUploadData to a SignMode payload with its isUpload flag.
 */
package com.valvivia.zmooaudio.bean.eventbus;

import com.valvivia.zmooaudio.sdk.cmd.enums.SignMode;

public class SignModeUploadData extends BaseUploadData<SignMode> {
    public SignModeUploadData(SignMode data, boolean isUpload) {
        super(data, isUpload);
    }
}
