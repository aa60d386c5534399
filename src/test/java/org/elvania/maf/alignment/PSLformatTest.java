/*
 * Checks that a PSL alignment line on either strand is parsed and written back unchanged, apart
 * from the block lists' trailing commas and an added newline, and that a non-numeric first column
 * is refused.
 */
package org.elvania.maf.alignment;

import java.text.ParseException;

import junit.framework.TestCase;

public class PSLformatTest extends TestCase {

	public void testReadAndWrite() throws Exception {
		String plus = "30\t1\t0\t0\t0\t0\t0\t0\t+\tread1\t31\t0\t31\tchr1\t1000\t100\t131\t2\t10,21,\t0,10,\t100,110,";
		String minus = "20\t0\t0\t0\t1\t2\t0\t0\t-\tread2\t22\t0\t22\tchr2\t900\t50\t70\t1\t20,\t2,\t50,";
		PSLformat first = new PSLformat(plus);
		PSLformat second = new PSLformat(minus);
		// Written back with the block lists' trailing commas dropped.
		assertEquals(plus.replace(",\t", "\t").replaceAll(",$", "") + "\n", first.reformat());
		assertEquals(minus.replace(",\t", "\t").replaceAll(",$", "") + "\n", second.reformat());
		// The line becomes "x\t1\t0..." with its leading "30" replaced, so the first count no
		// longer parses.
		try { new PSLformat("x" + plus.substring(2)); fail(); } catch (ParseException expected) { }
	}
}
