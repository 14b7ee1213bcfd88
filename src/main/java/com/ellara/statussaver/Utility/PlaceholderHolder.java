/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ellara.statussaver.Utility;

class PlaceholderHolder
{
}
