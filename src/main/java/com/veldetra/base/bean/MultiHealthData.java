/*
 * Describes one multi-pack health-data request: a Type, a day count and optional explicit days,
 * all fixed at construction with no setters.
 */
package com.veldetra.base.bean;

/**
 * 多包健康数据请求: the data type, how many days and which days (null for days 0 to count-1).
 */
public class MultiHealthData {
    /** Sync types, as NewBaseMultiPackParser's DATA_SYNC_TYPE_*. */
    public enum Type {
        STEP(1), HR(2), SLEEP(3), EXERCISE(4);

        /**
         * The code for a sync type is this value, starting at 1, not the ordinal, which starts at
         * 0.
         */
        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private Type type;
    private int count;
    /**
     * When non-null, this array is held and returned as passed, not copied, so later edits to it
     * change the request.
     */
    private int[] days;

    public MultiHealthData(Type type, int count, int[] days) {
        this.type = type;
        this.count = count;
        this.days = days;
    }

    public Type getType() { return type; }
    public int getCount() { return count; }
    public int[] getDays() { return days; }
}
