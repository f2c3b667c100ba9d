/*
 * Immutable region record with its own area code, parent code, code and name, built either through
 * the constructor or through the nested Builder, whose setters chain and whose build copies the
 * set values.
 */
package com.pelnerex.ra.data.api.model;

public final class City {
    public final String areaCode;
    public final String parentCode;
    public final String code;
    public final String name;

    public City(String areaCode, String parentCode, String code, String name) {
        this.areaCode = areaCode;
        this.parentCode = parentCode;
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return "City{" +
                "areaCode='" + areaCode + '\'' +
                ", parentCode='" + parentCode + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Setters may be called in any order or skipped; a skipped field reaches City as null, and
     * each build returns a new City.
     */
    public static class Builder {
        private String areaCode;
        private String parentCode;
        private String code;
        private String name;

        public Builder areaCode(String areaCode) {
            this.areaCode = areaCode;
            return this;
        }

        public Builder parentCode(String parentCode) {
            this.parentCode = parentCode;
            return this;
        }

        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public City build() {
            return new City(this.areaCode, this.parentCode, this.code, this.name);
        }
    }
}
