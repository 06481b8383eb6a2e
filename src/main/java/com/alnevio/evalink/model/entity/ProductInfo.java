package com.alnevio.evalink.model.entity;

/**
 * The product of a charge; no field of it is read.
 */
public class ProductInfo {
}
