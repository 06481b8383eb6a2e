/*
 * Empty public class with no fields, constructors or methods of its own.
 */
package com.alnevio.evalink;

public class DeviceConfig {
}
