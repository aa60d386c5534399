/*
 * Drives the batch table model through a real JTable in headless mode. Jobs are added as rows with
 * status New, and statuses are set by matching file names. A popup listener reacts to right
 * clicks, and removing rows takes a remove followed by a change event.
 */
package org.elvania.maf.gui;

import java.awt.IllegalComponentStateException;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;

import junit.framework.TestCase;

public class BatchTableModelTest extends TestCase {

	static {
		System.setProperty("java.awt.headless", "true");
	}

	public void testRowsStatusAndRemoveAsTheTableShowsThem() {
		BatchTableModel model = new BatchTableModel();
		JTable table = new JTable(model);
		BatchTableMouseListener listener = new BatchTableMouseListener(model);
		table.addMouseListener(listener);
		model.addJob("a.txt");
		model.addJob("b.txt");
		assertEquals(2, table.getRowCount());
		// Column 1 holds the file and column 2 the status, which starts as New.
		assertEquals("New", table.getValueAt(1, 2));

		// The file name is matched ignoring case.
		Vector<String> done = new Vector<String>();
		done.add("A.TXT");
		model.updateStatus("Completed", done);
		assertEquals("Completed", table.getValueAt(0, 2));
		assertEquals("New", table.getValueAt(1, 2));

		// A right click with no row selected opens no menu and removes nothing.
		listener.mouseReleased(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
		assertEquals(2, table.getRowCount());

		// A right press on a selected row opens the menu where the press is the popup trigger
		// (X11). This table is on no screen, so showing the menu there throws.
		table.setRowSelectionInterval(0, 0);
		try {
			listener.mousePressed(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
			fail("no menu on the press");
		} catch (IllegalComponentStateException e) {
			assertEquals(2, table.getRowCount());
		}

		// What the menu's Remove does: drop the rows, then tell the table.
		model.remove(new int[] { 0 });
		model.fireTableDataChanged();
		assertEquals(1, table.getRowCount());
		// The remaining job moves up to row 0.
		assertEquals("b.txt", table.getValueAt(0, 1));
	}
}
