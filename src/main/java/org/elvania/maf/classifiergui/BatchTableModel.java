/*
 * Swing table model holding one four-entry String row per batch job: internal ID, sample filename,
 * CNV count and status. addJob appends a row and announces it to the table; updateStatus finds
 * rows by filename and rewrites their status through setValueAt, which fires a cell update. remove
 * deletes rows but fires no event itself, so callers such as the popup menu must fire
 * fireTableDataChanged afterwards.
 */
package org.elvania.maf.classifiergui;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.elvania.maf.features.CollectData;

public class BatchTableModel  extends AbstractTableModel {
	private String[] columnNames = {"Internal ID","Sample Filename"," Number of CNVs", "Status"};
    private Vector<String[]> data = new Vector<String[]>();

   
	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return data.size();
	}

	public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object[][] getData() {
        // Each slot is replaced by the stored array itself, so the inner length of 3 is unused and
        // returned rows have four entries and share state with the model.
        Object[][] temp = new Object[data.size()][3];
        for (int i=0; i<data.size(); i++){
           temp[i] = data.get(i);
        }
        return temp;
    }

	public Object getValueAt(int rowIndex, int columnIndex) {
		return data.get(rowIndex)[columnIndex];
	}

	/*
     * JTable uses this method to determine the default renderer/
     * editor for each cell.
     */
	public Class<? extends Object> getColumnClass(int c) {
		// The column class is read from row 0, so this needs at least one row; on an empty table
		// data.get(0) throws.
		return getValueAt(0, c).getClass();
	}
	
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// ID and filename (columns 0 and 1) are read-only; count and status are editable.
		if (columnIndex < 2) return false;
		else return true;
	}
	
	public synchronized void addJob(String Filename) throws IOException{
		String[] tmprow = new String[4];
		tmprow[0] = Long.toString(new Date().getTime());
		tmprow[1] = Filename;
		// Counting regions reads the file; if it throws IOException, no row is added.
		tmprow[2] = Integer.toString(CollectData.getNumberRegions(Filename));
		tmprow[3] = "New";
		data.add(tmprow);
		this.fireTableRowsInserted(data.size() - 1, data.size() - 1);
	}
	
	public void updateStatus(Object status, Vector<String> Filenames){
		int col = 3;
		int FilenameCol = 1;
		for (int i=0; i < Filenames.size(); i++){
			String curFilename = Filenames.elementAt(i);
			for (int j=0; j < this.getRowCount(); j++){
				// Matching ignores case, and every matching row is updated, so duplicate filenames
				// all get the new status.
				if (((String) this.getValueAt(j, FilenameCol)).equalsIgnoreCase(curFilename)){
					this.setValueAt(status, j, col);
				}
			}
		}
	}

    public void setValueAt(Object value, int row, int col) {
        System.out.println("Setting value at " + row + "," + col + " to " + value + " (an instance of " + value.getClass() + ")");
        data.get(row)[col] = (String)value;
        fireTableCellUpdated(row, col);
        System.out.println("New value of data:");
    }
    
    public void remove(int[] rows){
    	// indices are ascending; each removal shifts the following rows up by one
    	int rem = 0;
    	for (int i=0; i < rows.length; i++){
    		// Example: rows {1,3} removes index 1, then 3-1=2, which was originally row 3.
    		data.remove(rows[i] - rem);
    		rem++;
    	}
    }
 
    private void printDebugData() {
        int numRows = getRowCount();
        int numCols = getColumnCount();

        for (int i=0; i < numRows; i++) {
            System.out.print("    row " + i + ":");
            for (int j=0; j < numCols; j++) {
            	String[] temp = data.get(i);
                System.out.print("  " + temp);
            }
            System.out.println();
        }
        System.out.println("--------------------------");
    }	
			
}
