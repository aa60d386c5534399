package org.elvania.maf.cnvclassifier;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.util.Scanner;
import java.util.Vector;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.elvania.maf.features.CaseObject;
import org.elvania.maf.features.Configuration;
import org.elvania.maf.features.ErrorMessages;
import org.elvania.maf.region.InvalidRegionException;
import org.elvania.maf.region.SegmentRegion;

import weka.classifiers.Evaluation;
import weka.classifiers.misc.SerializedClassifier;
import weka.classifiers.trees.NBTree;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.converters.ConverterUtils;

public class MakeClassifier {
    static Logger logger = Logger.getLogger(MakeClassifier.class);
    private String DefaultPath;
    private String ClassifierResultsDirectory;
    private String ModelFilePath;
    private String ClassifierResultFilePath;
    private String FeatureResultsDirectory;
    private String FeatureResultFilePath;

    /**
     * These are the status values updateSegments passes to setGeCCOValues.
     */
    private static int MR_YES = 1;
    private static int MR_NO  = 0;


    public MakeClassifier(String conf_filename)
    {
	// read the configuration file
	Configuration.init(conf_filename);

	// get values from the configuration class
        DefaultPath        = Configuration.getDefaultPath();
        ClassifierResultsDirectory  = Configuration.getClassifierResultsDirectory();
	ModelFilePath      = Configuration.getModelPath();

	// Building useful path for later on.
	ClassifierResultFilePath  = DefaultPath + ClassifierResultsDirectory;

	// And another 
	FeatureResultsDirectory = Configuration.getFeatureResultsDirectory();
	FeatureResultFilePath      = DefaultPath + FeatureResultsDirectory;
    }

    public void makeNBTree(NBTree nbtree, String arffpostfix) throws InvalidRegionException{
	/** 
	 *  This method creates a classifier with the NBTree algorithm.
	 *  The classifier will be builded with the training set for the given postfix.
	 *  The Preprocessing part will remove the first four attributes of the data sets.
	 *  Afterwards it will use the given test set
	 *
	 */
	
	// 0) Define, what write operations will be done:
	// Save the model of the classifier, so we can use it later
	// write the results of the classifier
	// write the results of the testset - crossvalidation part
		
	// Check the creation of the directories needed for output:
	File folder_for_output_results = new File(FeatureResultFilePath);
	folder_for_output_results.mkdirs();

	// The training and test set names are derived from the postfix.
	String trainingsetFileName                      = "TrainingsetFeatureResults" + arffpostfix + ".arff";
	String testsetFileName                          = "TestsetFeatureResults" + arffpostfix + ".arff";
	String[] ChoosedDataSets = new String[]{trainingsetFileName, testsetFileName};
	//to query the names of the trainings and test dataset use ChoosedDataSets[0] and ChoosedDataSets[1] or ChoosedDataSets[index]...
	String ChossedTrainingSetFile                   = ChoosedDataSets[0];
	// Paths are joined with the platform's separator, and setDataSets splits listed paths on the
	// same character.
	String fullPathToTrainingSetFile                = folder_for_output_results + File.separator + trainingsetFileName;
	String ChossedTestSetFile                       = ChoosedDataSets[1];
	String fullPathToTestSetFile                    = folder_for_output_results + File.separator + ChoosedDataSets[1];

	// Initializing a reader from the files.
	ConverterUtils.DataSource inputtrainingsetFile = null;
	Instances inputtrainingsetInstance = null;
	ConverterUtils.DataSource inputtestsetFile = null;
	Instances inputtestsetInstance = null;

	try{
	    inputtrainingsetFile   = new ConverterUtils.DataSource(fullPathToTrainingSetFile);
	    inputtrainingsetInstance      = inputtrainingsetFile.getDataSet();
	    System.out.println("testset name thingy: " + fullPathToTestSetFile);
	    inputtestsetFile       = new ConverterUtils.DataSource(fullPathToTestSetFile);
	    inputtestsetInstance          = inputtestsetFile.getDataSet();


	}catch(Exception excep){
	    logger.error("\n\t" + ErrorMessages.getMessage("InputNotValid") + fullPathToTrainingSetFile);
	    logger.error("\t" + excep.getMessage(), excep);
	    ClassifierController.main(null);	
	}
	
	// The class is the last attribute. Only leading attributes are deleted afterwards, so it stays
	// the class in both sets.
	inputtrainingsetInstance.setClassIndex(inputtrainingsetInstance.numAttributes() - 1);
	inputtestsetInstance.setClassIndex(inputtestsetInstance.numAttributes() -1);

	// This will set us the model maker. Based on this it will be possible to delete 
	// some arguments that might be misleading to the classifier
	
        int[] preprocessingnumberlist = new int[] {3,2,1,0};
	this.autoDeleteAttributes(ChossedTrainingSetFile, fullPathToTrainingSetFile  , inputtrainingsetInstance,       preprocessingnumberlist); 
	this.autoDeleteAttributes(ChossedTestSetFile,     fullPathToTestSetFile      , inputtestsetInstance,      preprocessingnumberlist); 
	
	// The argument is replaced by a fresh tree. Only this local one is trained, saved and
	// evaluated, and the caller's object stays as it was.
	nbtree = new NBTree();
	try{
	    // The model file is written before any result file.
	    nbtree.buildClassifier(inputtrainingsetInstance);	
	    // This writes the model to a file.
	    saveModel(nbtree,arffpostfix);

	    writeClassifierResults(nbtree,arffpostfix);

	    writeTestResults(nbtree,inputtestsetInstance,inputtrainingsetInstance,arffpostfix);
	    System.err.println("Finished writing output for iteration " + arffpostfix);
	}catch(Exception e){
	    logger.error("\n\t" + ErrorMessages.getMessage("CannotMakeClassifierMode"));
	    logger.error("\t" + e.getMessage(), e);
	    ClassifierController.main(null);
	}	
    }

    public void makeNBTree(NBTree nbtree) throws InvalidRegionException{
	// Check the creation of the directories needed for output:
	File folder_for_output_results = new File(FeatureResultFilePath);
	folder_for_output_results.mkdirs();

	// Let the user choose the training and test set.
	String[] ChoosedDataSets = this.setDataSets(folder_for_output_results, null, null).split(" ");
	String ChossedTrainingSetFile                   = ChoosedDataSets[0];
	String fullPathToTrainingSetFile                = folder_for_output_results + File.separator + ChoosedDataSets[0];
	String ChossedTestSetFile                       = ChoosedDataSets[1];
	String fullPathToTestSetFile                    = folder_for_output_results + File.separator + ChoosedDataSets[1];

	// Initializing a reader from the files.
	ConverterUtils.DataSource inputtrainingsetFile = null;
	Instances inputtrainingsetInstance = null;
	ConverterUtils.DataSource inputtestsetFile = null;
	Instances inputtestsetInstance = null;

	try{
	    inputtrainingsetFile   = new ConverterUtils.DataSource(fullPathToTrainingSetFile);
	    inputtrainingsetInstance      = inputtrainingsetFile.getDataSet();
	    inputtestsetFile       = new ConverterUtils.DataSource(fullPathToTestSetFile);
	    inputtestsetInstance          = inputtestsetFile.getDataSet();
	}catch(Exception excep){
	    logger.error("\n\t** Error 6.1 **\n\tCannot read input file.");
	    logger.error("\t" + excep.getMessage(), excep);
	    ClassifierController.main(null);	
	}
	
	inputtrainingsetInstance.setClassIndex(inputtrainingsetInstance.numAttributes() - 1);
	inputtestsetInstance.setClassIndex(inputtestsetInstance.numAttributes() -1);

	// Let the user choose the attributes to remove from both sets.
	this.deleteAttributes(ChossedTrainingSetFile, fullPathToTrainingSetFile, inputtrainingsetInstance);
	this.deleteAttributes(ChossedTestSetFile,     fullPathToTestSetFile,     inputtestsetInstance);
	
	nbtree = new NBTree();
	try{
	    nbtree.buildClassifier(inputtrainingsetInstance);	
	    // This writes the model to a file.
	    saveModel(nbtree);

	    writeClassifierResults(nbtree);

	    writeTestResults(nbtree,inputtestsetInstance,inputtrainingsetInstance);
	}catch(Exception e){
	    logger.error("\n\t" + ErrorMessages.getMessage("CannotMakeClassifierMode"));
	    logger.error("\t" + e.getMessage(), e);
	    ClassifierController.main(null);
	}	
    }




    public String setDataSets(File folder_for_input_results, String ChoosedTrainingSet, String ChoosedTestSet) throws InvalidRegionException{
	String TrainingSetName    = ChoosedTrainingSet;
	String TestSetName        = ChoosedTestSet;
	String ReturnChoosedFiles;
	
	logger.info("The following files can be used as training- and testset.\n");
	int iterationcounter=0;

	//Listing all possible input sets

	File newfilelisthandler[];
	// listFiles returns null when the folder cannot be listed, and the loop then throws
	// NullPointerException.
	newfilelisthandler = folder_for_input_results.listFiles();
	for(File eachFile : newfilelisthandler){
	    String[] path_elements;
	    int endindex;
	    String file_path               = eachFile.toString();
	    // Splitting on the separator leaves the bare file name as the last element.
	    path_elements                  = file_path.split(Pattern.quote(File.separator));
	    endindex                       = path_elements.length;
	    if (path_elements[endindex-1].endsWith(".arff"))
		{
		    System.out.println("   " + path_elements[endindex-1]);
		}
	    iterationcounter                +=1;

	}

	//choosing the sets
	System.out.println("\nWhat file you want to use as trainingset?\n");
	InputStreamReader dataSetReader= new InputStreamReader(System.in);
	BufferedReader dataSetReadBuff = new BufferedReader(dataSetReader); {
	    try{
		TrainingSetName = dataSetReadBuff.readLine();
	    }catch(IOException excep){
		logger.error("\n\t" + ErrorMessages.getMessage("InputNotValid"));
		logger.error("\t" + excep.getMessage(), excep);
		ClassifierController.main(null);
	    }
	    //open test dataset
	    System.out.println("\nWhat file you want to use as testset?\n");
	    try{
		TestSetName = dataSetReadBuff.readLine();
	    }catch(IOException excep){
		logger.error("\n\t" + ErrorMessages.getMessage("InputNotValid"));
		logger.error("\t" + excep.getMessage(), excep);
		ClassifierController.main(null);
	    }
	    // The names are joined by one space and callers split on that space, so file names must
	    // not contain spaces.
	    ReturnChoosedFiles = TrainingSetName + " " +TestSetName;

	}
	return ReturnChoosedFiles;
	
    }

    /**
     * Deletes the given indices in array order, so callers pass them in descending order.
     * fullInputFileNameArguments is not read.
     */
    public void autoDeleteAttributes(String Datasetfilename, String fullInputFileNameArguments , Instances inputInstanceToMakeClassifierModel, int[] attributesToRemove) {

	for (int counterfortheremover = 0; counterfortheremover < attributesToRemove.length; counterfortheremover++) {
	    inputInstanceToMakeClassifierModel.deleteAttributeAt(attributesToRemove[counterfortheremover]);
	}
	System.err.println("Removed pre defined attributes from classifier:" + Datasetfilename);
    }

    /**
     * Lists the attribute header of the ARFF file on disk and deletes the console-chosen indices
     * from the in-memory set.
     */
    public void deleteAttributes(String Datasetfilename, String fullInputFileNameArguments , Instances inputInstanceToMakeClassifierModel) throws InvalidRegionException{
	
	File readArgumentsSet = new File(fullInputFileNameArguments);
	Scanner scannArgumentsSet = null;
	try{
	    scannArgumentsSet         = new Scanner (readArgumentsSet);
	}catch(FileNotFoundException excep){
	    logger.error("\n\t" + ErrorMessages.getMessage("InputNotValid"));
	    logger.error("\t" + excep.getMessage(), excep);
	    ClassifierController.main(null);
	}

	System.out.println("\nPlease choose the attributes you want to delete for building the classifier:");
	System.out.println("Dataset: "+ Datasetfilename);
	System.out.println("You have to delete the same attributes in every file! (train-, test- and unknown set)\n");
	
	int loopcounter=0;

	while(scannArgumentsSet.hasNextLine()){
	    String arguments              = scannArgumentsSet.nextLine();
	    // Only lines containing the uppercase "@ATTRIBUTE" are listed. They are numbered from 0 in
	    // header order, which is the index deleteAttributeAt expects, and the second
	    // space-separated token is shown as the name.
	    if (arguments.contains("@ATTRIBUTE")){
		String[] seperated_arguments = arguments.split(" ");
		try{
		    System.out.println(loopcounter+ " " + seperated_arguments[1]);
		    loopcounter += 1;
		}catch(Exception excep){
		    logger.error(excep.getMessage(), excep);
		}
	    }
	}

	
        System.out.println("\nWhat attributes you dont want to use for the classifier?");
	System.out.println("Typ the numbers separated by a ',' in descending order.");
	System.out.println("Example: 6,4,2,0");	
	InputStreamReader dataSetReaderAttri          = new InputStreamReader(System.in);
	BufferedReader dataSetReadBuffAttri           = new BufferedReader(dataSetReaderAttri);
	String chosenAttributes = null;
	
	try{
	    chosenAttributes      = dataSetReadBuffAttri.readLine();
	}catch(IOException excep){
	    logger.error("\n\t" + ErrorMessages.getMessage("InputNotValid"));
	    logger.error("\t" + excep.getMessage(), excep);
	    ClassifierController.main(null);
	}
	String[] seperateattributes = chosenAttributes.split(",");
	// An empty line splits into a single empty string, and then nothing is deleted.
	if (! seperateattributes[0].equals("")){
	    for (String valuePosition : seperateattributes){
		int valueP = Integer.parseInt(valuePosition);
		// Each index is deleted at once, so later indices act on the already shortened set. Typing
		// them in descending order, e.g. 6,4,2,0, keeps every number pointing at the attribute
		// listed above. Entries must be plain integers, since " 4" with a space makes parseInt
		// throw NumberFormatException.
		inputInstanceToMakeClassifierModel.deleteAttributeAt(valueP);
	    }
	}
	
    }
    
    public void saveModel(NBTree nbtree, String arffpostfix) throws InvalidRegionException{
	// Make sure the classifier results directory exists.
	File OldResultsFolder         = new File(ClassifierResultFilePath);
	OldResultsFolder.mkdirs();
	
	try{
	    String Modelname = Configuration.getClassifierModel();
	    String datestring = "";
	    
	    
	    // Without a postfix the model is written to the model path of the configuration file.
	    File OutputModelname;
	    // "-1" means no postfix, and the model goes to the configured model path, which is where
	    // useModel() loads it from. Otherwise the postfix sits between directory and suffix:
	    // postfix "3" gives ClassifierResultFilePath + "3_Intron.model".
	    if (!arffpostfix.equalsIgnoreCase("-1")) {
		   OutputModelname = new File(ClassifierResultFilePath + arffpostfix + "_Intron.model");
	       	} else {
		   OutputModelname = new File(Modelname);
		}
	    
	    // This is plain Java serialization of the tree; loadModel hands this file to
	    // SerializedClassifier.
	    ObjectOutputStream objectOP = new ObjectOutputStream(new FileOutputStream(OutputModelname));
	    
	    objectOP.writeObject(nbtree);
	    objectOP.flush();
	    objectOP.close();
	    
	    
	}catch(Exception excep){
	    logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteOutput"));
	    logger.error("\t" + excep.getMessage(), excep);
	    ClassifierController.main(null);	
	}
	
	
    }


    public void saveModel(NBTree nbtree) throws InvalidRegionException{
	saveModel(nbtree,"-1");


    }

    public void writeClassifierResults(NBTree nbtree, String arffpostfix) throws InvalidRegionException{
	
	// prepare the output
	File ClassifierResultHandler;
	// Same "-1" rule as in saveModel: without a postfix the file carries only the configured
	// results name.
	if (!arffpostfix.equalsIgnoreCase("-1")) {
	    ClassifierResultHandler 	 = new File(ClassifierResultFilePath + arffpostfix + Configuration.getClassifierResults());
	} else {
	    ClassifierResultHandler 	 = new File(ClassifierResultFilePath + Configuration.getClassifierResults());
	}

	FileWriter OutputClassifer = null;
	BufferedWriter OutputClassWriter = null;

	try{
	    OutputClassifer    = new FileWriter(ClassifierResultHandler);
	    OutputClassWriter   = new BufferedWriter(OutputClassifer);
	}catch(IOException excep){
	    logger.error("\n\t" + ErrorMessages.getMessage("WritersInvalid"));
	    logger.error("\t" + excep.getMessage(), excep);
	    ClassifierController.main(null);
	}

	// textual description of the tree
	String modelOutput = nbtree.toString();

	try {
	    OutputClassWriter.write(modelOutput+"\n\n");
	} catch (IOException excep) {
	    logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteOutput"));
	    logger.error("\t" + excep.getMessage(), excep);
	    ClassifierController.main(null);
	}
	
	try {
	    OutputClassWriter.close();
	    OutputClassifer.close();
	} catch (IOException excep) {
            logger.error("\n\t" + ErrorMessages.getMessage("CannotCloseOutput"));
	    logger.error("\t" + excep.getMessage(), excep);
	    ClassifierController.main(null);
        }
	
    }

    public void writeClassifierResults(NBTree nbtree) throws InvalidRegionException{
	writeClassifierResults(nbtree,"-1");
    }

    public void writeTestResults(NBTree nbtree, Instances inputtestsetInstance, Instances inputtrainingsetInstance, String arffpostfix) throws InvalidRegionException{
	//open test results - file
	File TestResults             = new File(ClassifierResultFilePath + arffpostfix + Configuration.getTestResults());
	FileWriter OutputTest        = null;
	BufferedWriter OutputTestWriter = null;
	
	try{
	    OutputTest         = new FileWriter(TestResults);
	    OutputTestWriter   = new BufferedWriter(OutputTest);
	}catch(IOException excep){
	    logger.error("\n\t" + ErrorMessages.getMessage("WritersInvalid"));
	    logger.error("\t" + excep.getMessage(), excep);
	    ClassifierController.main(null);	
	}
	
	
	// Evaluate the model on the test set
	double predictions[] = null;
	String stats 	= null;
	String details  = null;
	String matrix	= null;
	
	try {
		// The evaluation takes its header from the training set, so the test set must have the
		// same attributes after deletion. Both had the same indices removed in makeNBTree.
		Evaluation eTest = new Evaluation(inputtrainingsetInstance);

		predictions		= eTest.evaluateModel(nbtree, inputtestsetInstance, new Object[0]);

		stats 		= eTest.toSummaryString("\n=== Summary ===", false);
		details 	= eTest.toClassDetailsString("\n=== Detailed Accuracy By Class ===");
		matrix		= eTest.toMatrixString("\n=== Confusion Matrix ===");
	} catch (Exception e) {
		logger.error("\n\t" + ErrorMessages.getMessage("CannotMakeClassifierMode"));
		logger.error("\t" + e.getMessage(), e);
		ClassifierController.main(null);
	}	
	
	try {
		OutputTestWriter.write(stats+details + matrix + "\n");
		
		OutputTestWriter.write("Actual \t Predicted \t Weight\n");
		// evaluateModel returns one predicted value per test instance in order, so q indexes both
		// predictions and the test set.
		for(int q=0; q<predictions.length; q++){
			Instance tmpInstance	= inputtestsetInstance.instance(q);
			OutputTestWriter.write(tmpInstance.toString(0) + "\t" + tmpInstance.toString(1) + "\t" + tmpInstance.toString(tmpInstance.numAttributes()-1));
			OutputTestWriter.write(Double.toString(predictions[q]) + "\n");
		}
	
	} catch (IOException excep) {
		logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteOutput"));
		logger.error("\t" + excep.getMessage(), excep);
		ClassifierController.main(null);
	}
	
	try{
	    OutputTestWriter.close();
	    OutputTest.close();
	}catch(IOException excep){
	    logger.error("\n\t" + ErrorMessages.getMessage("CannotCloseOutput"));
	    logger.error("\t" + excep.getMessage(), excep);
	    ClassifierController.main(null);	
	}
    }
   
    public void writeTestResults(NBTree nbtree, Instances inputtestsetInstance, Instances inputtrainingsetInstance) throws InvalidRegionException{
	//open test results - file
	File TestResults             = new File(ClassifierResultFilePath + Configuration.getTestResults());
	FileWriter OutputTest        = null;
	BufferedWriter OutputTestWriter = null;
	
	try{
	    OutputTest         = new FileWriter(TestResults);
	    OutputTestWriter   = new BufferedWriter(OutputTest);
	}catch(IOException excep){
	    logger.error("\n\t" + ErrorMessages.getMessage("WritersInvalid"));
	    logger.error("\t" + excep.getMessage(), excep);
	    ClassifierController.main(null);	
	}
	
	
	// Evaluate the model on the test set
	String stats 	= null;
	String details  = null;
	String matrix	= null;
	
	try {
		Evaluation eTest = new Evaluation(inputtrainingsetInstance);

		eTest.evaluateModel(nbtree, inputtestsetInstance, new Object[0]);

		stats 		= eTest.toSummaryString("\n=== Summary ===", false);
		details 	= eTest.toClassDetailsString("\n=== Detailed Accuracy By Class ===");
		matrix		= eTest.toMatrixString("\n=== Confusion Matrix ===");
	} catch (Exception e) {
		logger.error("\n\t" + ErrorMessages.getMessage("CannotMakeClassifierMode"));
		logger.error("\t" + e.getMessage(), e);
		ClassifierController.main(null);
	}	
	
	try {
		OutputTestWriter.write(stats+details + matrix + "\n");
		
	} catch (IOException excep) {
		logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteOutput"));
		logger.error("\t" + excep.getMessage(), excep);
		ClassifierController.main(null);
	}
	
	try{
	    OutputTestWriter.close();
	    OutputTest.close();
	}catch(IOException excep){
	    logger.error("\n\t" + ErrorMessages.getMessage("CannotCloseOutput"));
	    logger.error("\t" + excep.getMessage(), excep);
	    ClassifierController.main(null);	
	}
    }
    
    /*
     * loadModel is used to de-serialize a previous saved 
     * model, and to use it to build the classifier.
     *
     * @param modelPath complete path to the model file
     * @return serializedClassifier
     */
    public SerializedClassifier loadModel(String model_path) {
	// deserialize model
	SerializedClassifier classifier = new SerializedClassifier();
	classifier.setModelFile(new File(model_path));
	return classifier;
    }
    
    /*
     * Getter function for features results.
     * Collects the arff file that was generated by the feature extraction module
     * Is used for example to classify the file by the existing module.
     *
     * @param file from which the feature will be extracted from.
     * @return instance of a set of cnv features defined in ARFF .
     */
    public Instances getFeatures(File file) {
	// Only the file name is used, and the file is read from the feature results folder. The result
	// is null when reading fails.
	String featureEndFileName = FeatureResultFilePath + File.separator + file.getName();
	
	Instances featureInstances = null;
	
	ConverterUtils.DataSource featureEndFile;
	try {
	    featureEndFile   = new ConverterUtils.DataSource(featureEndFileName);
	    featureInstances = featureEndFile.getDataSet();
	} catch (Exception e1) {
	    logger.error("\n\t" + ErrorMessages.getMessage("InputNotValid")); 
	    logger.error("\t" + e1.getMessage(), e1);
	}
	return featureInstances;
    }
    
      
    
    
    /*
     * This method tries to deserialize an existing model output
     * and then classifies the unknown samples (without specified
     * class) in the unknownFileName. 
     * Provides a weight for each classification in a result file.
     *
     * @param unknownPath   path to file to be classified.
     * @param modelPath     path to model to classify with
     * @param predictionPath path to predictions output result file
     * @param regions       vector of SegmentRegions to be classified
     * @return void. changed segment information
     * @throws Exception caused by getDataSet() or
     *                   classifyInstance() methods
     */
    public void useModel(String unknownPath,
	                 String modelPath,
	                 String predictionPath,
	                 Vector<SegmentRegion> regions)
		throws Exception {

	// The short name keeps the leading separator, e.g. "/data/run.arff" gives "/run.arff". A path
	// without the system separator makes substring(-1) throw StringIndexOutOfBoundsException.
	String unknownShortName = unknownPath.substring(unknownPath.lastIndexOf(System.getProperty("file.separator")));
	String unknownFileName = unknownPath;

	String prediction_outputFile     	= predictionPath;
	ConverterUtils.DataSource input_file         	= null;
	Instances instances_raw       	= null;
	Instances instances_def_removed   = null;

	try{
	    // Both datasets come from the same source. instances_raw loses the leading attributes for
	    // the classifier. instances_def_removed keeps them and drops only the class, so its rows
	    // can be written to the prediction file.
	    input_file                = new ConverterUtils.DataSource(unknownFileName);
	    instances_raw             = input_file.getDataSet();
	    instances_def_removed     = input_file.getDataSet();
	}catch(Exception e){
	    System.err.println(unknownFileName);
	    logger.error("\n\t** Error 4.1 **\n\tFile not found." + unknownFileName );
	    logger.error("\t" + e.getMessage(), e);		
	    throw e;
	}

	// work towards classifier
	SerializedClassifier classifier = this.loadModel(modelPath);

	/*
	 * Open the prediction output file
	 */  	
	File prediction_handler 	= new File(prediction_outputFile);
	FileWriter prediction_output 	= null;
	BufferedWriter prediction_writer	= null;

	try{
	    prediction_output 		= new FileWriter(prediction_handler);
	    prediction_writer 		= new BufferedWriter(prediction_output);
	}catch(IOException e){
	    logger.error("\n\t" + ErrorMessages.getMessage("WritersInvalid"));
	    logger.error("\t" + e.getMessage(), e);		
	    throw e;
	}

	// Write down all the CNVs, that will be classified:
	this.writeCNVInResultFile(instances_def_removed, prediction_writer);

	instances_raw.setClassIndex(instances_raw.numAttributes() - 1);
	this.autoDeleteAttributes(unknownShortName, unknownFileName, instances_raw, new int[] {3,2,1,0});
	
	// Rows written below carry every attribute but the class. The two distribution values and Yes
	// or No are appended after them.
	instances_def_removed.deleteAttributeAt(instances_def_removed.numAttributes() -1); 

    	int instance_counts = instances_raw.numInstances() ;
	for(int numberofInstance = 0; numberofInstance != instance_counts; numberofInstance++){ 
	    
	    Instance unkonwnInstance = instances_raw.instance(numberofInstance);

	    // Instance i is paired with regions.elementAt(i), so the ARFF rows must be in the same
	    // order as regions. regions must hold at least as many elements, otherwise elementAt
	    // throws ArrayIndexOutOfBoundsException.
	    SegmentRegion segment = regions.elementAt(numberofInstance);

	    String indepGeneString_space = instances_def_removed.instance(numberofInstance).toString();
	    // Commas become tabs, e.g. "seg1,12,0.5" becomes "seg1\t12\t0.5".
	    String indepGeneString = Pattern.compile(",").matcher(indepGeneString_space).replaceAll("\t");

	    // Write down all the CNVs, that will be classified:
	    try{  
	    	prediction_writer.write(indepGeneString);
	    } catch(IOException e) {
		logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteOutput"));
		logger.error("\t" + e.getMessage(), e);		
		throw e;
	    }
	    
	    // These defaults are overwritten on success. A failure rethrows, so they are never
	    // written.
	    double predictedClass = 1;
	    double[] distribution= {0,0};
	
    	    try{
    		predictedClass = classifier.classifyInstance(unkonwnInstance);
    		distribution   = classifier.distributionForInstance(unkonwnInstance);
    	    }catch(Exception e){

    		e.printStackTrace();
    		logger.error("\n\t" + ErrorMessages.getMessage("CannotMakeClassifierMode"));
		logger.error("\t" + e.getMessage(), e);		
		throw e;
	    }
    		
		// Class index 0 is written as "Yes" and 1 as "No". The line break comes only with one of
		// these two, so the model must predict a two-valued class.
		if(predictedClass == 0.0 ){
		    try{ 
		    	// The first argument is the status for the predicted class, MR_YES for Yes as in
		    	// updateSegments. The second is the probability of class 0 in both branches.
		    	segment.setGeCCOValues(MR_YES,distribution[0]);
		    	prediction_writer.write("\t" + Double.toString(distribution[0]) + "\t" + Double.toString(distribution[1]) + "\tYes\n");
		    } catch(IOException e){
			logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteOutput"));
			logger.error("\t" + e.getMessage(), e);
			throw e;
		    }	
		}
	
		if(predictedClass == 1.0 ){
		    try{
		    	segment.setGeCCOValues(MR_NO,distribution[0]);
		    	prediction_writer.write("\t" + Double.toString(distribution[0]) + "\t" + Double.toString(distribution[1]) + "\tNo\n");
		    } catch(IOException e){
			logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteOutput"));
			logger.error("\t" + e.getMessage(), e);		
			throw e;
		    }	
		}
	
	    // set Weights
    	    regions.setElementAt(segment, numberofInstance);
	} /* for all instances from the .arff file */
	
	// Close the output file.
	try{
	    prediction_writer.close();
	    prediction_output.close();
	}catch (IOException e){
            logger.error("\n\t" + ErrorMessages.getMessage("CannotCloseOutput"));
	    logger.error("\t" + e.getMessage(), e);
	    throw e;
	}
    }
        
    /*
     * Looks for the id of the segment and updates its geCCO status
     * based on the result distribution.
     *
     * @param segmentId id of the segment
     * @param distribution  classification results in probability distribution format
     * @param segments      vector of segments to be checked
     * @return void. just change the segments information
     */
    private static void updateSegments(String segmentId, 
	    				double[] distribution,
	    				Vector<SegmentRegion> segments) {
        // for each segment in the vector
    	for ( int i = 0 ; i < segments.size() ; i++)
    	{
    		// get the info of the segment 
    		
    		String id = Integer.toString(segments.elementAt(i).getSegmentID());
    		
    		if (id == null)
    			logger.error("[MC] segID=" + id);
    		
    		// The segment id is compared as text with the first field of the instance row,
    		// ignoring case. Only the first match is updated, and a name matching no segment
    		// changes nothing.
    		if (id.equalsIgnoreCase(segmentId)) { 
    		
    			SegmentRegion segment = segments.elementAt(i);
    			
    			// A probability of exactly 0.5 counts as MR_NO. For example, {0.51, 0.49} gives
    			// MR_YES and {0.5, 0.5} gives MR_NO.
    			if (distribution[0] > 0.5) {
    				segment.setGeCCOValues(MR_YES,distribution[0]);
    			} else {
    				segment.setGeCCOValues(MR_NO,distribution[0]);
    			}
    			
	    		// update the vector of segments 
	    		segments.setElementAt(segment, i);
	    		
	    		break;
    		}
    	}
    }
    
    /*
     * This method tries to deserialize an existing model output
     * and then classifies the unknown samples (without specified
     * class) in the unknownPath file. 
     * Provides a weight for each classification in a result file.
     * 
     * @param unknownPath   path to file to be classified.
     * @param modelPath     path to model to classify with
     * @param regions       vector of SegmentRegions to be classified
     * @param cases         case objects
     * @return void. but provides with details for each segment
     * @throws Exception caused by getDataSet() or
     *                   classifyInstance() methods
     */
    public void useModel(String unknownPath,
	                 String modelPath,
	                 Vector<SegmentRegion> regions,
	                 Vector<CaseObject> cases)
		throws Exception {
	// Strips the extension: "data/run.arff" gives "data/run" and unknownFileName
	// "data/runGeCCO.in". That name only labels messages and is not opened; the data is read from
	// unknownPath. A path without a dot makes substring throw StringIndexOutOfBoundsException.
	String temppath = unknownPath.substring(0, unknownPath.lastIndexOf(".")); 
	logger.info("MC: useModel " + unknownPath);
	logger.info("MC: useModel " + temppath);

	String unknownFileName      = temppath+"GeCCO.in";
	
	logger.info("MC: useModel " + unknownFileName);

	// The results name is appended to the full input name, e.g. "data/run.arffResults.txt".
	String prediction_outputFile     	= unknownPath+"Results.txt";
	ConverterUtils.DataSource input_file         	= null;
	Instances instances_raw       	= null;
	Instances instances_def_removed   = null;

	try{
	    input_file                = new ConverterUtils.DataSource(unknownPath);
	    instances_raw             = input_file.getDataSet();
	    instances_def_removed     = input_file.getDataSet();
	}catch(Exception e){
	    System.err.println(unknownFileName);
	    logger.error("\n\t** Error 4.1 **\n\tFile not found." + unknownFileName );
	    logger.error("\t" + e.getMessage(), e);		
	    throw e;
	}

	// work towards classifier
	SerializedClassifier classifier = this.loadModel(modelPath);

	/*
	 * Open the prediction output file
	 */  	
	File prediction_handler 	= new File(prediction_outputFile);
	FileWriter prediction_output 	= null;
	BufferedWriter prediction_writer	= null;

	try{
	    prediction_output 		= new FileWriter(prediction_handler);
	    prediction_writer 		= new BufferedWriter(prediction_output);
	}catch(IOException e){
	    logger.error("\n\t" + ErrorMessages.getMessage("WritersInvalid"));
	    logger.error("\t" + e.getMessage(), e);		
	    throw e;
	}

	// Write down all the CNVs, that will be classified:
	this.writeCNVInResultFile(instances_def_removed, prediction_writer);

	instances_raw.setClassIndex(instances_raw.numAttributes() - 1);
	this.autoDeleteAttributes(temppath, unknownFileName, instances_raw, new int[] {3,2,1,0});
	
	instances_def_removed.deleteAttributeAt(instances_def_removed.numAttributes() -1); 

    	int instance_counts = instances_raw.numInstances() ;
	// With zero instances the loop does not run and the file holds only the header line.
	for(int numberofInstance = 0; numberofInstance != instance_counts; numberofInstance++){ 
	    
	    Instance unkonwnInstance = instances_raw.instance(numberofInstance);

	    // Write down all the CNVs, that will be classified:
	    String indepGeneString_space = instances_def_removed.instance(numberofInstance).toString();
	    // Get only the segment name
	    String[] geCCO_tmp	= indepGeneString_space.split(",");
	    // The first comma-separated field of the row is taken as the segment id for
	    // updateSegments.
	    String segName		= geCCO_tmp[0];
	    String indepGeneString = Pattern.compile(",").matcher(indepGeneString_space).replaceAll("\t");

	    try{  
	    	prediction_writer.write(indepGeneString);
	    } catch(IOException e) {
		logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteOutput"));
		logger.error("\t" + e.getMessage(), e);		
		throw e;
	    }
	    
	    double predictedClass = 1;
	    double[] distribution= {0,0};
	
    	    try{
    		predictedClass = classifier.classifyInstance(unkonwnInstance);
    		distribution   = classifier.distributionForInstance(unkonwnInstance);
    	    }catch(Exception e){

    		e.printStackTrace();
    		logger.error("\n\t" + ErrorMessages.getMessage("CannotMakeClassifierMode"));
		logger.error("\t" + e.getMessage(), e);		
		throw e;
	    }
    		
    	    // update the segment with this id
    	    updateSegments(segName, distribution, regions);
    		

		if(predictedClass == 0.0 ){
		    try{ 
		    	prediction_writer.write("\t" + Double.toString(distribution[0]) + "\t" + Double.toString(distribution[1]) + "\tYes\n");
		    } catch(IOException e){
			logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteOutput"));
			logger.error("\t" + e.getMessage(), e);
			throw e;
		    }	
		}
	
		if(predictedClass == 1.0 ){
		    try{
		    	prediction_writer.write("\t" + Double.toString(distribution[0]) + "\t" + Double.toString(distribution[1]) + "\tNo\n");
		    } catch(IOException e){
			logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteOutput"));
			logger.error("\t" + e.getMessage(), e);		
			throw e;
		    }	
		}
	} /* for all instances from the .arff file */
	
	// Close the output file.
	try{
	    prediction_writer.close();
	    prediction_output.close();
	}catch (IOException e){
            logger.error("\n\t" + ErrorMessages.getMessage("CannotCloseOutput"));
	    logger.error("\t" + e.getMessage(), e);
	    throw e;
	}
    }
    
    public void useModel(String unknownFileName,
                         String model_path,
                         String prediction_outputFile,
                         boolean append_to_a_exsisting_file,
			 boolean autoDelInput) throws Exception{
	
	logger.debug("unknownFileName:"       + unknownFileName);
	logger.debug("prediction_outputFile:" + prediction_outputFile);
	// check arff file
	String unknownShortName = unknownFileName.substring(unknownFileName.lastIndexOf(System.getProperty("file.separator")));
	
	ConverterUtils.DataSource input_file         	= null;
	Instances instances_raw       	= null;
	Instances instances_def_removed 	= null;
	
	try{
	    input_file                = new ConverterUtils.DataSource(unknownFileName);
	    instances_raw             = input_file.getDataSet();
	    instances_def_removed     = input_file.getDataSet();
	}catch(Exception e){
	    System.err.println(unknownFileName);
	    logger.error("\n\t** Error 4.1 **\n\tFile not found." + unknownFileName );
	    logger.error("\t" + e.getMessage(), e);		
	    throw e;
	}
	
	// work towards classifier
	SerializedClassifier classifier = this.loadModel(model_path);
	
	/*
	 * Open the prediction output file
	 */  	
	
	File prediction_handler 	= new File(prediction_outputFile);
	FileWriter prediction_output 	= null;
	BufferedWriter prediction_writer	= null;
	
	try{
	    // With append true, each call adds another header line and its rows below the earlier
	    // output.
	    prediction_output 		= new FileWriter(prediction_handler,append_to_a_exsisting_file);
	    prediction_writer 		= new BufferedWriter(prediction_output);
	}catch(IOException e){
	    logger.error("\n\t" + ErrorMessages.getMessage("WritersInvalid"));
	    logger.error("\t" + e.getMessage(), e);		
	    throw e;
	}
	
	// Write down all the CNVs, that will be classified:
	this.writeCNVInResultFile(instances_def_removed, prediction_writer);
	
	instances_raw.setClassIndex(instances_raw.numAttributes() - 1);
	// Use the class for removing the needed attributes:
	
	if (autoDelInput == false) {
		this.deleteAttributes(unknownShortName, unknownFileName, instances_raw);
	} else {
		this.autoDeleteAttributes(unknownShortName, unknownFileName, instances_raw, new int[] {3,2,1,0});
	}
	
	instances_def_removed.deleteAttributeAt(instances_def_removed.numAttributes() -1); 
	
	int instance_counts = instances_raw.numInstances() ;
	for(int numberofInstance = 0; numberofInstance != instance_counts; numberofInstance++){ 
	    Instance unkonwnInstance = instances_raw.instance(numberofInstance);
	    // Write down all the CNVs, that will be classified:
	    String indepGeneString_space = instances_def_removed.instance(numberofInstance).toString();
	    String indepGeneString = Pattern.compile(",").matcher(indepGeneString_space).replaceAll("\t");
	    
	    try{  
	    	prediction_writer.write(indepGeneString);
	    } catch(IOException e) {
		logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteOutput"));
		logger.error("\t" + e.getMessage(), e);		
		throw e;
	    }
	    double predictedClass = 1;
	    double[] distribution= {0,0};
	    
	    try{
		predictedClass = classifier.classifyInstance(unkonwnInstance);
		distribution   = classifier.distributionForInstance(unkonwnInstance);
	    }catch(Exception e){
		
		e.printStackTrace();
		logger.error("\n\t" + ErrorMessages.getMessage("CannotMakeClassifierMode"));
		logger.error("\t" + e.getMessage(), e);		
		throw e;
	    }
	    if(predictedClass == 0.0 ){
		try{
		    prediction_writer.write("\t" + Double.toString(distribution[0]) + "\t" + Double.toString(distribution[1]) + "\tYes\n");
		} catch(IOException e){
		    logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteOutput"));
		    logger.error("\t" + e.getMessage(), e);
		    throw e;
		}	
	    }
	    if(predictedClass == 1.0 ){
		try{
		    prediction_writer.write("\t" + Double.toString(distribution[0]) + "\t" + Double.toString(distribution[1]) + "\tNo\n");
		} catch(IOException e){
		    logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteOutput"));
		    logger.error("\t" + e.getMessage(), e);		
		    throw e;
		}	
	    }
	} /* for all instances from the .arff file */
	
	// Close the output file.
	
	try{
	    prediction_writer.close();
	    prediction_output.close();
	    
	}catch (IOException e){
            logger.error("\n\t" + ErrorMessages.getMessage("CannotCloseOutput"));
	    logger.error("\t" + e.getMessage(), e);
	    throw e;
	}
	
    } /* UseModel */
    
    public void useModel() 
    		throws Exception
    {
    	// The prediction file is overwritten (append false), and the attributes to drop are chosen
    	// at the console (autoDelInput false).
    	useModel(ClassifierResultFilePath+Configuration.getFeaturesUnknown(),
    			 Configuration.getClassifierModel(), 
    			 ClassifierResultFilePath+Configuration.getPrediction(),
    			 false,
    			 false);
    }

    public void writeCNVInResultFile(Instances instances_def_removed, BufferedWriter prediction_writer) throws InvalidRegionException{

	String full_instances_from_raw = instances_def_removed.toString();

	String[] instance_seperate_into_lines = full_instances_from_raw.split("\n");

	for(String each_line_of_cnv_informations : instance_seperate_into_lines){
	    String[] line_of_information = each_line_of_cnv_informations.split(" ");
	    // Instances.toString yields ARFF text. A declaration like "@attribute size numeric" splits
	    // into three tokens, so "size" is written followed by a tab. Lines with any other token
	    // count are skipped, which leaves a tab-separated header line.
	    if (line_of_information.length== 3){
		try{
		    prediction_writer.write(line_of_information[1]+"\t");
		} catch(IOException e){
		    logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteOutput"));
		    logger.error("\t" + e.getMessage(), e);
		    ClassifierController.main(null);	
		}
	    }
	}
	// The newline ends the header even when no name was written.
	try{
	    prediction_writer.write("\n");
	} catch(IOException e){
	    logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteOutput"));
	    logger.error("\t" + e.getMessage(), e);
	    ClassifierController.main(null);	
	}
    } 

    /*
     * MakeClassifier Main method used directly
     *
     * @param arg[1] path to the configuration file
     */
    public static void main(String[] arg){
	try{
	    NBTree tree = new NBTree();
	    // The configuration path is the second argument, arg[1], and arg[0] is not read. Fewer
	    // than two arguments end in an exception that is printed below.
	    MakeClassifier trainning = new MakeClassifier(arg[1]);
	    trainning.makeNBTree(tree);
	    // This runs after training because makeNBTree(tree) saves with the "-1" rule to
	    // Configuration.getClassifierModel(), the same path useModel() loads.
	    trainning.useModel();
	}catch(Exception e){
	    e.printStackTrace();	

	}
	   
    }   

}
