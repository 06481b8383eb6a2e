package com.alnevio.evalink.model.entity;

/**
 * The order of a charge; no field of it is read.
 */
public class Order {
}
