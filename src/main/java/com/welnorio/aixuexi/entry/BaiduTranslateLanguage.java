/*
 * Wraps a list of language entries and answers lookups by display name. Each lookup scans the list
 * in order and returns the first entry whose name equals the argument, so when names repeat the
 * earliest entry wins. A lookup that finds nothing returns a fixed default: the value "zh", the id
 * 0, a null entry, or an empty string from idToName.
 */
package com.welnorio.aixuexi.entry;

import java.util.ArrayList;
import java.util.List;

public class BaiduTranslateLanguage {
    private List<LanguageValue> list;
    public List<LanguageValue> getList() {
        return list;
    }

    public void setList(List<LanguageValue> list) {
        this.list = list;
    }

    /**
     * A null list and an unknown name both return "zh"; for example, nameToValue("x") with no
     * entry named "x" gives "zh".
     */
    public String nameToValue(String name){
        if(list != null){
            for (LanguageValue value : list){
                if(value.getName().equals(name)){
                    return value.getValue();
                }
            }
        }
        return "zh";
    }

    /**
     * Returns 0 when the list is null or when no entry's name matches.
     */
    public int nameToId(String name){
        if(list != null){
            for (LanguageValue value : list){
                if(value.getName().equals(name)){
                    return value.getId();
                }
            }
        }
        return 0;
    }

    public LanguageValue nameToValueObj(String name){
        if(list != null){
            for (LanguageValue value : list){
                if(value.getName().equals(name)){
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Builds a new list of names in the order of the entries; the result is empty, not null, when
     * list is null.
     */
    public ArrayList<String> toNamesArray(){
        ArrayList<String> names = new ArrayList<>();
        if(list != null){
            for (LanguageValue value : list){
                names.add(value.getName());
            }
        }
        return names;
    }

    /**
     * Requires both list and id to be non-null. Ids are compared by int value rather than by
     * Integer identity, so ids above the Integer cache still match. No match returns an empty
     * string.
     */
    public String idToName(Integer id){
        for (LanguageValue value : list){
            if(value.getId().intValue() == id.intValue()){
                return value.getName();
            }
        }
        return "";
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing BaiduTranslateLanguage
     * instance.
     */
    public class LanguageValue {
        private Integer id;
        private String name;
        private String value;
        private String pinyin;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }
    }
}
