/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.soldavio.find.Beans;

public class Item {
}
