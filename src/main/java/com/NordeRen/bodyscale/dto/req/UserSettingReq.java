/*
 * Holds a user's goal and reminder settings as a request: mode, plan, target, privacy, reminder
 * cycle and mode, fat and muscle targets, target figure and sport mode and length, together with
 * the session and user they belong to. Every field starts as the empty string, so a freshly built
 * request reads back "" rather than null for anything not set. Setters store the given value
 * directly, so passing null does put null back into a field.
 */
package com.NordeRen.bodyscale.dto.req;

import com.NordeRen.bodyscale.dto.AbstractReqDto;

public class UserSettingReq extends AbstractReqDto {

    /**
     * The empty-string defaults mean a caller that fills only some settings still gets non-null
     * values for the rest; for example, getPlan() on a new instance returns "".
     */
    private String sessionId = "";
    private String userId = "";
    private String mode = "";
    private String plan = "";
    private String target = "";
    private String privacy = "";
    private String remindcycle = "";
    private String remindmode = "";
    private String sign = "";
    /**
     * The fat and muscle targets keep their underscore names in both the fields and the accessors,
     * matching the same names in QueryUserSettingRsp.
     */
    private String target_fat = "";
    private String target_muscle = "";
    private String targetFigure = "";
    private String sportMode = "";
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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getSign() {
        return sessionId;
    }

    public void setSign(String sign) {

        this.sign = sign;
    }

    /**
     * The figure and sport settings start as "" like the other fields, and each setter overwrites
     * that default with whatever it is given, null included.
     */
    public String getTargetFigure() {
        return targetFigure;
    }

    public void setTargetFigure(String targetFigure) {
        this.targetFigure = targetFigure;
    }

    public String getSportMode() {
        return sportMode;
    }

    public void setSportMode(String sportMode) {
        this.sportMode = sportMode;
    }

    public String getSportLong() {
        return sportLong;
    }

    public void setSportLong(String sportLong) {
        this.sportLong = sportLong;
    }

}
