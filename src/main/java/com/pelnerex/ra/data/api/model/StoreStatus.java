/*
 * Maps each store status string to a drawable resource id; NORMAL carries 0 rather than a drawable
 * id, and each type string equals its constant's name.
 */
package com.pelnerex.ra.data.api.model;

import com.pelnerex.ra.R;

public enum StoreStatus {
	WAITING_FOR_COMPLETE("WAITING_FOR_COMPLETE", R.drawable.ic_store_not_activation),
	/**
	 * 待激活
	 */
	WAITING_FOR_ACTIVATION("WAITING_FOR_ACTIVATION", R.drawable.ic_store_waiting_for_activation),
	/**
	 * 正常
	 */
	NORMAL("NORMAL", 0),

	/**
	 * 冻结状态
	 */
	FREEZE("FREEZE", R.drawable.ic_store_freeze);

	private final String type;
	private final int resId;

	private StoreStatus(String type, int resId) {
		this.type = type;
		this.resId = resId;
	}

	public String getType() {
		return type;
	}

	public int getResId() {
		return resId;
	}

	/**
	 * Scans values() in order; unlike valueOf, an unknown or null type returns null instead of
	 * throwing, so callers must check before getResId().
	 */
	public static StoreStatus from(String type) {
		for (StoreStatus status : StoreStatus.values()) {
			if (status.getType().equals(type)) {
				return status;
			}
		}
		return null;
	}
}
