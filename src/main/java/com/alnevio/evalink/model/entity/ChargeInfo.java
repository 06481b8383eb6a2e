/*
 * Holds a charge entry of flux, days and unit price with plain accessors; the numbers read 0 and
 * 0.0 until they are set.
 */
package com.alnevio.evalink.model.entity;

public class ChargeInfo {
	private int Flux;
	private int Days;
	private float UnitPrice;

	public int getFlux() {
		return Flux;
	}

	public void setFlux(int flux) {
		this.Flux = flux;
	}

	public int getDays() {
		return Days;
	}

	public void setDays(int days) {
		Days = days;
	}

	public float getUnitPrice() {
		return UnitPrice;
	}

	public void setUnitPrice(float unitPrice) {
		this.UnitPrice = unitPrice;
	}

	@Override
	public String toString() {
		return "ChargeInfo [Flux=" + Flux + ", Days=" + Days + ", UnitPrice=" + UnitPrice + "]";
	}
	
}
