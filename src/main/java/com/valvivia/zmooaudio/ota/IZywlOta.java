/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.valvivia.zmooaudio.ota;

public class IZywlOta{
}
