package com.pelnerex.ra.data.localdb;

import android.database.Cursor;

import rx.Observable;
import rx.Subscriber;

class BankCardQuery implements Observable.OnSubscribe {

    final BankCardCache cache;

    final String cardNumber;

    BankCardQuery(BankCardCache cache, String cardNumber) {
        this.cache = cache;
        this.cardNumber = cardNumber;
    }

    @Override
    public void call(Object object) {
        query((Subscriber) object);
    }

    /**
     * Each run queries the current prefix and then shortens it by one. queryByBin caps
     * prefixLength at the card length, which keeps substring in range.
     */
    public void query(Subscriber<? super Cursor> subscriber) {

        // bin是信用卡号
        String bin = this.cardNumber;
        // 查询以前 prefixLength 位为前缀的bin
        int prefixLen = this.cache.prefixLength;
        // 从信用卡号高位开始取子字符串
        String prefix = bin.substring(0, prefixLen);
        // Only a single matching row is emitted, and the subscriber closes it. Zero or several rows
        // for a prefix emit nothing and their cursor is closed here.
        String sql = "SELECT bin, bank_name, length, bank_type, support, code FROM bankcards "
                + "WHERE bin = ? ";
        // 根据bin去查找银行卡的记录
        Cursor cursor = this.cache.database.rawQuery(sql, new String[]{prefix});
        // 如果取出来的数目为1个
        if (cursor.getCount() == 1) {
            // 则将其发入流
            subscriber.onNext(cursor);
        } else {
            cursor.close();
        }
        // 当前的前缀字符串的长度小于4时，认为不可以继续查询了
        if (this.cache.prefixLength < 4) {
            this.cache.querying = false;
        }
        subscriber.onCompleted();
        this.cache.prefixLength--;
    }
}
