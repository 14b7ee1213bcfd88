package com.ellara.statussaver.Utility;

public class GenericFileProvider extends b.g.a.b_2 {}
