/*
 * Maps a Type to a new DataParser carrying the given push flag and day.
 */
package com.veldetra.parser.protocol.parser.version.v2;


public class DataParserFactory {
    public enum Type {
        TYPE_HR,
        TYPE_SLEEP,
        TYPE_STEP,
        TYPE_EXERCISE,
        TYPE_SMART_CLOCK
    }

    /**
     * Returns null only if no case matches; each enum constant here has a case, so a new constant
     * needs one added.
     */
    public static DataParser createParser(Type type, boolean push, int day) {
        DataParser dataParser = null;
        switch (type) {
            case TYPE_HR:
                dataParser = new HRDataParser(push, day);
                break;
            case TYPE_SLEEP:
                dataParser = new SleepDataParser(push, day);
                break;
            case TYPE_STEP:
                dataParser = new StepDataParser(push, day);
                break;
            case TYPE_EXERCISE:
                dataParser = new SportDataParser(push, day);
                break;
            case TYPE_SMART_CLOCK:
                dataParser = new SmartClockParser(push, day);
                break;
            default:
                break;
        }
        return dataParser;
    }

    /**
     * Uses -1 as the day, the same default DataParser uses when no day is given.
     */
    public static DataParser createParser(Type type, boolean push) {
        return createParser(type, push, -1);
    }
}
