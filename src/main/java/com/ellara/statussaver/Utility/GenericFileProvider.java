/*
 * Subclasses FileProvider unchanged, giving a distinct class that a provider entry can name.
 */
package com.ellara.statussaver.Utility;

public class GenericFileProvider extends androidx.core.content.FileProvider {}
