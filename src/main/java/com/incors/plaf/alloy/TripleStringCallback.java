/*
 * Callback taking three strings; AlloyResources.addListener collects instances of it in a set.
 */
package com.incors.plaf.alloy;

public interface TripleStringCallback
{
	public void accept(String s, String s1, String s2);
}
