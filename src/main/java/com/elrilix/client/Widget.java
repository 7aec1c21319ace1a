package com.elrilix.client;

/**
 * One element of an interface; every interface's widgets share one table by id.
 */
public class Widget {

	public static Widget[] interfaceCache;

	public int[] ids;
}
