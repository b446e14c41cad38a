/*
 * Maps rows of the "set_suggest" table to SetSuggestModel. The list of column names comes from
 * ChronoKey.SUG_CLOUMNS.
 */
package com.NordeRen.bodyscale.db.service;

import android.content.Context;
import android.database.Cursor;

import com.NordeRen.bodyscale.base.ChronoKey;
import com.NordeRen.bodyscale.db.AbstractDbService;
import com.NordeRen.bodyscale.db.model.SetSuggestModel;

public class SetSuggestService extends AbstractDbService<SetSuggestModel> {
    public SetSuggestService(Context context) {
        super(context);
    }

    @Override
    public String[] getClounms() {
        return ChronoKey.SUG_CLOUMNS;
    }

    @Override
    public String getTableName() {
        return "set_suggest";
    }

    @Override
    public SetSuggestModel cursorToModel(Cursor cu) {
        SetSuggestModel m = new SetSuggestModel();
        int i = 0;
        // Fields are filled by cursor position, so the query's column order must match this
        // sequence.
        m.sug_id = cu.getString(i++);
        // column 1 is not read
        i++;
        // The remaining ten fields come from positions 2 through 11, in order: message content,
        // type and time, user id, memid, suggesttype, admin, status and cratetime.
        m.sug_msgContent = cu.getString(i++);
        m.sug_msgType = cu.getString(i++);
        m.sug_msgTime = cu.getString(i++);
        m.user_id = cu.getString(i++);
        m.memid = cu.getString(i++);
        m.suggesttype = cu.getString(i++);
        m.admin = cu.getString(i++);
        m.status = cu.getString(i++);
        m.cratetime = cu.getString(i++);
        return m;
    }

}
