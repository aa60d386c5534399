/*
 * Covers the command-line style option string behind a genomic-elements property, the rewriting of
 * one line of a BED-like file as an annotated region, and two utilities: the flattening iterator
 * and file copying.
 */
package org.elvania.maf.cli;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

import org.elvania.maf.util.FileFunctions;
import org.elvania.maf.util.FlatIterator;

public class GenomicElementsPropertyTest extends TestCase {

	public void testOptionsAndLines() throws Exception {
		// Runs of spaces separate arguments, and quotes of either kind group text. A quoted part
		// joined to plain text makes one argument, so "c"d gives cd.
		assertEquals(Arrays.asList("-x", "a b", "cd"), Arrays.asList(CommandLineParser.translateCommandline("-x  'a b' \"c\"d")));
		// Column positions are zero-based, and the quoted 'name;score' lets the semicolon list
		// pass as one argument.
		GenomicElementsProperty bed = new GenomicElementsProperty("-file genes.bed -chr 0 -start 1 -end 2 -annotation_column_names 'name;score' -annotation_column_positions 3;4");
		assertEquals("Chr\tStart\tEnd\tname\tscore", bed.getAnnotationColumnsAsAnnotatedRegionHeader());
		// Zero-based starts become one-based; an empty last column is kept.
		assertEquals("chr1\t100\t200\tgeneA\t7", bed.parseLineToAnnotatedRegionString("chr1\t99\t200\tgeneA\t7\n"));
		assertEquals("chr2\t11\t20\tgeneB\t", bed.parseLineToAnnotatedRegionString("chr2\t10\t20\tgeneB\t\r\n"));

		// A quote left open to the end of the string is an error.
		try { CommandLineParser.translateCommandline("-file 'genes.bed"); fail(); } catch (ParseException expected) { }
		// An option set that has -overlap_column_name but no -end is refused.
		try { new GenomicElementsProperty("-file genes.bed -chr 0 -start 1 -overlap_column_name hit"); fail(); } catch (ParseException expected) { }
	}

	public void testFlatIteratorAndCopyFile() throws Exception {
		// Object arrays are flattened like nested lists.
		FlatIterator flat = new FlatIterator(1, new Object[] {2, new String[] {"a"}}, Arrays.asList(3));
		List<Object> elements = new ArrayList<Object>();
		while (flat.hasNext()) elements.add(flat.next());
		assertEquals(Arrays.asList(1, 2, "a", 3), elements);
		// A copy from a missing file fails to the caller.
		File missing = new File(System.getProperty("java.io.tmpdir"), "noSuchCopySource.txt");
		try { FileFunctions.copyFile(missing.getPath(), missing.getPath() + ".copy"); fail(); } catch (IOException expected) { }
	}
}
