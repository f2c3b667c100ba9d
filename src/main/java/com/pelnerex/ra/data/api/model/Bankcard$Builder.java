/*
 * Fluent builder for Bankcard: each setter stores its argument and returns the same builder so
 * calls can be chained, and build copies the current fields into a new Bankcard.
 */
package com.pelnerex.ra.data.api.model;

public class Bankcard$Builder {
    public String bankcardId;
    public String number;
    public BankcardType type;
    public BankcardIcon code;
    public String bankName;
    public String provinceCode;
    public String cityCode;
    /**
     * Unset fields stay at their Java defaults, so a card built without isMaster(true) is not a
     * master card and unset strings and enums stay null.
     */
    public boolean isMaster;

    public Bankcard$Builder bankcardId(String bankcardId) {
        this.bankcardId = bankcardId;
        return this;
    }

    public Bankcard$Builder number(String number) {
        this.number = number;
        return this;
    }

    public Bankcard$Builder type(BankcardType type) {
        this.type = type;
        return this;
    }

    public Bankcard$Builder code(BankcardIcon code) {
        this.code = code;
        return this;
    }

    public Bankcard$Builder bankName(String bankName) {
        this.bankName = bankName;
        return this;
    }

    public Bankcard$Builder provinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
        return this;
    }

    public Bankcard$Builder cityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public Bankcard$Builder isMaster(boolean isMaster) {
        this.isMaster = isMaster;
        return this;
    }

    /**
     * Each call creates a separate Bankcard, so the builder can be changed and built again without
     * touching earlier results.
     */
    public Bankcard build() {
        return new Bankcard(this.bankcardId, this.number, this.type, this.code, this.bankName, this.provinceCode, this.cityCode, this.isMaster);
    }
}
