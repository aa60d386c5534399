/*
 * Checks that the status bar puts "Status: " before its text, that setting progress enables the
 * bar, and that progressDisabled disables it and resets it to 0.
 */
package org.elvania.maf.classifiergui;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import junit.framework.TestCase;

public class StatusBarTest extends TestCase {

	static {
		// Set in a static block so that headless mode is on before any AWT class is loaded.
		System.setProperty("java.awt.headless", "true");
	}

	public void testTextAndProgress() {
		StatusBar bar = new StatusBar();
		JLabel label = (JLabel) bar.getComponent(0);
		JProgressBar progress = (JProgressBar) bar.getComponent(1);
		assertEquals("Status: ready.", label.getText());
		bar.setText("loading");
		assertEquals("Status: loading", label.getText());
		bar.setProgress(40);
		assertTrue(progress.isEnabled());
		assertEquals(40, progress.getValue());
		bar.progressDisabled();
		assertFalse(progress.isEnabled());
		assertEquals(0, progress.getValue());
	}
}
