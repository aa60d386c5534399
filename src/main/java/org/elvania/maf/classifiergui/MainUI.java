/*
 * Builds and runs the main window of a Swing desktop tool that classifies a batch of CNV files
 * with a model file. main reads an optional -config argument into the shared config_file. The
 * constructor then configures log4j and builds the menu bar and a content pane. That pane's batch
 * tab holds the file table, the model label and an output path field. The Process button, or
 * ClassifyUnknowns after it adds one file, starts a Task: a SwingWorker that works through every
 * table row off the event thread, writes features, classifies them into outputPath and reports
 * status. Static fields carry data between the window and the worker.
 */
package org.elvania.maf.classifiergui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.elvania.maf.cnvclassifier.MakeClassifier;
import org.elvania.maf.features.Configuration;
import org.elvania.maf.features.ErrorMessages;
import org.elvania.maf.features.GetFeatures;

/**
 * Main window of the GECCO CNV classifier.
 */
public class MainUI extends JFrame implements ItemListener, ActionListener,
		PropertyChangeListener {
	private static final long serialVersionUID = 1L;

	private static final String version = "1.0.1";

	private static final String APPLICATION_NAME = "GECCO";

	/**
	 * Configuration path used when the command line has no usable -config option; see
	 * getConfigFile.
	 */
	private static String DEFAULT_CONFIG_FILE = "configfile.txt";

	/**
	 * Log4j properties file read by the constructor; being a relative name, it is resolved against
	 * the process working directory.
	 */
	private static final String DEFAULT_Log4J_Config = "log4jconfig.txt";

	/* Log4j logger */
	static Logger logger = Logger.getLogger(MainUI.class);

	/**
	 * Set by main before the window is built; initialize, the configuration window and each Task's
	 * MakeClassifier all read it.
	 */
	private static String config_file = null;

	public static ErrorMessages error_messages = null;

	/**
	 * Folder of the last approved batch selection, null until the first one. Being static, it is
	 * shared by every window in the process.
	 */
	private static String defaultDirectory = null;

	/**
	 * Relative file name shown in the output field at start and used as outputPath until the user
	 * picks or types another.
	 */
	private static final String defaultOutputFile = "GECCO_ClassificationResults.txt";

	/**
	 * Path handed to useModel for every row. It starts as the configured model, which may be null,
	 * and loadModel replaces it.
	 */
	String model_filename = new String();

	/** Process was successful if this flag is true. */
	private static boolean processSuccessful = false;

	/** Set when the current task has completed. */
	private static boolean completed = true;

	public static File unknownCNVsFile = null;

	/**
	 * Path of the file the classification results are written to.
	 */
	public static String outputPath = null;

	/**
	 * Worker started by the latest Process action, replaced on each run and read by propertyChange
	 * for its percentage.
	 */
	private Task task; // The active task

	private Timer timer; // Timer to update the gui

	/**
	 * Two-row status area that the worker rewrites, on the event thread, for each step of each
	 * row.
	 */
	private JTextArea taskOutput = null; // Output from the current task

	private JPanel jContentPane = null; // The content pane for the main window

	private JMenu jMenuHelp;
	private JMenu jMenuApplications;

	private JMenuItem jMenuItemHelpAbout;
	private JMenuItem jMenuItemToolsLoadModel;
	private JMenuItem jMenuItemToolsLoadUnknowns;
	private JMenuItem jMenuItemToolsClassifyUnknowns;
	private JMenuItem jMenuItemProgramExit;
	private JMenuItem jMenuItemHelpLogWindow;
	private JMenuItem jMenuItemProgramViewConfig;

	private JMenu jMenuProgram;

	private JMenuBar jMenuBar;

	/**
	 * Same object as this, assigned in initialize and used as a dialog parent and in exit.
	 */
	protected MainUI m_Self; // A self-reference

	private JTabbedPane mainTabbedPane = null;

	private JButton okProcessButton = null;

	private JProgressBar dataProcessProgressBar = null;

	private JDialog aboutBox = null;

	private Font aboutFont = null;

	private JPanel batchPanel = null;

	/**
	 * Model behind the batch table, published statically by getBatchTable and null until the
	 * content pane is built. Column 1 holds a file path and column 3 its status.
	 */
	static BatchTableModel batchTableData = null;

	private JScrollPane batchTableScrollPane = null;

	private JTable batchTable = null;

	private JLabel batchModelLabel = null;

	private JButton batchFindSampleFileButton = null;

	private JButton loadModelFileButton = null;

	private JTextField batchOutputTextField = null;

	private JButton batchOutputFindButton = null;

	private JLabel batchOutputFolderLabel = null;

	private JButton closeButton = null;

	/**
	 * Rooted at the working directory and shared by loadModel and ClassifyUnknowns, so both open
	 * where the last of them left off.
	 */
	protected JFileChooser m_FileChooserInputFiles = null;

	/**
	 * Created when the class loads, so it exists before any window; the constructor attaches it to
	 * log4j.
	 */
	protected static LogWindow m_LogWindow = new LogWindow();

	/**
	 * Replaced in initialize, so View Configuration and exit use the window built there.
	 */
	protected static ConfigurationWindow m_ConfigWindow = null;

	/**
	 * Creates new MainUI.
	 */
	public MainUI(String configFile) {
		// Log4j reads its properties file first, then the log window attaches to it; both happen
		// before initialize builds the GUI.
		PropertyConfigurator.configure(DEFAULT_Log4J_Config);
		m_LogWindow.attachToLog4j();
		initialize();
	}

	/**
	 * Initializes the GUI.
	 */
	private void initialize() {
		try {
			// The Windows look and feel is requested by class name; where that class is not
			// available, the exception is printed and the default look and feel stays.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception exception) {
			System.err.println("Unable to set look and feel");
			exception.printStackTrace();
		}

		m_Self = this;

		error_messages = new ErrorMessages();
		// The configuration has to be loaded before the model name is read from it, and before the
		// batch panel builds its label from model_filename.
		Configuration.init(config_file);

		model_filename = Configuration.getClassifierModel();

		
		// The start folder comes from the user.dir system property.
		m_FileChooserInputFiles = new JFileChooser(new File(System
				.getProperty("user.dir")));

		m_ConfigWindow = new ConfigurationWindow(config_file);

		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		// Building the menu bar and content pane here runs each lazy getter once, which also
		// creates batchTableData and gives outputPath its first value.
		this.setJMenuBar(getJMenuBar());
		this.setSize(741, 554);
		this.setContentPane(getJContentPane());
		this.setTitle("GECCO");

		// Setup timer
		timer = new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Checked once a second while the timer runs. When completed is true, it beeps,
				// stops itself and restores the Process button, the default cursor and an empty
				// progress bar.
				if (completed) {
					Toolkit.getDefaultToolkit().beep();
					timer.stop();
					okProcessButton.setEnabled(true);
					setCursor(null); // turn off the wait cursor
					getDataProcessProgressBar().setValue(
							getDataProcessProgressBar().getMinimum());
				}
			}
		});
	}

	public void itemStateChanged(ItemEvent e) {
		int selectedState = 0;
		if (e.getStateChange() == ItemEvent.SELECTED) {
			selectedState = 1;
		} else if (e.getStateChange() == ItemEvent.DESELECTED) {
			selectedState = 0;
		}
	}

	/**
	 * This method initializes mainTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getClassifyTabbedPane() {
		// Lazy getter like the others in this class: the first call builds the component, and
		// later calls return the same instance.
		if (mainTabbedPane == null) {
			mainTabbedPane = new JTabbedPane();
			mainTabbedPane.addTab("Classify Unknown CNVs", null, getBatchPanel(), null);
		}
		return mainTabbedPane;
	}

	/**
	 * This method initializes okProcessButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getOkProcessButton() {
		if (okProcessButton == null) {
			okProcessButton = new JButton();
			okProcessButton.setText("Process");
			okProcessButton.setSize(40, 20);
			// The window itself is the listener, so a click runs actionPerformed and starts a
			// Task.
			okProcessButton.addActionListener(this);
			
		}
		return okProcessButton;
	}

	/**
	 * Updates percentage of task completion when property change event is
	 * received from the task object.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Only the worker's progress property is handled. Its new value goes into the bar, and a
		// percentage line is appended to the status area.
		if ("progress" == evt.getPropertyName()) {
			int progress = (Integer) evt.getNewValue();
			dataProcessProgressBar.setValue(progress);
			taskOutput.append(String.format(
					"Completed %d%% of task.\n", task.getProgress()));
		}
	}

	
	/**
	 * Creates the Swing worker thread that performs the task. Starts the thread immediately.
	 */
	public void actionPerformed(ActionEvent evt) {

		// Runs on the event thread, both for the Process button and for ClassifyUnknowns. The
		// button is disabled until Task.done re-enables it, so a second batch cannot start while
		// one runs.
		okProcessButton.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		okProcessButton.setEnabled(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// Instances of Task must be instantiated from within the EDT.

		task = new Task();
		// The listener is registered before execute, so the worker reports to this window from its
		// first event.
		task.addPropertyChangeListener(this);
		task.execute();
	}

	/**
	 * This method initializes dataProcessProgressBar
	 * 
	 * @return javax.swing.JProgressBar
	 */
	private JProgressBar getDataProcessProgressBar() {
		if (dataProcessProgressBar == null) {
			dataProcessProgressBar = new JProgressBar();
			dataProcessProgressBar.setValue(0);
			// The maximum of 10 is only a starting value; each Task resets it to twice the number
			// of table rows.
			dataProcessProgressBar.setMaximum(10);
			dataProcessProgressBar.setStringPainted(true);
		}
		return dataProcessProgressBar;
	}

    private JTextArea getTaskOutput() {
        if (taskOutput == null) {
            taskOutput = new JTextArea(2, 20); // 2 rows, 20 columns
            taskOutput.setMargin(new Insets(1,1,1,1));
            taskOutput.setEditable(false);
            taskOutput.setCursor(null); //turn off the wait cursor
        } 
        
    return  taskOutput;
}
	
	
	/**
	 * Exits the program.
	 * 
	 */
	private void exit() {
		// Both static helper windows are disposed before the main frame. System.exit then stops
		// the JVM with status 0, which also ends a running Task.
		m_LogWindow.dispose();
		m_ConfigWindow.dispose();
		m_Self.dispose();
		System.exit(0);
	}

	/**
	 * This method initializes batchPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getBatchPanel() {
		// Grid rows: row 0 holds the model label and Load Model, row 3 the add button, row 4 the
		// full-width table, and row 5 the output label, field and Find button. GridBagLayout gives
		// the empty rows 1 and 2 no height.
		if (batchPanel == null) {
			batchPanel = new JPanel();
			GridBagLayout layout = new GridBagLayout();
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.fill = GridBagConstraints.BOTH;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			batchPanel.setLayout(layout);
			constraints.gridx = 2;
			constraints.gridy = 0;
			constraints.weightx = 0.05;
			batchPanel.add(getLoadModelButton(), constraints);
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.weightx = 0.1;
			batchModelLabel = new JLabel();
			// A null model_filename gets a placeholder label instead of the text null.
			if (model_filename == null) {
				batchModelLabel.setText("Current Classifier: No Model Loaded");
			} else {
				batchModelLabel.setText("Current Classifier: " + model_filename);
			}
			batchPanel.add(batchModelLabel, constraints);
			constraints.gridx = 2;
			constraints.gridy = 3;
			constraints.weightx = 0.1;
			batchPanel.add(getBatchFindSampleFileButton(), constraints);
			constraints.weightx = 0.1;
			constraints.gridx = 2;
			constraints.gridy = 3;
			constraints.gridy = 4;
			constraints.gridx = 0;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			batchPanel.add(getBatchTableScrollPane(), constraints);

			constraints.gridy = 5;
			constraints.gridx = 0;
			constraints.gridwidth = 1;
			batchOutputFolderLabel = new JLabel();
			batchOutputFolderLabel.setText("Output Folder");
			batchPanel.add(batchOutputFolderLabel, constraints);
			constraints.gridx = 1;
			batchPanel.add(getBatchOutputTextField(), constraints);
			constraints.gridx = 2;
			batchPanel.add(getBatchOutputFindButton(), constraints);

		}
		return batchPanel;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getBatchTableScrollPane() {
		if (batchTableScrollPane == null) {
			batchTableScrollPane = new JScrollPane();
			batchTableScrollPane.setViewportView(getBatchTable());
		}
		return batchTableScrollPane;
	}

	/**
	 * This method initializes jTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getBatchTable() {
		// The model is shown by the table and also published as the static batchTableData.
		// addBatchAction, ClassifyUnknowns and Task all read it, so they rely on this getter
		// having run during initialize.
		if (batchTable == null)	{
			BatchTableModel tableModel = new BatchTableModel();
			batchTable = new JTable(tableModel);
			// The mouse listener gets the same model instance that the table shows.
			batchTable.addMouseListener(new BatchTableMouseListener(tableModel));
			batchTable.setPreferredScrollableViewportSize(new Dimension(700,
					170));
			batchTableData = (BatchTableModel) batchTable.getModel();
		}
		return batchTable;
	}

	/**
	 * This method adds a file selection to the batch table - jFileChooser
	 * 
	 */
	private void addBatchAction() {
		// If a file has been previously selected, then set the default location
		// to that directory.
		JFileChooser fc;

		// With no earlier selection, the chooser opens at its own default folder.
		if (defaultDirectory == null)	{
			fc = new JFileChooser();
		}	else	{
			fc = new JFileChooser(defaultDirectory);
		}
		fc.setMultiSelectionEnabled(true);
		int returnVal = fc.showOpenDialog(this);
		try {
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File[] FileArray = fc.getSelectedFiles();

				// Get the current working directory for the next Chooser.
				defaultDirectory = fc.getCurrentDirectory().getAbsolutePath();
				// Files are added in selection order. An IOException from addJob ends the loop, so
				// files after the refused one are not added, while those before it stay in the
				// batch. The remembered folder is stored before the loop, so it changes even when
				// a file is refused.
				for (int i = 0; i < FileArray.length; i++) {
					batchTableData.addJob(FileArray[i].getAbsolutePath());
				}
			}
		}	catch (IOException e) {
			refuseFile(e);
		}
	}

	/**
	 * Tells why a file was not added to the batch, e.g. one in none of the CNV input formats.
	 */
	private void refuseFile(IOException e) {
		// The exception message serves as a key into ErrorMessages. When no entry matches, the raw
		// message is shown after the "File not added to the batch:" line.
		e.printStackTrace();
		String message = ErrorMessages.getMessage(e.getMessage());
		JOptionPane.showMessageDialog(this, "File not added to the batch:\n"
				+ (message == null ? e.getMessage() : message), "Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Load classifier model button.
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getLoadModelButton() {
		if (loadModelFileButton == null) {
			loadModelFileButton = new JButton();
			loadModelFileButton.setText("Load Model");
			loadModelFileButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					loadModel();
				}
			});
		}
		return loadModelFileButton;
	}

	/**
	 * This method initializes batchFindSampleFileButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBatchFindSampleFileButton() {
		if (batchFindSampleFileButton == null) {
			batchFindSampleFileButton = new JButton();
			batchFindSampleFileButton.setText("Add CNVs to Batch");
			batchFindSampleFileButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addBatchAction();
				}
			});
		}
		return batchFindSampleFileButton;
	}

	/**
	 * This method initializes batchOutputTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getBatchOutputTextField() {
		if (batchOutputTextField == null) {
			batchOutputTextField = new JTextField();
			batchOutputTextField
					.setText(defaultOutputFile);

			// The field and outputPath start with the same name. Task rereads the field before
			// each row, so text typed by hand also takes effect.
			outputPath = defaultOutputFile;
			batchOutputTextField.setToolTipText("Output File");
		}
		return batchOutputTextField;
	}

	/**
	 * This method initializes find output button within Output/Files panel
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBatchOutputFindButton() {
		if (batchOutputFindButton == null) {
			batchOutputFindButton = new JButton();
			batchOutputFindButton.setText("Find");
			batchOutputFindButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					System.out.println("actionPerformed()"); // TODO: Remove
					// this line later
					JFileChooser fc = new JFileChooser();
					// The chosen absolute path goes into both outputPath and the field, so the
					// next Task reads the same value back from the field.
					if (fc.showOpenDialog(MainUI.this) == JFileChooser.APPROVE_OPTION) {
						outputPath = fc.getSelectedFile().getAbsolutePath();
						getBatchOutputTextField().setText(outputPath);
					}
				}
			});
		}
		return batchOutputFindButton;
	}

	/**
	 * This method initializes closeButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new JButton();
			closeButton.setText("Exit");
			closeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					exit();
				}
			});
		}
		return closeButton;
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			GridBagLayout layout = new GridBagLayout();
			GridBagConstraints constraints = new GridBagConstraints();
			// Rows 1 to 4 hold the progress bar, status area, tab pane and a button row. Extra
			// height is shared by weighty, so the tab pane's 0.5 out of a total 0.8 gets it about
			// 62 of every 100 spare pixels.
			constraints.fill = GridBagConstraints.BOTH;
			jContentPane.setLayout(layout);
			constraints.weightx = 1;
			constraints.gridy = 1;
			constraints.weighty = 0.1;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			jContentPane.add(getDataProcessProgressBar(), constraints);
			constraints.gridy = 2;
			constraints.weighty = 0.1;
			jContentPane.add(getTaskOutput(), constraints);
			constraints.gridy = 3;
			constraints.weighty = 0.5;
			jContentPane.add(getClassifyTabbedPane(), constraints);
			constraints.gridy = 4;
			constraints.weighty = 0.1;
			// With gridwidth 1, the same gridy and gridx left at RELATIVE, Exit and Process sit
			// side by side in the last row, Exit first.
			constraints.gridwidth = 1;
			jContentPane.add(getCloseButton(), constraints);
			jContentPane.add(getOkProcessButton(), constraints);
		}
		return jContentPane;
	}

	/**
	 * This method initializes menuHelpAbout
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getMenuHelpAbout() {
		if (jMenuItemHelpAbout == null) {
			jMenuItemHelpAbout = new JMenuItem();
			// jMenuHelp must already be set; getMenuHelp assigns it before calling this getter.
			this.jMenuHelp.add(jMenuItemHelpAbout);
			jMenuItemHelpAbout.setText("About");
			jMenuItemHelpAbout.setMnemonic('A');
			jMenuItemHelpAbout.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// The dialog is built on first use and then kept. Later clicks pack and show
					// the same non-modal instance, and OK only hides it.
					if (aboutBox == null) {
						// Create and add contents to the panels
						// and add the panels to the dialog
						JPanel aboutTopPanel = new JPanel();
						JPanel aboutBottomPanel = new JPanel();
						aboutTopPanel.setLayout(new java.awt.GridLayout(5, 1));
						aboutBox = new JDialog(MainUI.this, "About GECCO",
								false);
						aboutBox.getContentPane().add(aboutTopPanel,
								java.awt.BorderLayout.NORTH);
						aboutBox.getContentPane().add(aboutBottomPanel,
								java.awt.BorderLayout.CENTER);
						JLabel versionLabel = new JLabel("Version: 1.0.1",
								SwingConstants.CENTER);
						versionLabel.setFont(aboutFont);
						JLabel aboutTitleLabel1 = new JLabel(
								"GEonmic Classification of CNVs Objectively",
								SwingConstants.CENTER);
						aboutTitleLabel1.setFont(aboutFont);
						aboutTopPanel.add(aboutTitleLabel1);
						aboutTopPanel.add(versionLabel);
						JLabel buildDateLabel = new JLabel("(C) Copyright 2009",
								SwingConstants.CENTER);
						JLabel authorsLabel = new JLabel("UMCN",
								SwingConstants.CENTER);
						aboutTopPanel.add(buildDateLabel);
						aboutTopPanel.add(authorsLabel);
						JButton okButton = new JButton("OK");
						aboutBottomPanel.add(okButton);
						okButton.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								aboutBox.setVisible(false);
							}
						});
					}
					aboutBox.pack();
					aboutBox.setVisible(true);
				}
			});
		}
		return jMenuItemHelpAbout;
	}

	/**
	 * loadModel() - load the SVM classifier model
	 * 
	 * @return void
	 */
	private void loadModel() {
		// Cancelling keeps the current model. Otherwise the absolute path replaces model_filename,
		// which the next Task passes to useModel for every row.
		if (m_FileChooserInputFiles.showOpenDialog(m_Self) != JFileChooser.APPROVE_OPTION)	{
			return;
		}
		model_filename = m_FileChooserInputFiles.getSelectedFile()
				.getAbsolutePath();
		batchModelLabel.setText("Using model " + model_filename);
		JOptionPane.showMessageDialog(null, "Classifier Model Loaded: "
				+ model_filename, "INFO", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * This method initializes menuToolsLoadModel
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getMenuToolsLoadModel() {
		if (jMenuItemToolsLoadModel == null) {
			jMenuItemToolsLoadModel = new JMenuItem();
			// jMenuApplications must already exist; getMenuApplications assigns it before it
			// builds this item.
			this.jMenuApplications.add(jMenuItemToolsLoadModel);
			jMenuItemToolsLoadModel.setText("LoadModel");
			jMenuItemToolsLoadModel.setMnemonic('M');
			jMenuItemToolsLoadModel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					loadModel();
				}
			});
		}
		return jMenuItemToolsLoadModel;
	}

	/**
	 * This method initializes menuToolsLoadUnknowns
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getMenuToolsLoadUnknowns() {
		if (jMenuItemToolsLoadUnknowns == null) {
			jMenuItemToolsLoadUnknowns = new JMenuItem();
			this.jMenuApplications.add(jMenuItemToolsLoadUnknowns);
			jMenuItemToolsLoadUnknowns.setText("LoadUnknowns");
			jMenuItemToolsLoadUnknowns.setMnemonic('U');
			jMenuItemToolsLoadUnknowns.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					addBatchAction();
				}
			});
		}
		return jMenuItemToolsLoadUnknowns;
	}

	/**
	 * This method initializes MenuToolsClassifyUnknowns
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getMenuToolsClassifyUnknowns() {
		if (jMenuItemToolsClassifyUnknowns == null) {
			jMenuItemToolsClassifyUnknowns = new JMenuItem();
			this.jMenuApplications.add(jMenuItemToolsClassifyUnknowns);
			jMenuItemToolsClassifyUnknowns.setText("ClassifyUnknowns");
			jMenuItemToolsClassifyUnknowns.setMnemonic('C');
			jMenuItemToolsClassifyUnknowns.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// The one chosen file is added, then the Process action runs, so every row in
					// the table is processed again, not only the new one. If addJob refuses the
					// file, no Task starts.
					if (m_FileChooserInputFiles.showOpenDialog(m_Self) != JFileChooser.APPROVE_OPTION) {
						return;
					}
					String path = m_FileChooserInputFiles.getSelectedFile()
							.getAbsolutePath();
					// The file joins the batch and the batch is processed, as Process does.
					try {
						batchTableData.addJob(path);
						MainUI.this.actionPerformed(evt);
					} catch (IOException e) {
						refuseFile(e);
					}
				}
			});
		}
		return jMenuItemToolsClassifyUnknowns;
	}

	/**
	 * This method initializes jMenuItemProgramViewConfig
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getMenuProgramViewConfig() {
		if (jMenuItemProgramViewConfig == null) {
			jMenuItemProgramViewConfig = new JMenuItem();
			jMenuProgram.add(jMenuItemProgramViewConfig);
			jMenuItemProgramViewConfig.setText("View Configuration");
			ActionListener actionPreference = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Shows the configuration window built in initialize; it is reused, not
					// rebuilt.
					m_ConfigWindow.setVisible(true);
				}
			};
			jMenuItemProgramViewConfig.addActionListener(actionPreference);
		}
		return jMenuItemProgramViewConfig;
	}

	/**
	 * This method initializes menuHelpLogWindow
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getMenuItemHelpLogWindow() {
		if (jMenuItemHelpLogWindow == null) {
			jMenuItemHelpLogWindow = new JMenuItem();
			this.jMenuHelp.add(jMenuItemHelpLogWindow);
			jMenuItemHelpLogWindow.setText("LogWindow");
			jMenuItemHelpLogWindow.setMnemonic('L');
			jMenuItemHelpLogWindow.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Shows the static log window that the constructor attached to log4j.
					m_LogWindow.setVisible(true);
				}
			});
		}
		return jMenuItemHelpLogWindow;
	}

	/**
	 * This method initializes jMenuItemProgramExit
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getMenuProgramExit() {
		if (jMenuItemProgramExit == null) {
			jMenuItemProgramExit = new JMenuItem();
			this.jMenuProgram.add(jMenuItemProgramExit);
			jMenuItemProgramExit.setText("Exit");
			jMenuItemProgramExit.setMnemonic('E');
			jMenuItemProgramExit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					exit();
				}
			});
		}
		return jMenuItemProgramExit;
	}

	/**
	 * This method initializes jMenu
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getProgramMenu() {
		if (jMenuProgram == null) {
			jMenuProgram = new JMenu();
			// getJMenuBar creates jMenuBar before calling this getter, so the add here has a bar
			// to go into.
			jMenuBar.add(jMenuProgram);
			jMenuProgram.setText("Program");
			jMenuProgram.setMnemonic('P');
			jMenuProgram.add(this.getMenuProgramViewConfig());
			jMenuProgram.add(new JSeparator());
			jMenuProgram.add(this.getMenuProgramExit());
		}
		return jMenuProgram;
	}

	private JMenu getMenuApplications() {
		if (jMenuApplications == null) {
			jMenuApplications = new JMenu();
			jMenuBar.add(jMenuApplications);
			jMenuApplications.setText("Applications");
			jMenuApplications.setMnemonic('A');
			jMenuApplications.add(this.getMenuToolsLoadModel());
			jMenuApplications.add(this.getMenuToolsLoadUnknowns());
			jMenuApplications.add(this.getMenuToolsClassifyUnknowns());
		}
		return jMenuApplications;
	}

	/**
	 * This method initializes jMenuHelp
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getMenuHelp() {
		if (jMenuHelp == null) {
			jMenuHelp = new JMenu();
			jMenuBar.add(jMenuHelp);
			jMenuHelp.setText("Help");
			jMenuHelp.setMnemonic('H');
			jMenuHelp.add(this.getMenuHelpAbout());
			jMenuHelp.add(this.getMenuItemHelpLogWindow());
		}
		return jMenuHelp;
	}

	/**
	 * This method initializes jJMenuBar
	 * 
	 * @return javax.swing.JMenuBar
	 */
	public JMenuBar getJMenuBar() {
		if (jMenuBar == null) {
			// Menus are built in display order: Program, Applications, Help. Each menu getter
			// relies on jMenuBar being set just above.
			jMenuBar = new JMenuBar();
			jMenuBar.add(this.getProgramMenu());
			jMenuBar.add(this.getMenuApplications());
			jMenuBar.add(this.getMenuHelp());
		}
		return jMenuBar;
	}

	private static String getConfigFile(String[] args) {
		// The first "-config" in any letter case that has an argument after it wins. For example,
		// {"-v", "-CONFIG", "a.txt"} gives "a.txt". A trailing "-config" with nothing after it
		// falls back to the default.
		for (int i = 0; i < args.length; i++) {
			if (args[i].equalsIgnoreCase("-config") && i + 1 < args.length) {
				return args[i + 1];
			}
		}
		return DEFAULT_CONFIG_FILE;
	}

	/**
	 * Main method.
	 * @param args optionally "-config" followed by the configuration file.
	 */
	public static void main(String[] args) {
		MainUI window = null;
		// config_file must be set before the constructor runs, because initialize reads this
		// static field.
		config_file = getConfigFile(args);
		m_ConfigWindow = new ConfigurationWindow(config_file);
		if (window == null)
			window = new MainUI(config_file);
		window.setVisible(true);
	}

	/**
	 * Runs one batch. doInBackground works through every table row on a worker thread and sends
	 * each Swing change through invokeAndWait. Afterwards, done runs on the event thread to
	 * restore the button and cursor.
	 */
	class Task extends SwingWorker<Void, Void> {
		
		private MakeClassifier mc;
		
		/*
		 * Main task. Executed in background thread.
		 */
		@Override
		public Void doInBackground() throws Exception {

			// One MakeClassifier is built per run from the current configuration file and reused
			// for every row.
			mc =  new MakeClassifier(config_file);

			// Initialize progress property.
			int progress = 0;

			int pbMax;
			
			// Two progress steps per row: one for writing features and one for classifying. For
			// example, 3 rows give a maximum of 6, and the bar reads 2 once the first file is
			// classified. An empty table gives 0, skips the loop and still reports success.
			pbMax = batchTableData.getRowCount() * 2;

			SwingUtilities.invokeAndWait(() -> dataProcessProgressBar.setMaximum(pbMax));

			String outputText = "Processing file 1:";
			// Reset for each run. Any failing row clears it, so the final OK dialog is skipped.
			processSuccessful = true;

			Cursor hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);
			SwingUtilities.invokeAndWait(() -> setCursor(hourglassCursor));
			
//		Download and process sample files individually.
			for (int fileCounter = 0; fileCounter < batchTableData.getRowCount(); ++fileCounter) {
				// Swing is changed on the event thread only. The worker waits for each change and
				// for each dialog to close.
				final int row = fileCounter;
				// The lambdas below need effectively final copies, because fileCounter and
				// outputText change from row to row.
				final String text = outputText;
				try {
				SwingUtilities.invokeAndWait(() -> {
				dataProcessProgressBar.setIndeterminate(true);
				batchTableData.setValueAt("Processing...",  row, 3);
				taskOutput.setText(text + "Downloading features for unknown CNVs");
				});

	    		// Rereading the field for each row means an edit made while the batch runs applies
	    		// from the next row on.
	    		outputPath = batchOutputTextField.getText();
	    		logger.debug(batchOutputTextField.getText());

				// Column 1 holds the input file path.
				String sourceFile = (String) batchTableData.getValueAt(fileCounter, 1);
			
				// Base file name without directory and extension.
				String unknownBase = sourceFile.substring(sourceFile.lastIndexOf(System.getProperty("file.separator"))+1, sourceFile
						.lastIndexOf("."));
				// For example, /data/run/sample.cnv.txt gives sample.cnv as the base name. A path
				// with no dot, or whose last dot comes before its last separator, makes substring
				// throw, and that row is then marked as an error. The returned path names the
				// feature file that useModel reads.
				String unknownTestFile = GetFeatures.makeResultFilesCachedData(
																				unknownBase, sourceFile);	

	            // progress counts finished steps across the whole batch; a final copy is taken for
	            // the lambda.
	            final int downloaded = ++progress;   // Downloaded
				SwingUtilities.invokeAndWait(() -> {
				taskOutput.setText(text + "Features written to " + unknownTestFile);

				dataProcessProgressBar.setIndeterminate(false);
				
				dataProcessProgressBar.setValue(downloaded);
				 
				taskOutput.setText(text + "Classifying CNVs");			
				});

				// Classifies the feature file written above with the current model and writes the
				// results to outputPath.
				mc.useModel(unknownTestFile,
				model_filename, outputPath, true, true);

	            final int processed = ++progress;   // Processed
				SwingUtilities.invokeAndWait(() -> {
	            dataProcessProgressBar.setValue(processed);
				 
				batchTableData.setValueAt("Completed", row, 3);
				});
				// Prefix used in the status messages for the next row.
				if (fileCounter <= batchTableData.getRowCount())
					outputText = "Processing file " + (fileCounter + 1);
				} catch (Exception e) {
					// A failure ends only this row. The flag is cleared, the worker waits until
					// the user closes the error dialog, and the status column gets the message
					// text before its first colon. The loop then moves on to the next row.
					processSuccessful = false;
					SwingUtilities.invokeAndWait(() -> {
					taskOutput.setText(e.getMessage());
					JOptionPane.showMessageDialog(null,
							"Processing NOT Completed \n" + e.getMessage(),
							"Error", JOptionPane.INFORMATION_MESSAGE);
					batchTableData.setValueAt("Error:" + getShortExceptionMessage(e), row, 3);
					// The bar is filled to its maximum; a following row sets it back to the
					// running step count.
					dataProcessProgressBar.setValue(pbMax);
					dataProcessProgressBar.setIndeterminate(false);
					});
					
					e.printStackTrace();
				}
			}

			// Set after the loop, so the timer listener sees the batch as finished.
			completed = true;

			// The success dialog is modal and runs inside invokeAndWait, so doInBackground, and
			// with it done, waits until the user closes it.
			SwingUtilities.invokeAndWait(() -> {
			okProcessButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			taskOutput.setText("");
			  
			if (processSuccessful) {
				JOptionPane.showMessageDialog(null,
						"Processing Completed - OK", "INFO",
						JOptionPane.INFORMATION_MESSAGE);
			}
			});

			return null;
		}

		// Part of the exception message before the first colon.
		private String getShortExceptionMessage(Exception exp) {
			// For example, "Read failed: x.txt" gives "Read failed". A message with no colon is
			// returned whole, and a null message stays null, which the caller's concatenation
			// shows as Error:null.
			String shortException = exp.getMessage();
			if (shortException == null || shortException.indexOf(":") < 0) {
				return shortException;
			}
			return (shortException.substring(0, shortException.indexOf(":")));
		}

		@Override
		public void done() {
			// Called on the event thread once doInBackground returns or throws; it re-enables the
			// Process button that actionPerformed disabled.
			Toolkit.getDefaultToolkit().beep();
			okProcessButton.setEnabled(true);
			setCursor(null); // turn off the wait cursor
		}

	}

   
	
}
