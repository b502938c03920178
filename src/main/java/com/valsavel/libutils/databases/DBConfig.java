/*
 * Holds a database configuration: a name, a version and an ordered list of table entries, each
 * pairing a table name with an entity class name. Apart from toString, the class offers only
 * setters and addTable; toString prints every table through TableConfig's own toString.
 */
package com.valsavel.libutils.databases;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库配置：库名、版本和各张表（由 XmlUtils.parseDBConfig 从 XML 读入）
 */
public class DBConfig {

    private String name;

    private int version;

    /**
     * Created with the object, so addTable works at once and the tables keep insertion order.
     */
    private List<TableConfig> tables = new ArrayList<TableConfig>();

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void addTable(TableConfig table) {
        tables.add(table);
    }

    @Override
    public String toString() {
        return "DBConfig [name=" + name + ", version=" + version + ", tables=" + tables + "]";
    }

    /**
     * 一张表：表名和对应的实体类名
     */
    public static class TableConfig {

        private String tableName;

        private String className;

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        @Override
        public String toString() {
            return "TableConfig [tableName=" + tableName + ", className=" + className + "]";
        }
    }
}
