/*
 * Copies a bundled SQLite database of properties such as grades and subjects from the assets to a
 * file on first use. It then loads the property table into two in-memory maps. propertyMap groups
 * rows under the code of their level-1 parent. subjectMap links a row code to a subject group key,
 * so a grade can be turned into its list of subjects. Get the singleton from newInstance and call
 * init before the list lookups, which read only the maps. getMapFromParentID instead queries the
 * database file on every call.
 */
package com.fy.aixuewen.property;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fy.aixuewen.utils.FileTool;
import com.valsavel.libutils.debug.DebugTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 属性助手类(比如 年级，学科等需要从数据库获取的属性)
 * <p>
 */
public class PropertyHelper {

    private static final String TAG = "PropertyHelper";
    private static final String DB_NAME = "property-1.0.1.db";
    private static final String TABLE_NAME = "property";

    /**
     * The key is the code of each level-1 row, and each list holds the other rows whose parent_id
     * is that code, in scan order. A row whose parent has not been put in the map yet is dropped,
     * so parent rows must come before their children in the table scan.
     */
    private Map<Integer, List<PropertyInfo>> propertyMap = new HashMap<Integer, List<PropertyInfo>>();

    /**
     * Holds only nonzero subject_parent_id values, so a missing key means the code has no subject
     * group.
     */
    private Map<Integer, Integer> subjectMap = new HashMap<Integer, Integer>();

    /**
     * This is static, so it is shared by every instance and still set after destory; it stays null
     * until init runs.
     */
    private static String mPath;

    private static PropertyHelper instance;

    private PropertyHelper() {
    }

    ;

    public static PropertyHelper newInstance() {
        synchronized (TAG) {
            if (instance == null) {
                instance = new PropertyHelper();
            }
            return instance;
        }
    }

    /**
     * filePath is joined directly to DB_NAME, so it must end with a separator; for example,
     * "/data/db/" gives "/data/db/property-1.0.1.db". An existing file is reused as it is, and the
     * asset is copied only when the file is absent.
     */
    public void init(Context context, String filePath) {
        mPath = filePath + DB_NAME;
        File file = new File(mPath);
        if (!file.exists()) {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try {
                AssetManager assetManager = context.getAssets();
                InputStream is = assetManager.open("property-1.0.1.db");
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buff = new byte[1024];
                int len;
                // Copies the asset in chunks of up to 1024 bytes until read returns -1 at the end
                // of the stream.
                while ((len = is.read(buff)) != -1) {
                    fos.write(buff, 0, len);
                    fos.flush();
                }
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Deleting the partial file makes the next init try the copy again instead of
                // reusing a truncated file. initDBData still runs after this, and its own catch
                // block logs any error.
                file.delete();
            }
        }
        initDBData(context);
    }

    private void initDBData(Context context) {
        try {
            // Only propertyMap is cleared here. subjectMap keeps entries from an earlier load, and
            // each reloaded code overwrites its own entry.
            propertyMap.clear();
            SQLiteDatabase db = context.openOrCreateDatabase(mPath, Context.MODE_PRIVATE, null);
            Cursor cursor = db.rawQuery("SELECT * from " + TABLE_NAME, null);
            if (cursor != null) {
                int level;
                while (cursor.moveToNext()) {
                    level = cursor.getInt(cursor.getColumnIndex("level"));
                    int code = cursor.getInt(cursor.getColumnIndex("code"));
                    // A level-1 row opens an empty group. A duplicate level-1 code keeps the group
                    // that already exists, so children already added are not lost.
                    if (level == 1) {
                        if (!propertyMap.containsKey(code)) {
                            propertyMap.put(code, new ArrayList<PropertyInfo>());
                        }
                    } else {
                        int parentID = cursor.getInt(cursor.getColumnIndex("parent_id"));
                        String value = cursor.getString(cursor.getColumnIndex("value"));
                        // A stored 0 means the row has no subject group and is not put in
                        // subjectMap.
                        Integer subject = cursor.getInt(cursor.getColumnIndex("subject_parent_id"));
                        List<PropertyInfo> list = propertyMap.get(parentID);
                        if (list != null) {
                            list.add(new PropertyInfo(parentID, code, value));
                        }
                        if (subject != null && subject != 0) {
                            subjectMap.put(code, subject);
                        }
                    }
                }
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据父code返回子项
     *
     * @param context
     * @param parentId
     * @return
     */
    public Map<Integer, String> getMapFromParentID(Context context, int parentId) {
        // Scans every row of the table on each call instead of using the cached maps, so it also
        // finds rows that propertyMap dropped. If two rows share a code, the later one wins. The
        // result is an empty map, never null, when nothing matches or the query fails.
        Map<Integer, String> selectMap = new HashMap<Integer, String>();
        try {
            SQLiteDatabase db = context.openOrCreateDatabase(mPath, Context.MODE_PRIVATE, null);
            Cursor cursor = db.rawQuery("SELECT * from " + TABLE_NAME, null);
            DebugTool.debug(TAG, cursor + ",");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int parent;
                    int code;
                    String value;
                    parent = cursor.getInt(cursor.getColumnIndex("parent_id"));
                    if (parent == parentId) {
                        value = cursor.getString(cursor.getColumnIndex("value"));
                        code = cursor.getInt(cursor.getColumnIndex("code"));
                        selectMap.put(code, value);
                    }
                }
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectMap;
    }

    /**
     * 根据新的年级编码获取对应的科目
     *
     * @param code
     * @return
     */
    public List<PropertyInfo> getSubjectList(Integer code) {
        // Returns the cached list itself, not a copy, so a caller that changes it also changes
        // propertyMap. The result is null when the grade has no subject group or that group was
        // never loaded.
        Integer key = subjectMap.get(code);
        if (key == null || key == 0) {
            return null;
        } else {
            return propertyMap.get(key);
        }
    }

    /**
     * 根据年级取可以选择的科目
     *
     * @param code
     * @return
     */
    public List<PropertyInfo> getFollowSubjectList(Integer code) {
        // Primary and middle groups are returned as the stored list itself. College yields middle
        // followed by college. Undergraduate yields middle, college, then undergraduate, always in
        // that order. A grade with no subject group yields an empty list.
        Integer key = subjectMap.containsKey(code) ? subjectMap.get(code) : 0;
        List<PropertyInfo> list;
        if (key.intValue() == PropertyType.PRIMARY_SUBJECT.getCode().intValue() || key.intValue() == PropertyType.MIDDLE_SUBJECT.getCode().intValue()) {
            list = propertyMap.get(key);
        } else {
            list = new ArrayList<>();
            if (key.intValue() == PropertyType.COLLEGE_SUBJECT.getCode().intValue()) {
                list.addAll(propertyMap.get(PropertyType.MIDDLE_SUBJECT.getCode()));
                list.addAll(propertyMap.get(key));
            }
            if (key.intValue() == PropertyType.UNDERGRADEATE_SUBJECT.getCode().intValue()) {
                list.addAll(propertyMap.get(PropertyType.MIDDLE_SUBJECT.getCode()));
                list.addAll(propertyMap.get(PropertyType.COLLEGE_SUBJECT.getCode()));
                list.addAll(propertyMap.get(key));
            }
        }
        return list;
    }

    /**
     * 根据科目类型取可以选择的科目
     *
     * @param key
     * @return
     */
    public List<PropertyInfo> getFollowSubjectListToKey(Integer key) {
        List<PropertyInfo> list;
        // A key of any of the four subject types returns its cached group itself. Any other key
        // gets a new list: LANGUAGE yields the middle, college and language groups in that order,
        // and every other key yields an empty list.
        if (key.intValue() == PropertyType.PRIMARY_SUBJECT.getCode().intValue() || key.intValue() == PropertyType.MIDDLE_SUBJECT.getCode().intValue() || key.intValue() == PropertyType.COLLEGE_SUBJECT.getCode().intValue() || key.intValue() == PropertyType.UNDERGRADEATE_SUBJECT.getCode().intValue()) {
            list = propertyMap.get(key);
        } else {
            list = new ArrayList<>();
            if (key.intValue() == PropertyType.COLLEGE_SUBJECT.getCode().intValue()) {
                list.addAll(propertyMap.get(PropertyType.MIDDLE_SUBJECT.getCode()));
                list.addAll(propertyMap.get(key));
            }
            if (key.intValue() == PropertyType.LANGUAGE.getCode().intValue()) {
                list.addAll(propertyMap.get(PropertyType.MIDDLE_SUBJECT.getCode()));
                list.addAll(propertyMap.get(PropertyType.COLLEGE_SUBJECT.getCode()));
                list.addAll(propertyMap.get(key));
            }
        }
        return list;
    }

    /**
     * 获取所有科目
     *
     * @return
     */
    public List<PropertyInfo> getAllSubjectList() {
        List<PropertyInfo> list;
        list = new ArrayList<>();
        // Concatenates the middle, college and undergraduate groups in that order. All three must
        // be loaded; if one is missing, addAll receives null and throws NullPointerException.
        list.addAll(propertyMap.get(PropertyType.MIDDLE_SUBJECT.getCode()));
        list.addAll(propertyMap.get(PropertyType.COLLEGE_SUBJECT.getCode()));
        list.addAll(propertyMap.get(PropertyType.UNDERGRADEATE_SUBJECT.getCode()));
        return list;
    }

    /**
     * 获取属性列表
     *
     * @param key     属性类型
     * @param context
     * @return
     */
    public List<PropertyInfo> getPropertyList(Integer key, Context context) {
        // The flag is true when the key maps to a non-null list. Otherwise init reloads everything
        // from FileTool's database path and the map is read once more, so a key that is not in the
        // database still returns null.
        boolean isEmpty = propertyMap.containsKey(key) && propertyMap.get(key) != null;
        if (!isEmpty) {
            init(context, FileTool.getDBPath(context));
        }
        return propertyMap.get(key);
    }

    /**
     * Keeps the order of the input list. The input must not be null.
     */
    public static ArrayList<String> translatePropertyToString(List<PropertyInfo> propertyInfos) {
        ArrayList<String> propertyStrings = new ArrayList<>();
        for (PropertyInfo p : propertyInfos) {
            propertyStrings.add(p.getValue());
        }
        return propertyStrings;
    }

    /**
     * code转换成PropertyInfo
     */
    public static PropertyInfo codeToPropertyInfo(Integer code, List<PropertyInfo> propertyInfoList) {
        // Compares by int value and returns the first match. A null code, or a code with no match,
        // gives null.
        if (code != null) {
            for (PropertyInfo p : propertyInfoList) {
                if (p.getCode().intValue() == code.intValue()) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * 年级数值转换成value
     *
     * @return
     */
    public String[] gradeCodeArrayToValueArray(String[] gradeCodes) {
        String[] gradeValues = null;
        // Codes are matched as decimal strings, so "05" does not match code 5. For example, {"3",
        // "99"} gives {the value of code 3, null}. When two rows share a code, the later one wins.
        // The result is null, not an empty array, when the grade group is missing or empty.
        List<PropertyInfo> propertyInfos = propertyMap.get(PropertyType.GRADE.getCode());
        if (propertyInfos != null && !propertyInfos.isEmpty()) {
            gradeValues = new String[gradeCodes.length];
            for (int i = 0; i < gradeCodes.length; i++) {
                for (PropertyInfo p : propertyInfos) {
                    if (String.valueOf(p.getCode()).equals(gradeCodes[i])) {
                        gradeValues[i] = p.getValue();
                    }
                }
            }
        }
        return gradeValues;
    }


    /**
     * 科目Code转换成Value
     *
     * @return
     */
    public String[] subjectCodeArrayToValueArray(Context context, String[] subjectCodes) {
        String[] subjectValues = null;
        // The reload uses the existing mPath and skips the asset copy, so init must have run at
        // least once before.
        if (propertyMap.isEmpty()) {
            initDBData(context);
        }
        List<PropertyInfo> propertyInfos = new ArrayList<>();
        propertyInfos.addAll(propertyMap.get(PropertyType.MIDDLE_SUBJECT.getCode()));
        propertyInfos.addAll(propertyMap.get(PropertyType.COLLEGE_SUBJECT.getCode()));
        propertyInfos.addAll(propertyMap.get(PropertyType.UNDERGRADEATE_SUBJECT.getCode()));

        // The array stays null only when all three subject groups are empty; unmatched codes leave
        // null entries.
        if (propertyInfos != null && !propertyInfos.isEmpty()) {
            subjectValues = new String[subjectCodes.length];
            for (int i = 0; i < subjectCodes.length; i++) {
                for (PropertyInfo p : propertyInfos) {
                    if (String.valueOf(p.getCode()).equals(subjectCodes[i])) {
                        subjectValues[i] = p.getValue();
                    }
                }
            }
        }

        return subjectValues;
    }

    /**
     * code转换成value
     *
     * @param code
     * @param propertyInfoList
     * @return
     */
    public static String codeToValue(Integer code, List<PropertyInfo> propertyInfoList) {
        if (code != null) {
            for (PropertyInfo p : propertyInfoList) {
                // Compares by numeric value. It returns an empty string, not null, when the code
                // is null or has no match.
                if (Integer.valueOf(p.getCode()).equals(Integer.valueOf(code))) {
                    return p.getValue();
                }
            }
        }
        return "";
    }

    /**
     * Does the same lookup as codeToPropertyInfo and returns the first matching item, or null.
     */
    public static PropertyInfo codeToProperty(Integer code, List<PropertyInfo> propertyInfoList) {
        if (code != null) {
            for (PropertyInfo p : propertyInfoList) {
                if (Integer.valueOf(p.getCode()).equals(Integer.valueOf(code))) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * After this call, instance methods on the old object throw NullPointerException because both
     * maps are null. Callers must get a new instance from newInstance and call init again; mPath
     * is kept.
     */
    public void destory() {
        propertyMap.clear();
        propertyMap = null;
        subjectMap.clear();
        subjectMap = null;
        instance = null;
    }

}
