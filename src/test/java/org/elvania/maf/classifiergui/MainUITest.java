/*
 * Drives the window from launch to a finished job. The settings are read, the trained model is
 * copied to the path they name, the window is started and found by its title, one CNV file is
 * queued, and Process is clicked. The batch table is then polled until the job leaves New and
 * Processing, and the predictions written to a temporary file are checked. Since
 * MainUI.batchTableData is static, the queue and its status are reached without going through the
 * window.
 */
package org.elvania.maf.classifiergui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;

import junit.framework.TestCase;

import org.elvania.maf.cnvclassifier.CNVClassifierTests;
import org.elvania.maf.features.Configuration;

/**
 * The window's Process path, on a display (Xvfb in CI): a batch of one CNV file is classified
 * with the model that the settings name.
 */
public class MainUITest extends TestCase {

	/**
	 * Walks the component tree depth first and returns the first match, comparing a button's text
	 * or a text field's tooltip, so type must be AbstractButton or JTextField.
	 */
	private static Component find(Container parent, Class<?> type, String text) {
		for (Component c : parent.getComponents()) {
			if (type.isInstance(c) && (text.equals(c instanceof AbstractButton ? ((AbstractButton) c).getText()
					: ((JTextField) c).getToolTipText()))) {
				return c;
			}
			if (c instanceof Container && find((Container) c, type, text) != null) {
				return find((Container) c, type, text);
			}
		}
		return null;
	}

	public void testProcessBatch() throws Exception {
		// The model the settings name, built as the console's train/test run builds one.
		Configuration.init("configfile.txt");
		Files.copy(new File(new CNVClassifierTests().trainedModel()).toPath(),
				new File(Configuration.getClassifierModel()).toPath(), StandardCopyOption.REPLACE_EXISTING);

		// MouseEvent is initialised before the window shows: initialising it on the event thread
		// while the toolkit thread dispatches the window's first mouse event deadlocks the JDK.
		Class.forName(MouseEvent.class.getName());
		MainUI.main(new String[] {"-config", "configfile.txt"});
		Frame window = null;
		for (Frame f : Frame.getFrames()) {
			if ("GECCO".equals(f.getTitle())) {
				window = f;
			}
		}
		MainUI.batchTableData.addJob(new File("data/UnknownsetCNCHP.txt").getAbsolutePath());
		// Column 2 holds the region count read from the file, and this file has 10 CNVs.
		assertEquals("10", MainUI.batchTableData.getValueAt(0, 2));
		// A right press on a selected row opens the Remove menu where the press is the popup trigger (X11).
		SwingUtilities.invokeAndWait(() -> {
			// The JTable showing the batch is found among the model's listeners, because a JTable
			// registers itself with its model.
			for (TableModelListener l : MainUI.batchTableData.getTableModelListeners()) {
				if (l instanceof JTable) {
					((JTable) l).setRowSelectionInterval(0, 0);
					((JTable) l).dispatchEvent(new MouseEvent((JTable) l, MouseEvent.MOUSE_PRESSED, 0,
							MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
				}
			}
		});
		MenuElement[] menu = MenuSelectionManager.defaultManager().getSelectedPath();
		assertEquals("Remove", ((JMenuItem) menu[0].getSubElements()[0]).getText());
		SwingUtilities.invokeAndWait(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
		// The worker changes the table on the event thread only.
		final boolean[] offEventThread = {false};
		// Becomes true if any table change is reported off the event thread; the |= keeps one such
		// change from being undone by later ones.
		MainUI.batchTableData.addTableModelListener(e -> offEventThread[0] |= !SwingUtilities.isEventDispatchThread());
		File output = File.createTempFile("gecco", ".txt");
		// Only the unique name is kept; deleting the file leaves the path free for the output.
		output.delete();
		((JTextField) find(window, JTextField.class, "Output File")).setText(output.getPath());
		final AbstractButton process = (AbstractButton) find(window, AbstractButton.class, "Process");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				process.doClick();
			}
		});
		String status = "New";
		// Polls every 500 ms for at most 240 rounds, about two minutes, and stops as soon as the
		// status is neither New nor starts with Processing.
		for (int i = 0; i < 240 && (status.equals("New") || status.startsWith("Processing")); i++) {
			Thread.sleep(500);
			status = MainUI.batchTableData.getValueAt(0, 3).toString();
		}
		assertEquals("Completed", status);
		assertFalse(offEventThread[0]);
		CNVClassifierTests.assertPredictions(output.getPath(), "data/UnknownsetCNCHP.txt");
	}
}
