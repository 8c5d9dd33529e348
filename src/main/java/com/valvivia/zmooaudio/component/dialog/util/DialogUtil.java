/*
 * Static entry point holding one shared instance of each of eight dialog helpers, created eagerly
 * in the static initializer when the class is first loaded. Callers reach a helper through its
 * accessor, for example DialogUtil.common().showRemoveBind(...). None of the eight helpers keeps
 * fields of its own, so sharing a single instance of each is enough.
 */
package com.valvivia.zmooaudio.component.dialog.util;

public class DialogUtil {

    private static final CommonDialogUtil commonDialogUtil;

    private static final HintDialogUtil hintDialogUtil;

    private static final MultiDialogUtil multiDialogUtil;

    private static final InputDialogUtil inputDialogUtil;

    private static final ListDialogUtil listDialogUtil;

    private static final WheelDialogUtil wheelDialogUtil;

    private static final CheckDialogUtil checkDialogUtil;

    private static final GifDialogUtil gifDialogUtil;


    static {
        // The fields are final and assigned only here, so the accessors never return null.
        commonDialogUtil = new CommonDialogUtil();
        hintDialogUtil = new HintDialogUtil();
        multiDialogUtil = new MultiDialogUtil();
        inputDialogUtil = new InputDialogUtil();
        listDialogUtil = new ListDialogUtil();
        wheelDialogUtil = new WheelDialogUtil();
        checkDialogUtil = new CheckDialogUtil();
        gifDialogUtil = new GifDialogUtil();
    }

    /**
     * Each accessor returns the same instance on every call rather than creating a new helper.
     */
    public static CommonDialogUtil common() {
        return commonDialogUtil;
    }

    public static HintDialogUtil hint() {
        return hintDialogUtil;
    }

    public static MultiDialogUtil multi() {
        return multiDialogUtil;
    }

    public static InputDialogUtil input() {
        return inputDialogUtil;
    }

    public static ListDialogUtil list() {
        return listDialogUtil;
    }

    public static WheelDialogUtil wheel() {
        return wheelDialogUtil;
    }

    public static CheckDialogUtil check() {
        return checkDialogUtil;
    }

    public static GifDialogUtil gif() {
        return gifDialogUtil;
    }

}
