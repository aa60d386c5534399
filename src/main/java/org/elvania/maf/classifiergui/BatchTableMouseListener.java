package org.elvania.maf.classifiergui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class BatchTableMouseListener implements MouseListener{
	private BatchTableModel BatchTable = null;
	
	public BatchTableMouseListener(BatchTableModel Table){
		this.BatchTable = Table;
	}

	public void mouseClicked(MouseEvent evt) {
		
	}

	public void mouseEntered(MouseEvent evt) {
		
	}

	public void mouseExited(MouseEvent evt) {
		
	}

	public void mousePressed(MouseEvent evt) {
		// Where the popup trigger is the press (X11), the menu opens on the press.
		mouseReleased(evt);
	}

	public void mouseReleased(MouseEvent evt) {
		// Check to see if we should handle a context-menu click.
	  if (evt.isPopupTrigger() && evt.getButton() == 3) {
		  // Popup menu ('right' button)
		  JPopupMenu popup = new JPopupMenu();
	    
		  // Menu item for removing the selected rows
		  JMenuItem Remove = new JMenuItem("Remove");
		  JTable Table = (JTable)evt.getComponent();
		  int[] rows = new int[Table.getRowCount()];
		  int selectedCount = 0;
		  // Scanning upward collects the selected indices in ascending order, which
		  // BatchTableModel.remove relies on.
		  for (int i=0; i < Table.getRowCount(); i++){
			  if (Table.isRowSelected(i)) {
				  rows[selectedCount] = i;
				  selectedCount++;
			  }
		  }
		  // Snapshot of the selection at release time. Remove deletes these rows even if the
		  // selection changes before the menu item is chosen.
		  final int[] selected = new int[selectedCount];
		  for (int i=0; i < selectedCount; i++){
			  selected[i] = rows[i];
		  }
		  Remove.addActionListener(
			      new ActionListener(){
			        public void actionPerformed(ActionEvent evt){
			          BatchTable.remove(selected);
			          // remove() fires no event itself, so the table is refreshed here.
			          BatchTable.fireTableDataChanged();
			        }
			      }
			    );
		  // Add the menu items to the popup
		  popup.add(Remove);    
		  // If minimum of 1 item is selected, show the popup
		  if (selected.length > 0){
			  // Show the popup menu
			  popup.show(evt.getComponent(), evt.getX(), evt.getY());
		  }
	  }
	}
}
