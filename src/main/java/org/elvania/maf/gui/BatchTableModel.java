package org.elvania.maf.gui;

import java.util.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A class containing a table model and thus containing the table itself.
 * The header columns are static, the values are put into the Object[][] 
 * data at runtime. This model is used for the Process Queue Table.
 */

public class BatchTableModel extends AbstractTableModel{
	private String[] columnNames = { "Internal ID", "Sample Filename", "Status"}; 
	/**
	 * Each row is a String[3] holding the ID, the file name and the status, in that column order.
	 */
	private Vector<String[]> data = new Vector<String[]>();
	
	/**
	 * override the getColumnCount(), getColumnName(int column), getRowCount() 
	 * and getValueAt(int row, int column)
	 */
	public int getColumnCount() {
        return columnNames.length;
    }

	public int getRowCount() {
		return data.size();
	}

    public String getColumnName(int col) {
        return columnNames[col];
    }
    
    /**
     * The rows are the same arrays the model holds, so changing a returned row changes the table
     * data.
     */
    public Object[][] getData() {
    	Object[][] thisData = new Object[data.size()][3];
    	for (int i = 0; i < data.size(); i++) {
    		thisData[i] = data.get(i);
    	}
    	return thisData;
    }
	
	public Object getValueAt (int row, int col) {
		return data.get(row)[col];
	}
	    
	/**
	 * override:
	 * Get the most specific superclass of all cells in the column.
	 * This is used by the JTable to set up the default renderer.
	 */
	public Class<? extends Object> getColumnClass(int c) {
		// Needs at least one row, because the class is taken from the first row's cell.
		return getValueAt(0, c).getClass();
	}
	
	/**
	 * override:
	 * Only the status column is editable.
	*/
	public boolean isCellEditable(int row, int col) {
		if(col < 2) {
            return false;
        } else {
            return true;
    	}
	}
	
	/* Adds a new job row with the current time as ID and status "New". */
	public synchronized void addJob(String filename) {
		String[] thisRow = new String[3];
		// The ID is the current time in milliseconds, so two jobs added within the same
		// millisecond get the same ID.
		thisRow[0] = Long.toString(new Date().getTime());
		thisRow[1] = filename;
		thisRow[2] = "New";
		data.add(thisRow);
		fireTableRowsInserted(data.size() - 1, data.size() - 1);
		System.out.println("Firing table rows inserted on " + data.size());
		System.out.println("of " + getRowCount());
	}
	
	public void updateStatus(Object newValue, Vector<String> filenamesToUpdate) {
		int column = 2;
		int filenameColumn = 1; // note that the numbering starts with 0
		for(int i = 0; i < filenamesToUpdate.size(); i++) {
			String filename = filenamesToUpdate.elementAt(i);
			for(int row = 0; row < getRowCount(); row++){
				// check if this filename is equal with the file names that are currently in the JTable
				if(((String)getValueAt(row, filenameColumn)).equalsIgnoreCase(filename)) {
					setValueAt(newValue, row, column);
				}
			}
		}
	}

    public void setValueAt(Object value, int row, int column) {
        System.out.println("Setting value at " + row + "," + column + " to " + value + " (an instance of " + value.getClass() + ")");
        // The value must be a String, otherwise the cast throws ClassCastException; a null value
        // already fails in the log line above.
        data.get(row)[column]=(String)value;
        fireTableCellUpdated(row, column);
        System.out.println("New value of data:");
    }

    /* Removes the given rows; the indices are expected in ascending order */
	public void remove(int[] rows) {
		// Each removal shifts the later rows up by one, so the number already removed is
		// subtracted. For example, {1,3} removes index 1 and then index 2. This fires no table
		// event, so the caller must fire one.
		int minus = 0;
		for (int row = 0; row < rows.length; row++) {
			data.remove(rows[row]-minus);
			minus++;
		}
	}
	
    private void printDebugData() {
        int numRows = getRowCount();
        int numCols = getColumnCount();

        for (int i=0; i < numRows; i++) {
            System.out.print("    row " + i + ":");
            for (int j=0; j < numCols; j++) {
            	String[] row = data.get(i);
                System.out.print("  " + row);
            }
            System.out.println();
        }
        System.out.println("--------------------------");
    }
}
