/*
 * Binds BaseUploadData to a SpatialSoundMode payload and adds no fields beyond the inherited
 * isUpload flag.
 */
package com.valvivia.zmooaudio.bean.eventbus;

import com.valvivia.zmooaudio.sdk.cmd.enums.SpatialSoundMode;

public class SpatialSoundModeUploadData extends BaseUploadData<SpatialSoundMode> {
    public SpatialSoundModeUploadData(SpatialSoundMode data, boolean isUpload) {
        super(data, isUpload);
    }
}
