/*
 * Write-only pair of an exercise type and its state; both stay null until set, and nothing here
 * reads them.
 */
package com.veldetra.base.bean;

import com.veldetra.base.bean.constans.ExerciseStateEnum;
import com.veldetra.base.bean.constans.ExerciseTypeEnum;

/**
 * 锻炼模式: exercise type and state.
 */
public class ExerciseMode {
    private ExerciseTypeEnum type;
    private ExerciseStateEnum state;

    public void setType(ExerciseTypeEnum v) { type = v; }
    public void setState(ExerciseStateEnum v) { state = v; }
}
