/*
 * Checks the Gson from CashAdapter.createGson() directly, with no network. Each enum must read and
 * write its wire form, and unknown wire values must read as null, except for VersionStatus, which
 * throws. DateTime must survive a round trip inside a model.
 */
package com.pelnerex.ra.data.api.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.pelnerex.ra.data.api.model.AdCategory;
import com.pelnerex.ra.data.api.model.BankcardIcon;
import com.pelnerex.ra.data.api.model.BankcardType;
import com.pelnerex.ra.data.api.model.OrderStatus;
import com.pelnerex.ra.data.api.model.StoreStatus;
import com.pelnerex.ra.data.api.model.Version;
import com.pelnerex.ra.data.api.model.VersionStatus;

import java.util.List;

import org.junit.Test;

import retrofit.CashAdapter;

/** The adapters as CashAdapter registers them. */
public class AdaptersTest {

    /**
     * This is the same factory the rest adapter uses, so these checks cover the mapping used in
     * production.
     */
    private final Gson gson = CashAdapter.createGson();

    /**
     * Tests both directions: the wire text reads as the value, and the value writes back to
     * exactly the same text; value.getClass() picks the adapter.
     */
    private <T> void assertWire(String wire, T value) {
        assertEquals(value, gson.fromJson(wire, value.getClass()));
        assertEquals(wire, gson.toJson(value));
    }

    @Test
    public void enumsTravelByWireValueAndUnknownReadsAsNull() {
        // AdCategory travels as a bare JSON number and the others as strings; for example,
        // BankcardType.DEBIT is "1", not "DEBIT".
        assertWire("1", AdCategory.HOME);
        assertWire("\"0100\"", BankcardIcon.PSBC);
        assertWire("\"0308\"", BankcardIcon.CMB_CHINA);
        assertWire("\"1\"", BankcardType.DEBIT);
        assertWire("\"2\"", BankcardType.CREDIT);
        assertWire("\"DOWN_PAYMENT_PAID\"", OrderStatus.DOWN_PAYMENT_PAID);
        assertWire("\"WAITING_FOR_ACTIVATION\"", StoreStatus.WAITING_FOR_ACTIVATION);
        assertWire("\"OPTIONAL\"", VersionStatus.OPTIONAL);
        // Every constant, not just the sampled ones, must survive write then read, so none can
        // lack a wire value.
        for (List<? extends Enum<?>> values : List.of(List.of(AdCategory.values()), List.of(BankcardIcon.values()),
                List.of(BankcardType.values()), List.of(OrderStatus.values()), List.of(StoreStatus.values()),
                List.of(VersionStatus.values()))) {
            for (Enum<?> value : values) {
                assertEquals(value, gson.fromJson(gson.toJson(value), value.getClass()));
            }
        }

        // Values that no constant maps to decode to null rather than failing.
        assertNull(gson.fromJson("2", AdCategory.class));
        assertNull(gson.fromJson("\"0999\"", BankcardIcon.class));
        assertNull(gson.fromJson("\"0\"", BankcardType.class));
        assertNull(gson.fromJson("\"paid\"", OrderStatus.class));
        assertNull(gson.fromJson("\"CLOSED\"", StoreStatus.class));
        // VersionStatus alone rejects an unknown value, and the IllegalArgumentException comes out
        // of fromJson.
        assertThrows(IllegalArgumentException.class, () -> gson.fromJson("\"NEWER\"", VersionStatus.class));
    }

    @Test
    public void dateRoundTrips() {
        String json = "{\"version_code\":10002,\"published\":\"2024-05-20T09:00:00+08:00\"}";
        Version version = gson.fromJson(json, Version.class);
        // Writing adds milliseconds and keeps the +08:00 offset of the input.
        assertEquals("\"2024-05-20T09:00:00.000+08:00\"", gson.toJson(version.published));
        // Reading the written Version back gives an equal DateTime, offset included.
        assertEquals(version.published, gson.fromJson(gson.toJson(version), Version.class).published);
    }
}
