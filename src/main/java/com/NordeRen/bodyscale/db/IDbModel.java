/*
 * Converts a model into the ContentValues row that AbstractDbService.insert writes.
 */
package com.NordeRen.bodyscale.db;

import android.content.ContentValues;

/**
 * 数据库model基类
 */
public interface IDbModel {
    ContentValues toCloumnCotentValues();
}
