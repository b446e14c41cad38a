/*
 * Generic SQLite access for one table, where a subclass supplies the table name, the column list
 * and the cursor-to-model mapping, and this base class builds every query, insert, update and
 * delete from them. The first entry of getClounms() serves as the key column for the ById methods.
 * Each public method opens a writable database from DbOpenHelper, runs one statement, closes its
 * cursor and the database, and then returns. Property maps become AND-ed equality tests with bound
 * values, and a null or empty map means no WHERE clause, so all rows are matched.
 */
package com.NordeRen.bodyscale.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *						抽象的数据库操作类
 */
public abstract class AbstractDbService<T extends IDbModel> {

    // 数据库帮助类
    protected DbOpenHelper dbHelper;
    protected SQLiteDatabase db;
	/**
	 * If DbOpenHelper throws NameNotFoundException it is only printed and dbHelper stays null, so
	 * every later call throws NullPointerException.
	 */
	public AbstractDbService(Context context) {
		   // 数据库帮助类
		try {
			dbHelper = new DbOpenHelper(context);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
    /**
     * 
     * 查询全部数据
     * @return
     */
    public List<T> getAll(){
    	// No selection or order, so rows come back in SQLite's own order; an empty table yields an
    	// empty list.
    	db = dbHelper.getWritableDatabase();
        Cursor cu = db.query(getTableName(), getClounms(), null, null, null, null, null);
        List<T> list=cursorToModels(cu);
        cu.close();
        db.close();
        return list;
    }

    /**
     * 根据主键查询内容
     * @param key
     * @return 当记录不存在时返回null,否则返回对象
     */
    public T findById(Serializable key){
    	db = dbHelper.getWritableDatabase();
        // key becomes text through key+"", so a null key searches for the string "null"; only the
        // first matching row is mapped.
        Cursor cu = db.query(getTableName(),
                getClounms(),
                getClounms()[0]+"=?",
                new String[]{key+""},
                null,
                null,
                null);
        IDbModel t;
        if (cu.moveToFirst()) {
            t = cursorToModel(cu);
            cu.close();
            db.close();
        } else {
            cu.close();
            db.close();
            t = null;
        }
        @SuppressWarnings("unchecked")
    	T tt=(T) t;
        return tt;
    }

    /**
     * 根据属性查询
     * @param params 查询参数
     * @return 查询结果集合，数据未空时返回空集合
     */
    public List<T> findByProps(Map<String,String> params){
        return findByProps(params,null);
    }

    /**
     * 根据属性查询并排序
     * @param params 查询参数
     * @param order 排序方式
     * @return 查询结果，集合为空时返回空集合
     */
    public List<T> findByProps(Map<String,String> params,String order){
    	db = dbHelper.getWritableDatabase();
        // Example: params {weight="60", sex="1"} gives where " 1=1 and weight=?and sex=?" and
        // whereValue ["60","1"]. Keys and values come from the same keySet pass, so each ? lines
        // up with its value in whatever order the map iterates. Keys go into the SQL text, so they
        // must be column names; only values are bound.
        String where = " 1=1 ";
        String[] whereValue=null;
        if ((params!=null)&&(!params.isEmpty())) {
            where = " 1=1 ";
         whereValue=new String[params.size()];
            int i=0;
            for (String s : params.keySet()) {
                where = where+"and "+s+"=?";
                whereValue[i++]=(String) params.get(s);
            }
        }else{
        	where=null;
        	whereValue=null;
        }
        // order is ORDER BY text without the keywords, such as "checkdate desc", or null for none.
        Cursor cu = db.query(getTableName(),
                getClounms(),
                where,
                whereValue,
                null,
                null,
                order);
        List<T> list=cursorToModels(cu);
        cu.close();
        db.close();
        return list;
    }

    /**
     * 插入新数据库
     *
     * @param t 要插入的对象
     */
    public void insert(T t){
    	db = dbHelper.getWritableDatabase();
        // The row comes from the model's toCloumnCotentValues(); the row id or -1 that SQLite
        // insert returns is discarded.
        db.insert(getTableName(), null, t.toCloumnCotentValues());
        db.close();
    }

    /**
     * 根据主键更新数据
     * @param value 新值
     * @param key 更新对象主键
     * @return 受影响的行数
     */
    public long updateById(ContentValues value,Serializable key){
    	db = dbHelper.getWritableDatabase();
        // Matches on the first column only and returns the number of rows changed, 0 when the key
        // is absent.
        long i= db.update(getTableName(),
                value,
                getClounms()[0]+" = ?", new String[]{key+""});
        db.close();
        return i;
    }

    /**
     * 根据属性更新数据
     * @param where 查询条件
     * @param value 新值
     * @return 受影响的行数
     */
    public long updateByProps(Map<String,String> where,ContentValues value){
    	db = dbHelper.getWritableDatabase();
        // Builds the clause the same way findByProps does; a null or empty map updates every row
        // of the table.
        String whereStr = " 1 = 1 ";
        String[] whereValue=null;
        if ((where!=null)&&(!where.isEmpty())) {
            whereStr = " 1 = 1 ";
            whereValue=new String[where.size()];
               int i=0;
               for (String s : where.keySet()) {
                   whereStr = whereStr+"and "+s+"=?";
                   whereValue[i++]=(String) where.get(s);
               }
        }else{
        	whereStr=null;
        	whereValue=null;
        }

        long l= db.update(getTableName(),value,
                whereStr,
                whereValue
        );
        db.close();
        return l;
    }

    /**
     * 根据主键删除数据库
     * @param key 主键值
     * @return  受影响的行数
     */
    public int deleteById(Serializable key){
    	db = dbHelper.getWritableDatabase();
        // Returns the number of rows removed, 0 when no row has this key.
        int i= db.delete(getTableName(), getClounms()[0]+" = ?", new String[]{key+""});
        db.close();
        return i;
    }

    /**
     * 根据属性删除数据库
     * @param where
     * @return 受影响的行数
     */
    public long deleteByProps(Map<String,String> where){
    	db = dbHelper.getWritableDatabase();
        // Builds the clause the same way findByProps does; a null or empty map deletes every row,
        // as deleteAll does.
        String whereStr = " 1 = 1 ";
        String[] whereValue=null;
        if ((where!=null)&&(!where.isEmpty())) {
            whereStr = " 1 = 1 ";
            whereValue=new String[where.size()];
               int i=0;
               for (String s : where.keySet()) {
                   whereStr = whereStr+"and "+s+"=?";
                   whereValue[i++]=(String) where.get(s);
               }
        }else{
        	whereStr=null;
        	whereValue=null;
        }

        long l= db.delete(getTableName(),
                whereStr,
                whereValue
        );
        db.close();
        return l;
    }

    /**
     * 删除表中所有数据
     * @return 受影响数据库的行数
     */
    public int deleteAll(){
        db = dbHelper.getWritableDatabase();
        int i= db.delete(getTableName(), null, null);
        db.close();
        return i;
    }

    /**
     * 返回表名
     * @return 表名
     */
    abstract public String getTableName();

    /**
     * 根据游标创建对象
     * @param cu
     * @return
     */
    abstract public T cursorToModel(Cursor cu);

    /**
     * 获取列名
     * @return
     */
    abstract public String[] getClounms();

    /**
     * 将结果集转换为集合
     * @param cu 对IDbModle的操作对象
     * @return IDbModle集合
     */
    private List<T> cursorToModels(Cursor cu) {
        // moveToNext starts from before the first row, so the cursor must be fresh; cursorToModel
        // must read the current row without moving the cursor.
        List<T> list=new ArrayList<T>();
        while (cu.moveToNext()) {
            list.add(cursorToModel(cu));
        }
        return list;
    }

}
