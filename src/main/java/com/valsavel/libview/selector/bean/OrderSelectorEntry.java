package com.valsavel.libview.selector.bean;

/**
 * One group of OrderSelector: its title and the texts of its choices.
 */
public class OrderSelectorEntry {

    private String title;
    /**
     * Kept as given, not copied; null until set.
     */
    private String[] items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;
    }
}
