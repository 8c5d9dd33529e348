/*
 * Lists workout types whose code is the ordinal, and converts codes back by array index.
 */
package com.veldetra.base.bean.constans;

/**
 * 运动类型. The value is the declaration position, which is also the bit index in the function
 * list's exercise bitmap, so constants may only be appended.
 */
public enum ExerciseTypeEnum {
    TYPE_RUN, TYPE_WALK, TYPE_CYCLING, TYPE_SWIMMING, TYPE_CLIMBING, TYPE_BASKETBALL, TYPE_FOOTBALL,
    TYPE_BADMINTON;

    public int getValue() {
        return ordinal();
    }

    /** Returns null for an unknown value. */
    public static ExerciseTypeEnum getExerciseTypeByValue(int value) {
        // The bounds check comes before indexing so a bad code cannot throw
        // ArrayIndexOutOfBoundsException: 7 gives TYPE_BADMINTON, while 8 or -1 gives null.
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}
