package org.elvania.maf.classifiergui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

import org.elvania.maf.cnvclassifier.MakeClassifier;
import org.elvania.maf.cnvclassifier.MakeRandomSets;
import org.elvania.maf.features.Configuration;
import org.elvania.maf.features.GetFeatures;

import weka.classifiers.trees.NBTree;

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
		new MakeRandomSets("configfile.txt").randomInstances();
		for (String set : new String[] {Configuration.getTrainingSet(), Configuration.getTestSet()}) {
			GetFeatures.makeResultFilesCachedData(GetFeatures.getFileName(set), set, "_ui");
		}
		new MakeClassifier("configfile.txt").makeNBTree(new NBTree(), "_ui");
		Files.copy(new File(Configuration.getDefaultPath() + Configuration.getClassifierResultsDirectory() + "_ui_Intron.model").toPath(),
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
		BufferedReader reader = new BufferedReader(new FileReader(output));
		assertTrue(reader.readLine().startsWith("CNVid\t"));
		int predictions = 0;
		for (String line = reader.readLine(); line != null; line = reader.readLine(), predictions++) {
			assertTrue(line, line.endsWith("\tYes") || line.endsWith("\tNo"));
		}
		reader.close();
		assertEquals(10, predictions);
	}
}
