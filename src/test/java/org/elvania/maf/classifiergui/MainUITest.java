package org.elvania.maf.classifiergui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

import org.elvania.maf.cnvclassifier.CNVClassifierTests;
import org.elvania.maf.features.Configuration;

/**
 * The window's Process path, on a display (Xvfb in CI): a batch of one CNV file is classified
 * with the model that the settings name.
 */
public class MainUITest extends TestCase {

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

		MainUI.main(new String[] {"-config", "configfile.txt"});
		Frame window = null;
		for (Frame f : Frame.getFrames()) {
			if ("GECCO".equals(f.getTitle())) {
				window = f;
			}
		}
		MainUI.batchTableData.addJob(new File("data/UnknownsetCNCHP.txt").getAbsolutePath());
		assertEquals("10", MainUI.batchTableData.getValueAt(0, 2));
		File output = File.createTempFile("gecco", ".txt");
		output.delete();
		((JTextField) find(window, JTextField.class, "Output File")).setText(output.getPath());
		final AbstractButton process = (AbstractButton) find(window, AbstractButton.class, "Process");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				process.doClick();
			}
		});
		String status = "New";
		for (int i = 0; i < 240 && (status.equals("New") || status.startsWith("Processing")); i++) {
			Thread.sleep(500);
			status = MainUI.batchTableData.getValueAt(0, 3).toString();
		}
		assertEquals("Completed", status);
		CNVClassifierTests.assertPredictions(output.getPath(), "data/UnknownsetCNCHP.txt");
	}
}
