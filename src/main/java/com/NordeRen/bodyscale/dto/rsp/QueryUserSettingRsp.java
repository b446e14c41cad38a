/*
 * Holds the reply for target management: result, error message and sign, the member id, target
 * mode with its plan and target values, privacy and reminder settings, fat and muscle targets,
 * target figure, and sport mode and length. It shares its setting fields with UserSettingReq and
 * adds result, errorMsg and memid. sportMode and sportLong start as "", targetFigure starts with a
 * fixed non-empty text, and every other field starts null. getListType returns null, so this reply
 * offers no list type.
 */
package com.NordeRen.bodyscale.dto.rsp;

import com.NordeRen.bodyscale.dto.AbstractRspDto;

import java.lang.reflect.Type;

/**
 * [目标管理] 管理目标的响应类
 */
public class QueryUserSettingRsp extends AbstractRspDto {
    /**
     * The result and error text are stored without interpretation; any success check happens
     * wherever the caller reads them.
     */
    private String result;
    private String errorMsg;
    private String sign;

    private String memid;

    // 目标模式，取值范围如下
    // stable:稳定模式
    // plan:减脂计划模式
    // target：目标体重模式
    private String mode;
    /**
     * Plan, target and the reminder values are free text, with no check tying them to the chosen
     * mode; a target value may be present while the mode is stable.
     */
    private String plan;
    private String target;
    private String privacy;
    private String remindcycle;
    private String remindmode;
    private String target_fat;// 目标脂肪
    private String target_muscle;// 目标肌肉
    /**
     * Until setTargetFigure is called, the getter returns this initial text, so a fresh instance
     * does not report null for targetFigure.
     */
    private String targetFigure = "asdasdaF";// 目标的体型 stable 肌肉型 fat 肥胖型 thinfat 偏瘦型 slm 纤体型 curves
                                             // 曲线型 thin 纤瘦型 fatslm 减脂型
    private String sportMode = "";// 运动模式 walk 散步 jog慢跑 freerun自由跑
    /**
     * Defaults to "" like sportMode, so both sport getters return "" on a fresh instance; the
     * length is kept as text with no unit handling.
     */
    private String sportLong = "";

    public String getTarget_fat() {
        return target_fat;
    }

    public void setTarget_fat(String target_fat) {
        this.target_fat = target_fat;
    }

    public String getTarget_muscle() {
        return target_muscle;
    }

    public void setTarget_muscle(String target_muscle) {
        this.target_muscle = target_muscle;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMemid() {
        return memid;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getRemindcycle() {
        return remindcycle;
    }

    public void setRemindcycle(String remindcycle) {
        this.remindcycle = remindcycle;
    }

    public String getRemindmode() {
        return remindmode;
    }

    public void setRemindmode(String remindmode) {
        this.remindmode = remindmode;
    }

    /**
     * Returns null instead of a TypeToken type, so asking this reply for a list type yields
     * nothing to parse with.
     */
    @Override
    public Type getListType() {
        return null;
    }

    public String getTargetFigure() {
        return targetFigure;
    }

    public void setTargetFigure(String targetFigure) {
        this.targetFigure = targetFigure;
    }

    public String getSportLong() {
        return sportLong;
    }

    public void setSportLong(String sportLong) {
        this.sportLong = sportLong;
    }

    public String getSportMode() {
        return sportMode;
    }

    public void setSportMode(String sportMode) {
        this.sportMode = sportMode;
    }

}
