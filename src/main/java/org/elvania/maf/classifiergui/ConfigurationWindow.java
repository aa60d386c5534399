/*
 * Shows a read-only window listing the welcome text followed by each line returned by
 * Configuration.getConfigFile for the given path. The position field tracks the end of the text,
 * so every insert, whether during construction or through setMessage later, appends rather than
 * overwrites. If loading fails, an error dialog appears and the window is still built with only
 * the welcome text.
 */
package org.elvania.maf.classifiergui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.elvania.maf.features.Configuration;

public class ConfigurationWindow extends JFrame{
	
	private String welcomeText = "GECCO is currently running using the following configuration options.\n";
	/**
	 * Character offset where the next insert goes; must stay equal to the text length.
	 */
	private int position;
	//Buttons
	protected JButton m_ButtonClose;
	//The panel for this GUI
	private JPanel m_panel;
	//The textarea in which the configuration options will appear
	private JTextArea m_textArea;
	
	public ConfigurationWindow(String path){
		setTitle("GECCO Configuration");
		setSize(300,200);
		
		m_textArea = new JTextArea();
		position = 0;
		m_textArea.insert(this.welcomeText, position);
		position += this.welcomeText.length();
		m_textArea.setEditable(false);
		
		Configuration cfg = new Configuration();
		try {
			Vector<String> config = cfg.getConfigFile(path);
			for (int i=0; i < config.size(); i++){
				String str = config.elementAt(i) + "\n";
				m_textArea.insert(str, position);
				position += str.length();
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Unable to load configuration \n" + e.getMessage(), "Error", JOptionPane.INFORMATION_MESSAGE);
			e.printStackTrace();
		}
		
		m_panel = new JPanel();
		m_panel.setLayout(new BorderLayout());
		JScrollPane scroller = new JScrollPane();
		scroller.getViewport().add(m_textArea);
		scroller.setPreferredSize(new Dimension(400,300));
		m_panel.add(scroller);
		
		m_ButtonClose = new JButton("Close");
		m_ButtonClose.setMnemonic('l');
		m_ButtonClose.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){
				// Close only hides the frame, so it can be shown again with its text intact.
				setVisible(false);
			}
		});
		
		JPanel buttonPan = new JPanel();
		buttonPan.add(m_ButtonClose);
		
		getContentPane().add(m_panel, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);
		// pack() resizes the frame to the preferred sizes, such as the scroller's 400x300,
		// replacing the earlier setSize(300,200).
		pack();
	}
	
	public void setMessage(String mess){
		// Messages are echoed to standard output as well as appended to the text area.
		System.out.println(mess);
		String str = mess + "\n";
		m_textArea.insert(str, this.position);
		position += str.length();
	}
}
