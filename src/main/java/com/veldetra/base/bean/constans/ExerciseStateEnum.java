/*
 * Lists workout states with their device codes and looks a code back up to its constant.
 */
package com.veldetra.base.bean.constans;

/**
 * 锻炼状态.
 */
public enum ExerciseStateEnum {
    STATE_EXIT(0), STATE_START(1), STATE_PAUSE(2), STATE_RESUME(3);

    private final int value;

    ExerciseStateEnum(int value) {
        this.value = value;
    }

    /** Returns null for an unknown value. */
    public static ExerciseStateEnum getExerciseStateByValue(int value) {
        // For example, 3 gives STATE_RESUME and 4 gives null.
        for (ExerciseStateEnum e : values()) {
            if (e.value == value) return e;
        }
        return null;
    }
}
