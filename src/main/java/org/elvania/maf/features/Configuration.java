package org.elvania.maf.features;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * The class contains a set of helper methods to read the configuration file.
 * The config file specifies various values concerning:
 * <p>
 * <ol>
 * <li>UCSC server configuration</li>
 * <li>Directories</li>
 * <li>File names of resources</li>
 * <li>Default configuration of features</li>
 * <li>...</li>
 * </ol>
 *
 */
public class Configuration {
	static Logger logger = Logger.getLogger(Configuration.class);
	private static final String DEFAULT_CONFIGURATION_FILE = "/resources/configfile.txt";
	/**
	 * This static state is filled by init. Most getters read it directly and throw
	 * NullPointerException before it is loaded.
	 */
	private static Properties properties;
	private static Hashtable<String, String> configured_features;
	private static Vector<String> features_index;

	/**
	 * Reads the content of the configuration file, if not already done, and
	 * initializes settings for features
	 *
	 * @param configrationFile
	 */
	public static void init(String configrationFile) {
		//read config file, the itit call on config must be done first
		if (properties == null) {
			// The config file is read only once per JVM. A later init with another file keeps the
			// first settings, but the feature tables are rebuilt each time.
			properties = readConfig(configrationFile);
		}
		// then initialize features
		initConfiguredFeatures();
	}

	/**
	 * Turn on / off features by setting a boolean flag in the configuration
	 * file. Default: false
	 * <p>
	 * TODO: Define a configuration node class to wrap the features in building
	 * a container:
	 * </p>
	 * <p>
	 * <ol>
	 * <li>String attribute name (e.g. "Features_Kegg")</li>
	 * <li>String private value, <br>
	 * which the get() method parses</li>
	 * <li>public ConfigNode(String attributeName)</li>
	 * <li>getBoolean()</li>
	 * <li>getInt()</li>
	 * <li>getStrings()</li>
	 * <li>...</li>
	 * </ol>
	 * </p>
	 * The returning values come from a properties object
	 */
	private static void initConfiguredFeatures() {

		// Requires the "Features_rmsk" property. If it is missing, getListFeature throws
		// NullPointerException and init fails.
		String[] rmsk_features = getFeatures_rmsk();
		// A Hashtable has no defined order, so features_index carries the fixed feature order.
		configured_features = new Hashtable<String, String>();
		features_index = new Vector<String>();

		int i = 0;
		// Repeats for all configured Repeats
		for (String Rfeature : rmsk_features) {

			// Directly create the number of Rfeatures for each repeat
			configured_features.put("NumberOf" + Rfeature, "NUMERIC");
			configured_features.put(Rfeature + "Density", "NUMERIC");
			// i always equals features_index.size(), so each insert appends. Features_rmsk=A,B
			// gives NumberOfA, ADensity, NumberOfB, BDensity at 0 to 3, with i=4. An index beyond
			// the size would throw ArrayIndexOutOfBoundsException.
			features_index.insertElementAt("NumberOf" + Rfeature, i); // index for faster access
			features_index.insertElementAt(Rfeature + "Density", i + 1); // index for faster access
			i += 2;

		}

		// Get features searched in configuration file Genomic Superdups
		if (getFeatures_genomicSuperDups()) {
			configured_features.put("NumberOfSegDup", "NUMERIC");
			configured_features.put("SegDupDensity", "NUMERIC");
			features_index.insertElementAt("NumberOfSegDup", i);
			features_index.insertElementAt("SegDupDensity", i + 1);
			i = i + 2;
		}

		// Get features for Intron information
		if (getFeatures_IntronInfo()) {
			configured_features.put("Intronlength", "NUMERIC");
			// AverageIntronlength goes only into configured_features, so i advances by one and the
			// two collections differ in size.
			configured_features.put("AverageIntronlength", "NUMERIC");
			features_index.insertElementAt("Intronlength", i);
			i = i + 1;
		}

		// Get features for Exon information
		if (getFeatures_ExonInfo()) {
			configured_features.put("NumberOfExons", "NUMERIC");
			features_index.insertElementAt("NumberOfExons", i);
			i = i + 1;
		}

		// Get features for Genes
		if (getFeatures_geneInfo()) {
			configured_features.put("NumberOfGenes", "NUMERIC");
			configured_features.put("GeneDensity", "NUMERIC");
			features_index.insertElementAt("NumberOfGenes", i);
			features_index.insertElementAt("GeneDensity", i + 1);
			i = i + 2;
		}

		// Get features for Kegg
		if (getFeatures_Kegg()) {
			configured_features.put("InPathway", "{yes,no}");
			features_index.insertElementAt("InPathway", i);
			i = i + 1;
		}

		// Get features for Phenotypes
		if (getFeatures_Phenotypes()) {
			configured_features.put("InPhenotypes", "{yes,no}");
			features_index.insertElementAt("InPhenotypes", i);
			i = i + 1;
		}

		// Get features for Brain Genes
		if (getFeatures_BrainGenes()) {
			configured_features.put("InBrainGenes", "{yes,no}");
			features_index.insertElementAt("InBrainGenes", i);
			i = i + 1;
		}
		
		// Get features for Expression Genes
		if (getFeatures_BrainExpression()) {
			configured_features.put("ExpressionGenes", "NUMERIC");
			features_index.insertElementAt("ExpressionGenes", i);
			i = i + 1;
		}
		

		//Get features for Evolution KA
		if(getFeatures_Features_EvolutionKa()){
			configured_features.put("EvolutionKA", "NUMERIC");
			features_index.insertElementAt("EvolutionKA", i);
			i = i + 1;
		}
		
		//Get features for Evolution KS
		if(getFeatures_Features_EvolutionKs()){
			configured_features.put("EvolutionKS", "NUMERIC");
			features_index.insertElementAt("EvolutionKS", i);
			i = i + 1;
		}
		
		// Get features for EvolutionKaKs
		if(getFeatures_Features_EvolutionKaKs()){
			configured_features.put("EvolutionKAKS", "NUMERIC");
			features_index.insertElementAt("EvolutionKAKS", i);
			i = i + 1;
		}
		

		// Get features for MR
		configured_features.put("MR", "{yes,no}");

	}

	private static Properties readConfig(String propertiesFile) {

		// A null name falls back to the default path. FileInputStream reads it from the file
		// system, not the classpath.
		if (null == propertiesFile) {
			propertiesFile = DEFAULT_CONFIGURATION_FILE;
		}

		Properties prop = null;
		logger.info("Loading configuration file " + propertiesFile);

		try {

			// If opening fails, null is returned. If load fails, a partly filled Properties is
			// returned. Either way the error is only logged.
			FileInputStream in = new FileInputStream(propertiesFile);
			prop = new Properties();
			System.out.println("config"+prop);
			prop.load(in);
			in.close();

		} catch (IOException e) {
			logger.fatal("\n\tUnable to locate configuration file");
			logger.fatal("\t" + e.getMessage(), e);
			e.printStackTrace();// TODO Replace to log entry!
		}

		return prop;
	}

	/**
	 * Method to return the content of the config file
	 *
	 * @param filename
	 *            the name of the file to be parsed
	 * @return a vector with the lines of the config file
	 * @throws IOException
	 */
	public Vector<String> getConfigFile(String filename) throws IOException {

		String line;
		Vector<String> lines = new Vector<String>();
		BufferedReader br = new BufferedReader(new FileReader(filename));
		// The first line is added even when it is null, so an empty file yields a vector holding
		// one null.
		lines.add(br.readLine()); // first line
		while (null != (line = br.readLine())) {
			lines.add(line);
		}
		return lines;
	}

	/**
	 *
	 * @return the UCSC host address
	 */
	public static String getUCSChost() {
		// just in case this hasn't been done outside
		if (properties == null) {
			// Only this getter loads the default file lazily. The other getters need init, or this
			// call, first.
			properties = readConfig("/resources/configfile.txt");
		}
		return properties.getProperty("UCSChost");
	}

	/**
	 *
	 * @return the user name for UCSC
	 */
	public static String getUCSCuser() {
		return properties.getProperty("UCSCuser");
	}

	/**
	 *
	 * @return the password for UCSC
	 */
	public static String getUCSCpassword() {
		return properties.getProperty("UCSCpassword");
	}

	public static String getUCSCdriver() {
		return properties.getProperty("UCSCdriver");
	}
	/**
	 *
	 * @return the UCSC cache
	 */
	public static String getUCSCCache() {
		return properties.getProperty("UCSCcache");
	}
	
	/** Returns the genome build (e.g., hg17, hg18)
	 * @return
	 */
	public static String getGenomeBuild() {
		return properties.getProperty("GenomeBuild");
	}

	/**
	 * @return the default path
	 */
	public static String getDefaultPath() {
		// GetFeatures reads it when the class loads, so the default file is loaded as in getUCSChost.
		if (properties == null) {
			properties = readConfig(DEFAULT_CONFIGURATION_FILE);
		}
		return properties.getProperty("DefaultPath");
	}

	/**
	 * @return the feature results directory
	 */
	public static String getFeatureResultsDirectory() {
		return properties.getProperty("FeatureResultsDirectory");
	}

	/**
	 * @return the classifier results directory
	 */
	public static String getClassifierResultsDirectory() {
		return properties.getProperty("ClassifierResultsDirectory");
	}

	/**
	 * @return the path of the training set fiel
	 */
	public static String getTrainingSet() {
		return properties.getProperty("TrainingSet");
	}

	/**
	 * @return the path of the tets set file
	 */
	public static String getTestSet() {
		return properties.getProperty("TestSet");
	}
	
	/**
	 * @return the path of the unknown set of regions to be classified
	 */
	public static String getUnknownSet() {
		return properties.getProperty("UnknownSet");
	}
	
	/**
	 * @return the path of the file listing MR regions for the training set
	 */
	public static String getMRlist() {
		return properties.getProperty("MRlist");
	}

	/**
	 * @return the path of the file listing non-MR regions for the training set
	 */
	public static String getNonMRlist() {
		return properties.getProperty("NonMRlist");
	}

	/**
	 * @return the path of the output file of regions
	 */
	public static String getGeneFileList() {
		return properties.getProperty("GeneFileOut");
	}

	/**
	 * @return the path of the file of unknown regions
	 */
	public static String getFeaturesUnknown() {
		return properties.getProperty("FeaturesUnknown");
	}

	/**
	 * @return the list of Kegg genes
	 */
	public static String getKeggGeneList() {
		return properties.getProperty("KeggGeneList");
	}

	/**
	 * @return the list of brain genes
	 */
	public static String getBrainGeneList() {
		return properties.getProperty("BrainGeneList");
	}

	/**
	 * @return the list of genes with protein evolution features
	 */
	public static String getEvolutionList() {
		return properties.getProperty("EvolutionList");
	}
	
	/**
	 * @return the list of genes with expression features
	 */
	public static String getExpressionList() {
		return properties.getProperty("ExpressionList");
	}

	/**
	 * @return the list of genes with Phenotypes
	 */
	public static String getPhenotypesGeneList() {
		return properties.getProperty("PhenotypesGeneList");
	}

	/**
	 * @return the name of the classifier model
	 */
	public static String getClassifierModel() {
		// The two values are joined with no separator, so DefaultPath must end in one: "models/" +
		// "m.model" gives "models/m.model". A missing value shows up as the text "null".
		return properties.getProperty("DefaultPath") + properties.getProperty("ClassifierModel");
	}

	/**
	 * @return the path of the model
	 */
	public static String getModelPath() {
		return properties.getProperty("ModelDirectory");
	}

	/**
	 * @return the name of the file of classifier results
	 */
	public static String getClassifierResults() {
		return properties.getProperty("ClassifierResults");
	}

	/**
	 * @return the name of the file of test results
	 */
	public static String getTestResults() {
		return properties.getProperty("TestResults");
	}

	/**
	 * @return the name of the file of classification of unknown regions forom experiments
	 */
	public static String getPrediction() {
		return properties.getProperty("Prediction");
	}

	/**
	 * Hash of all configured features, search here, if you don't know what to
	 * get
	 */
	public static Hashtable<String, String> getConfiguredFeatures() {
		// Returns the shared table itself, which stays null until init. init replaces it with a
		// new instance.
		return configured_features;
	}

	/**
	 * Index of all configured features, search here, by a known number
	 */
	public static Vector<String> getFeatureIndex() {
		return features_index;
	}

	/**
	 * Turn on / off boolean values
	 *
	 * @return
	 */
	public static boolean getBooleanFeature(String attribute) {
		String value = properties.getProperty(attribute);
		// Only "true" in any letter case gives true. A missing key, "yes" or "1" all give false.
		return Boolean.parseBoolean(value);
	}

	/**
	 * @param attribute
	 * @param seperator
	 * @return the list features read from the input file
	 */
	public static String[] getListFeature(String attribute, String seperator) {
		// The separator is a regular expression, and spaces around items are kept: "a, b" gives "
		// b". A missing attribute throws NullPointerException.
		return properties.getProperty(attribute).split(seperator);
	}

	/**
	 * @param attribute
	 * @return the list features read from the input file
	 */
	public static String[] getListFeature(String attribute) {
		return getListFeature(attribute, ",");
	}

	/**
	 * @return the array of RepeatMask features read from the input file
	 */
	public static String[] getFeatures_rmsk() {
		return getListFeature("Features_rmsk");

	}

	/**
	 * @return true if the duplicates genes are used as feature
	 */
	public static boolean getFeatures_genomicSuperDups() {
		return getBooleanFeature("Features_genomicSuperDups");
	}

	/**
	 * @return true if Info on Genes are available
	 */
	public static boolean getFeatures_geneInfo() {
		return getBooleanFeature("Features_geneInfo");
	}

	/**
	 * @return true if Info on Introns are available
	 */
	public static boolean getFeatures_IntronInfo() {
		return getBooleanFeature("Features_IntronInfo");
	}

	/**
	 * @return true if Info on Exons are available
	 */
	public static boolean getFeatures_ExonInfo() {
		return getBooleanFeature("Features_ExonInfo");
	}

	/**
	 * @return true if KEGG is usedas a feature
	 */
	public static boolean getFeatures_Kegg() {
		return getBooleanFeature("Features_Kegg");
	}

	/**
	 * @return true if Info on Phenotypes are available
	 */
	public static boolean getFeatures_Phenotypes() {
		return getBooleanFeature("Features_Phenotypes");
	}

	/**
	 * @return true if Info on brain genes are available
	 */
	public static boolean getFeatures_BrainGenes() {
		return getBooleanFeature("Features_BrainGenes");
	}
	
	
	/**
	 * @return true if Info on Expression are available
	 */
	public static boolean getFeatures_BrainExpression() {
		return getBooleanFeature("Features_BrainExpression");
	}
	
	

	public static boolean getFeatures_Features_EvolutionKa() {
		return getBooleanFeature("Features_EvolutionKa");
	}

	public static boolean getFeatures_Features_EvolutionKs() {
		return getBooleanFeature("Features_EvolutionKs");
	}

	public static boolean getFeatures_Features_EvolutionKaKs() {
		return getBooleanFeature("Features_EvolutionKaKs");
	}
}
