/*
 * Declares an empty class with no fields or methods.
 */
package cc.tting.parking.common;

public class PayHelper {
}
