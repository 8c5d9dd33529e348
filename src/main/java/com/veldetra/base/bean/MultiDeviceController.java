/*
 * Pairs a ControllerId with an int array of parameters. The constructor sets both, and there are
 * no setters, so the pair is fixed once built.
 */
package com.veldetra.base.bean;

/**
 * 多包设备控制: a controller id and its byte parameters (null for none).
 */
public class MultiDeviceController {
    /** Controller ids; 5 is the camera, as in MultiPackEventParser's event 8. */
    public enum ControllerId {
        CAMERA(5);

        /**
         * The code that identifies a controller is this value, not the ordinal, so each new
         * constant must state its own code.
         */
        private final int value;

        ControllerId(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private ControllerId controllerId;
    /**
     * Held and returned as the same array that was passed in, so changes by either side are
     * shared.
     */
    private int[] controllerParam;

    public MultiDeviceController(ControllerId controllerId, int[] controllerParam) {
        this.controllerId = controllerId;
        this.controllerParam = controllerParam;
    }

    public ControllerId getControllerId() { return controllerId; }
    public int[] getControllerParam() { return controllerParam; }
}
