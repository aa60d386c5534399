/*
 * Collects log4j events into a read-only text area of a Swing frame. An inner appender formats
 * each event with its pattern layout and passes the trimmed text to log. log queues the append on
 * the event dispatch thread, so lines logged from any thread reach the area in the order they were
 * queued. The appender gets its layout in the constructor, and no event arrives until
 * attachToLog4j has been called.
 */
package org.elvania.maf.classifiergui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;
import org.elvania.maf.util.ILogDevice;

/**
 * Shows what the program logs through log4j while it runs.
 */
public class LogWindow extends JFrame implements ILogDevice {

	//Buttons
	protected JButton m_ButtonClose;
	//The textarea in which the log lines appear
	private JTextArea m_textArea;

	/**
	 * Hands each log4j event on to this window. It is added to the root logger by
	 * attachToLog4j, after the log4j settings are read, since reading them removes the
	 * appenders the root logger had.
	 */
	private AppenderSkeleton m_appender = new AppenderSkeleton() {
		// Trimming drops the whitespace around the formatted text; log then adds the one newline
		// that each line ends with.
		protected void append(LoggingEvent event) {
			log(layout.format(event).trim());
		}

		// Returning true tells log4j that this appender formats through its layout, the one the
		// constructor sets.
		public boolean requiresLayout() {
			return true;
		}

		public void close() {
		}
	};

	public LogWindow() {
		setTitle("GECCO Log");

		m_textArea = new JTextArea();
		m_textArea.setEditable(false);

		JPanel m_panel = new JPanel();
		m_panel.setLayout(new BorderLayout());
		JScrollPane scroller = new JScrollPane();
		scroller.getViewport().add(m_textArea);
		scroller.setPreferredSize(new Dimension(600, 300));
		m_panel.add(scroller);

		m_ButtonClose = new JButton("Close");
		m_ButtonClose.setMnemonic('l');
		m_ButtonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Only hides the window; the log goes on being collected.
				setVisible(false);
			}
		});

		JPanel buttonPan = new JPanel();
		buttonPan.add(m_ButtonClose);

		getContentPane().add(m_panel, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);
		// pack sizes the frame from the scroll pane's 600 by 300 preferred size plus the button
		// row beneath it.
		pack();

		m_appender.setLayout(new PatternLayout("%d{HH:mm:ss} %-5p %c{1} - %m"));
	}

	/**
	 * Adds this window to the root logger, so that every logged line shows in it.
	 */
	public void attachToLog4j() {
		Logger.getRootLogger().addAppender(m_appender);
	}

	/**
	 * Appends one line to the window.
	 */
	public void log(final String logLine) {
		// Swing components may only be changed on the event dispatch thread, and log runs on
		// whatever thread logged the event, so the append is queued rather than done here.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				m_textArea.append(logLine + "\n");
			}
		});
	}
}
