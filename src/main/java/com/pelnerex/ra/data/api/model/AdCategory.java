/*
 * Enumerates ad placement areas, each with a numeric id that from maps back to a constant by a
 * linear scan, returning null for an unknown id.
 */
package com.pelnerex.ra.data.api.model;

/**
 * 广告投放区域
 */
public enum AdCategory {

    /**
     * 首页
     */
    HOME(1);

    private final int id;

    private AdCategory(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public static AdCategory from(int id) {
        for (AdCategory category : values()) {
            if (id == category.getId()) return category;
        }
        return null;
    }

    @Override
    public String toString() {
        // Prints name, ordinal and id, so HOME shows ordinal 0 and id 1.
        return "AdCategory{" +
                "name='" + name() + '\'' +
                ", ordinal='" + ordinal() + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
