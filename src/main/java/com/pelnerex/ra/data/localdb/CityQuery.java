package com.pelnerex.ra.data.localdb;

import android.database.Cursor;

import rx.Observable;
import rx.Subscriber;

class CityQuery implements Observable.OnSubscribe {

    final CityCache cache;

    final String code;

    CityQuery(CityCache cache, String code) {
        this.cache = cache;
        this.code = code;
    }

    @Override
    public void call(Object object) {
        query((Subscriber) object);
    }

    public void query(Subscriber<? super Cursor> subscriber) {
        String sql = null;
        String[] args = null;

        String parentCode = this.code;
        // An empty code selects top-level rows. A null code is bound as the text "null", not as
        // SQL NULL.
        if ("".equals(parentCode)) {
            sql = "SELECT * FROM cities WHERE parent_code IS NULL";
        } else {
            sql = "SELECT * FROM cities WHERE parent_code = ?";
            args = new String[]{String.valueOf(parentCode)};
        }

        // The cursor is emitted even when no rows match.
        subscriber.onNext(this.cache.database.rawQuery(sql, args));
        subscriber.onCompleted();
    }
}
