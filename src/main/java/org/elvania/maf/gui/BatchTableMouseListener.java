package org.elvania.maf.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class BatchTableMouseListener implements MouseListener {

	private BatchTableModel batchTable = null;

	public BatchTableMouseListener(BatchTableModel batchTable) {
		this.batchTable = batchTable;
	}

	public void mouseClicked(MouseEvent e) {}
	
	public void mouseEntered(MouseEvent e) {}
	
	public void mouseExited(MouseEvent e) {}
	
	public void mousePressed(MouseEvent e) {
		// Where the popup trigger is the press (X11), the menu opens on the press.
		maybeShowPopup(e);
	}

	/**
	 * The popup check is made on press and on release; clicks are ignored.
	 */
	public void mouseReleased(MouseEvent e) {
		// Check if it is a right mouse button and pop up a context menu
		maybeShowPopup(e);
	}

	private void maybeShowPopup(MouseEvent e) {
		// First check if this is indeed a popup
		if (e.isPopupTrigger()) {
			// Do another check if it was indeed a right mouse button
			if (e.getButton() == MouseEvent.BUTTON3) {
				// Make the context menu
				JPopupMenu pop = new JPopupMenu();
				JMenuItem remove = new JMenuItem("Remove");
				// Get the caller of the popup menu
				JTable t = (JTable) e.getComponent();
				// Get the selected rows
				final int[] rows = new int[t.getRowCount()];
				int j = 0;
				for (int i=0; i < t.getRowCount(); i++) {
					if (t.isRowSelected(i)) {
						rows[j] = i;
						j++;
					}
				}
				
				// Copy only the filled part of the array
				final int[] selected = new int[j];
				for (int i = 0; i < selected.length; i++) {
					selected[i] = rows[i];
				}
				
				// The indices are fixed when the menu opens, so a selection changed afterwards
				// does not change what Remove deletes.
				remove.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						batchTable.remove(selected);
						// Needed because remove itself fires no event, and without it the table
						// would keep showing the removed rows.
						batchTable.fireTableDataChanged();
					}
				});
				
				pop.add(remove);
				
				// Only show the menu if a row was selected
				if (selected.length > 0)
					pop.show(e.getComponent(), e.getX(), e.getY());	
			}
		}
	}
}
