/*
 * Holds one shared static count, 6 until setList replaces it, and getList returns it.
 */
package com.quarobex.obo.p.amob.widget;

public class List {
	static int count = 6;
	
	public static int getList()
	{   
		
		return count;
	}
	public static void setList(int count)
	{
		List.count = count;
	}
}
