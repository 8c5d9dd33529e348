/*
 * Capability record of a connected device: boolean support flags, numeric limits and counts,
 * per-measurement modes, lists of supported exercise, message, language and music types, a
 * platform value, and two nested custom-dial objects. Values arrive one at a time through the
 * setters and leave through a smaller set of getters. No member checks, converts or links values,
 * so the object holds exactly what was last written and keeps no rules between fields. Lists and
 * nested objects are held by reference, so whoever else holds them can still change them
 * afterwards.
 */
package com.veldetra.base.bean;

import com.veldetra.base.bean.constans.ExerciseTypeEnum;
import com.veldetra.base.bean.constans.LanguageEnum;
import com.veldetra.base.bean.constans.MessageEnum;
import com.veldetra.base.bean.constans.MusicTypeEnum;
import com.veldetra.base.bean.constans.PlatformTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备功能列表, filled by FunctionListParser and stored as JSON. Fields the device does not report
 * keep these defaults: false, 0, empty lists and empty expand/setting objects.
 */
public class FunctionList {
    /**
     * Each flag is independent: nothing ties a detail flag to its general one, so
     * supportTargetStep may be true while supportTarget is false, and supportHrWarning does not
     * imply supportHr. clearDataWhenBind sits in this group though it does not describe support;
     * like the others it is false until set.
     */
    private boolean supportExercise, supportStep, supportSleep, supportHr, supportBp, supportBo, supportMsg,
            supportMetric, supportClock, supportLongSit, supportTarget, supportVibration,
            supportDndMode, supportAnti, supportWeather, supportMultiLanguage,
            supportBacklightControl, supportAddressBook, supportOnlineWatch, supportCustomWatch,
            supportLocalWatch, supportHrWarning, supportMenstrualCycle, supportDrinkWater,
            supportRaise, supportHrAllDay, supportCameraControl, supportMusicControl,
            supportFindBracelet, supportShutdown, supportRestart, supportFactory,
            supportHangupPhone, supportAnswerPhone, supportTimeFormat, supportBt,
            supportLowBatteryRemind, supportSportInteraction, clearDataWhenBind,
            supportBindOrUnbind, supportSetWeatherUpdateTime, supportNewProtocol, supportBsDetect,
            supportPressureDetect, supportEcgDetect, supportBtDetect, supportSosContact,
            supportPrayClock, supportLocalMusic, supportLocation, supportCustomSport,
            supportSetTimeZone, supportMessageExpand, supportClockEdit, supportTargetStep,
            supportTargetSleep, supportTargetCalories, supportTargetDuration, supportTargetDistance,
            supportCustomColor;
    /**
     * Counts and limits are all 0 until set. A reported zero and an unreported field therefore
     * read the same, so getClockNumber() == 0 alone cannot tell whether the device sent the value.
     */
    private int clockNumber, brightnessDuration, brightnessLevel, brightnessDurationMin,
            brightnessDurationMax, contactNumber, localWatchNumber, hrWarningMax, hrWarningMin,
            watchStyle, sportCountDownSeconds, maxSendLength;
    /**
     * Measurement modes are objects rather than flags and start null, so a mode the device never
     * reports stays null. The lists and nested objects below start non-null.
     */
    private MeasureMode heartRateMeasureMode, bloodPressureMeasureMode, bloodOxygenMeasureMode,
            bloodSugarMeasureMode, pressureMeasureMode, ecgMeasureMode, bodyTemperatureMeasureMode;
    /**
     * The four type lists start empty, so a reader can iterate them without a null check as long
     * as no setter has replaced one with null.
     */
    private List<ExerciseTypeEnum> exerciseTypeEnums = new ArrayList<>();
    private List<MessageEnum> messageEnumList = new ArrayList<>();
    private List<LanguageEnum> languageEnumList = new ArrayList<>();
    private List<MusicTypeEnum> musicTypeEnums = new ArrayList<>();
    /**
     * platform has no initial value and stays null until setPlatform is called.
     */
    private PlatformTypeEnum platform;
    /**
     * The two custom-dial objects are created here and have no setters, so each FunctionList keeps
     * the same instances for its lifetime and callers fill them through the getters.
     */
    private CustomDailExpand customDailExpand = new CustomDailExpand();
    private CustomDailSetting customDailSetting = new CustomDailSetting();

    /**
     * Every setter below is a bare assignment: calling one twice keeps only the last value, and
     * calling none leaves the default.
     */
    public void setSupportExercise(boolean v) { supportExercise = v; }
    public void setSupportStep(boolean v) { supportStep = v; }
    public void setSupportSleep(boolean v) { supportSleep = v; }
    public void setSupportHr(boolean v) { supportHr = v; }
    public void setSupportBp(boolean v) { supportBp = v; }
    public void setSupportBo(boolean v) { supportBo = v; }
    public void setSupportMsg(boolean v) { supportMsg = v; }
    public void setSupportMetric(boolean v) { supportMetric = v; }
    public void setSupportClock(boolean v) { supportClock = v; }
    public void setSupportLongSit(boolean v) { supportLongSit = v; }
    public void setSupportTarget(boolean v) { supportTarget = v; }
    public void setSupportVibration(boolean v) { supportVibration = v; }
    public void setSupportDndMode(boolean v) { supportDndMode = v; }
    public void setSupportAnti(boolean v) { supportAnti = v; }
    public void setSupportWeather(boolean v) { supportWeather = v; }
    public void setSupportMultiLanguage(boolean v) { supportMultiLanguage = v; }
    public void setSupportBacklightControl(boolean v) { supportBacklightControl = v; }
    public void setSupportAddressBook(boolean v) { supportAddressBook = v; }
    public void setSupportOnlineWatch(boolean v) { supportOnlineWatch = v; }
    public void setSupportCustomWatch(boolean v) { supportCustomWatch = v; }
    public void setSupportLocalWatch(boolean v) { supportLocalWatch = v; }
    public void setSupportHrWarning(boolean v) { supportHrWarning = v; }
    public void setSupportMenstrualCycle(boolean v) { supportMenstrualCycle = v; }
    public void setSupportDrinkWater(boolean v) { supportDrinkWater = v; }
    public void setSupportRaise(boolean v) { supportRaise = v; }
    public void setSupportHrAllDay(boolean v) { supportHrAllDay = v; }
    public void setSupportCameraControl(boolean v) { supportCameraControl = v; }
    public void setSupportMusicControl(boolean v) { supportMusicControl = v; }
    public void setSupportFindBracelet(boolean v) { supportFindBracelet = v; }
    public void setSupportShutdown(boolean v) { supportShutdown = v; }
    public void setSupportRestart(boolean v) { supportRestart = v; }
    public void setSupportFactory(boolean v) { supportFactory = v; }
    public void setSupportHangupPhone(boolean v) { supportHangupPhone = v; }
    public void setSupportAnswerPhone(boolean v) { supportAnswerPhone = v; }
    public void setSupportTimeFormat(boolean v) { supportTimeFormat = v; }
    public void setSupportBt(boolean v) { supportBt = v; }
    public void setSupportLowBatteryRemind(boolean v) { supportLowBatteryRemind = v; }
    public void setSupportSportInteraction(boolean v) { supportSportInteraction = v; }
    /**
     * Not a support flag: it is set like the others but has no getter in this class.
     */
    public void setClearDataWhenBind(boolean v) { clearDataWhenBind = v; }
    public void setSupportBindOrUnbind(boolean v) { supportBindOrUnbind = v; }
    public void setSupportSetWeatherUpdateTime(boolean v) { supportSetWeatherUpdateTime = v; }
    public void setSupportNewProtocol(boolean v) { supportNewProtocol = v; }
    public void setSupportBsDetect(boolean v) { supportBsDetect = v; }
    public void setSupportPressureDetect(boolean v) { supportPressureDetect = v; }
    public void setSupportEcgDetect(boolean v) { supportEcgDetect = v; }
    public void setSupportBtDetect(boolean v) { supportBtDetect = v; }
    public void setSupportSosContact(boolean v) { supportSosContact = v; }
    public void setSupportPrayClock(boolean v) { supportPrayClock = v; }
    public void setSupportLocalMusic(boolean v) { supportLocalMusic = v; }
    public void setSupportLocation(boolean v) { supportLocation = v; }
    public void setSupportCustomSport(boolean v) { supportCustomSport = v; }
    public void setSupportSetTimeZone(boolean v) { supportSetTimeZone = v; }
    public void setSupportMessageExpand(boolean v) { supportMessageExpand = v; }
    public void setSupportClockEdit(boolean v) { supportClockEdit = v; }
    public void setSupportTargetStep(boolean v) { supportTargetStep = v; }
    public void setSupportTargetSleep(boolean v) { supportTargetSleep = v; }
    public void setSupportTargetCalories(boolean v) { supportTargetCalories = v; }
    public void setSupportTargetDuration(boolean v) { supportTargetDuration = v; }
    public void setSupportTargetDistance(boolean v) { supportTargetDistance = v; }
    public void setSupportCustomColor(boolean v) { supportCustomColor = v; }

    /**
     * Only these flags can be read back here; the remaining flags are written but have no getter
     * in this class.
     */
    public boolean isSupportClock() { return supportClock; }
    public boolean isSupportWeather() { return supportWeather; }
    public boolean isSupportMultiLanguage() { return supportMultiLanguage; }
    public boolean isSupportAddressBook() { return supportAddressBook; }
    public boolean isSupportOnlineWatch() { return supportOnlineWatch; }
    public boolean isSupportCustomWatch() { return supportCustomWatch; }
    public boolean isSupportDrinkWater() { return supportDrinkWater; }
    public boolean isSupportCameraControl() { return supportCameraControl; }
    public boolean isSupportFindBracelet() { return supportFindBracelet; }
    public boolean isSupportFactory() { return supportFactory; }
    public boolean isSupportTimeFormat() { return supportTimeFormat; }
    public boolean isSupportBt() { return supportBt; }
    public boolean isSupportBindOrUnbind() { return supportBindOrUnbind; }
    public boolean isSupportSosContact() { return supportSosContact; }
    public boolean isSupportLocalMusic() { return supportLocalMusic; }
    public boolean isSupportMessageExpand() { return supportMessageExpand; }
    public boolean isSupportClockEdit() { return supportClockEdit; }
    public boolean isSupportCustomColor() { return supportCustomColor; }

    /**
     * Each count has a setter, but only clockNumber, contactNumber, watchStyle and maxSendLength
     * have getters.
     */
    public void setClockNumber(int v) { clockNumber = v; }
    public int getClockNumber() { return clockNumber; }
    /**
     * The brightness values are stored separately; nothing keeps brightnessDuration between
     * brightnessDurationMin and brightnessDurationMax.
     */
    public void setBrightnessDuration(int v) { brightnessDuration = v; }
    public void setBrightnessLevel(int v) { brightnessLevel = v; }
    public void setBrightnessDurationMin(int v) { brightnessDurationMin = v; }
    public void setBrightnessDurationMax(int v) { brightnessDurationMax = v; }
    public void setContactNumber(int v) { contactNumber = v; }
    public int getContactNumber() { return contactNumber; }
    public void setLocalWatchNumber(int v) { localWatchNumber = v; }
    /**
     * hrWarningMax and hrWarningMin are not compared, so a maximum below the minimum is kept as
     * given.
     */
    public void setHrWarningMax(int v) { hrWarningMax = v; }
    public void setHrWarningMin(int v) { hrWarningMin = v; }
    public void setWatchStyle(int v) { watchStyle = v; }
    public int getWatchStyle() { return watchStyle; }
    public void setSportCountDownSeconds(int v) { sportCountDownSeconds = v; }
    /**
     * Stored and returned as is, including 0 or negative values.
     */
    public void setMaxSendLength(int v) { maxSendLength = v; }
    public int getMaxSendLength() { return maxSendLength; }

    /**
     * Write-only: a mode can be set but not read back through this class, and passing null
     * restores the initial state.
     */
    public void setHeartRateMeasureMode(MeasureMode v) { heartRateMeasureMode = v; }
    public void setBloodPressureMeasureMode(MeasureMode v) { bloodPressureMeasureMode = v; }
    public void setBloodOxygenMeasureMode(MeasureMode v) { bloodOxygenMeasureMode = v; }
    public void setBloodSugarMeasureMode(MeasureMode v) { bloodSugarMeasureMode = v; }
    public void setPressureMeasureMode(MeasureMode v) { pressureMeasureMode = v; }
    public void setEcgMeasureMode(MeasureMode v) { ecgMeasureMode = v; }
    public void setBodyTemperatureMeasureMode(MeasureMode v) { bodyTemperatureMeasureMode = v; }

    /**
     * The list setters store the argument itself, not a copy: later changes the caller makes to
     * that list show up here, and null replaces the empty default.
     */
    public void setExerciseTypeEnums(List<ExerciseTypeEnum> v) { exerciseTypeEnums = v; }
    public void setMessageEnumList(List<MessageEnum> v) { messageEnumList = v; }
    /**
     * The getters return the live list, so adding to the result changes this object.
     */
    public List<MessageEnum> getMessageEnumList() { return messageEnumList; }
    public void setLanguageEnumList(List<LanguageEnum> v) { languageEnumList = v; }
    public List<LanguageEnum> getLanguageEnumList() { return languageEnumList; }
    /**
     * exerciseTypeEnums is the only list without a getter here.
     */
    public void setMusicTypeEnums(List<MusicTypeEnum> v) { musicTypeEnums = v; }
    public List<MusicTypeEnum> getMusicTypeEnums() { return musicTypeEnums; }

    /**
     * Write-only, like the measurement modes.
     */
    public void setPlatform(PlatformTypeEnum v) { platform = v; }

    /**
     * Returns the live object created at construction; changes made through it stay in this
     * FunctionList.
     */
    public CustomDailExpand getCustomDailExpand() { return customDailExpand; }

    /**
     * The same holds for the display setting: isEmpty on the result tells whether any display item
     * was added.
     */
    public CustomDailSetting getCustomDailSetting() { return customDailSetting; }
}
