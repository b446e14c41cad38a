/*
 * Maps rows of the "user_setting_data" table to UserSettingModel. The column names come from
 * ChronoKey.USER_SETTING_DATA, and each field is read by its cursor position.
 */
package com.NordeRen.bodyscale.db.service;

import android.content.Context;
import android.database.Cursor;

import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.db.AbstractDbService;
import com.NordeRen.bodyscale.db.model.UserSettingModel;

public class UserSettingService extends AbstractDbService<UserSettingModel> {
    public UserSettingService(Context context) {
        super(context);
    }

    @Override
    public String[] getClounms() {
        return ChronoKey.USER_SETTING_DATA;
    }

    @Override
    public String getTableName() {
        return "user_setting_data";
    }

    @Override
    public UserSettingModel cursorToModel(Cursor cu) {
        UserSettingModel m = new UserSettingModel();
        int i = 0;
        // column 0 is not read
        i++;
        // Positions 1 through 12 fill user id, mode, plan, target, privacy, remind cycle, remind
        // mode, data type, fat, muscle and target figure, so the column order must not change.
        m.user_id = cu.getString(i++);
        m.mode = cu.getString(i++);
        m.plan = cu.getString(i++);
        m.target = cu.getString(i++);
        m.privacy = cu.getString(i++);
        m.remindcycle = cu.getString(i++);
        m.remindmode = cu.getString(i++);
        m.dataType = cu.getString(i++);
        m.fat = cu.getString(i++);
        m.muscle = cu.getString(i++);
        m.targetFigure = cu.getString(i++);
        return m;
    }

}
