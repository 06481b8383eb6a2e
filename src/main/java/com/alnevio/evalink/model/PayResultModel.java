/*
 * Result holder for a payment reply, adding a ChargeInfo, an Order and a ProductInfo to
 * ResultInterface, each in a field named after its own type. Its toString also prints Code and
 * Msg, inherited from ResultInterface, under the label PayResultModels.
 */
package com.alnevio.evalink.model;

import com.alnevio.evalink.model.entity.ChargeInfo;
import com.alnevio.evalink.model.entity.Order;
import com.alnevio.evalink.model.entity.ProductInfo;

public class PayResultModel extends ResultInterface {

	private ChargeInfo ChargeInfo;
	
	private Order Order;
	
	private ProductInfo ProductInfo;

	public ChargeInfo getChargeInfo() {
		return ChargeInfo;
	}

	public void setChargeInfo(ChargeInfo chargeInfo) {
		ChargeInfo = chargeInfo;
	}

	public Order getOrder() {
		return Order;
	}

	public void setOrder(Order order) {
		Order = order;
	}

	public ProductInfo getProductInfo() {
		return ProductInfo;
	}

	public void setProductInfo(ProductInfo productInfo) {
		ProductInfo = productInfo;
	}

	@Override
	public String toString() {
		return "PayResultModels [Code=" + Code + ", Msg=" + Msg
				+ ", ChargeInfo=" + ChargeInfo + ", Order=" + Order
				+ ", ProductInfo=" + ProductInfo + "]";
	}
	
}
