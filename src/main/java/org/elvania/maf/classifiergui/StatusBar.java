/*
 * Shows a one-line status message beside a progress bar running from 0 to 100. Callers update the
 * text with setText, advance the bar with setProgress, and reset it with progressDisabled. The bar
 * starts disabled and empty.
 */
package org.elvania.maf.classifiergui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Contains a status bar with information about what's going on
 */

@SuppressWarnings("serial")
public class StatusBar extends JPanel {
    /**
     * Prepended, followed by a space, to every message shown, including the initial "ready." text.
     */
    public static String PREFIX = "Status:";
    private JProgressBar progressBar;
    private JLabel status;

    /**
     * GridBagLayout places the label in column 0 and the bar in column 1 of a single row.
     */
    public StatusBar() {
        progressBar = new JProgressBar();
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        progressBar.setToolTipText("Progress bar.");
        progressBar.setEnabled(false);

        status = new JLabel(PREFIX + " ready.");
        this.setBorder(BorderFactory.createEmptyBorder(3, 10, 3, 10));

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        this.setLayout(layout);

        // Weight 1 makes the label take all spare width and height, so the bar keeps only its
        // preferred size.
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.BOTH;
        layout.setConstraints(status, constraints);
        this.add(status);

        // The same constraints object is reused, so fill BOTH set for the label still applies to
        // the bar.
        constraints.weightx = 0;
        constraints.weighty = 0;
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        layout.setConstraints(progressBar, constraints);
        this.add(progressBar);
    }

    public void setText(String text) {
        status.setText(PREFIX + " " + text);
    }

    /**
     * Each call re-enables the bar. The bar's model limits values outside 0..100 to that range.
     */
    public void setProgress(int progress) {
        progressBar.setEnabled(true);
        progressBar.setValue(progress);
    }

    /**
     * Resets the value before disabling, so a later setProgress starts from an empty bar.
     */
    public void progressDisabled() {
        progressBar.setValue(0);
        progressBar.setEnabled(false);
    }
}
