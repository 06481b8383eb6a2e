/*
 * Result holder adding one Consumtion entity to ResultInterface; the field is named after its own
 * type.
 */
package com.alnevio.evalink.model;

import com.alnevio.evalink.model.entity.Consumtion;

public class ConsumtionModel extends ResultInterface {

	private Consumtion Consumtion;

	public Consumtion getConsumtion() {
		return Consumtion;
	}

	public void setConsumtion(Consumtion consumtion) {
		Consumtion = consumtion;
	}

	@Override
	public String toString() {
		return "ConsumtionModel{" +
				"Consumtion=" + Consumtion +
				'}';
	}
}
