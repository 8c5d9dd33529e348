/*
 * Encodes one controller command as a two-byte length header and a body holding the controller id
 * byte followed by one byte per parameter.
 */
package com.veldetra.base.cmd.multi;

import com.veldetra.base.bean.MultiDeviceController;
import com.veldetra.util.ByteDataConvertUtil;

public class DeviceControllerMultiPackage extends BaseMultiPackage<MultiDeviceController> {

    private final int DATA_LENGTH = 0;

    public DeviceControllerMultiPackage(MultiDeviceController multiDeviceController) {
        super(multiDeviceController);
    }

    public byte[] createHeader(MultiDeviceController multiDeviceController) {
        byte[] header = new byte[2];
        // Counts the id byte plus each parameter, the same way createData sizes the body;
        // parameters {5, 10} give 3, and a null array gives 1.
        int len = multiDeviceController.getControllerParam() == null ? DATA_LENGTH + 1 : DATA_LENGTH + 1 + multiDeviceController.getControllerParam().length;
        System.arraycopy(ByteDataConvertUtil.intToBytes(len,2),0,header,0,2);
        return header;
    }

    public byte[] createData(MultiDeviceController multiDeviceController) {
        int len = multiDeviceController.getControllerParam() == null ? DATA_LENGTH + 1 : DATA_LENGTH + 1 + multiDeviceController.getControllerParam().length;
        byte[] cmd = createDataCmd(len);
        cmd[0] = (byte) multiDeviceController.getControllerId().getValue();
        // A null or empty parameter array leaves len at 1, so only the id byte is sent; each
        // parameter is cast to a byte, keeping its low 8 bits.
        if (len == DATA_LENGTH + 1){
            return cmd;
        }
        int[] controllerParam = multiDeviceController.getControllerParam();
        for (int i = 0 ; i < controllerParam.length ; i++){
            cmd[i + 1] = (byte) controllerParam[i];
        }
        return cmd;
    }

}
