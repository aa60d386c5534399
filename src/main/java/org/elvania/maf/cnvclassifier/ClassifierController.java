package org.elvania.maf.cnvclassifier;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.elvania.maf.features.CollectData;
import org.elvania.maf.features.Configuration;
import org.elvania.maf.features.ErrorMessages;
import org.elvania.maf.features.GetFeatures;
import org.elvania.maf.region.InvalidRegionException;
import org.elvania.maf.region.SegmentRegion;
import org.elvania.maf.util.Definitions;

import weka.classifiers.trees.NBTree;

/**
 * This class runs the classification.
 * Calls GetFeatures class to make raw feature data-files.
 * Calls classifier to build classifier.
 */
public class ClassifierController {

    /**
     * The leading slash makes getResource look the file up from the classpath root, not from this
     * package.
     */
    private static final String DEFAULT_Log4J_Config = "/resources/log4jconfig.txt";
    private static final String DEFAULT_Config = "/resources/configfile.txt";

    // Logger.
    static Logger logger = Logger.getLogger(ClassifierController.class);

    // Default number of iterations in run without menu.
    private static final int DEFAULT_ITERATIONS = 10000;

    // Definitions of error messages. See ErrorMessages.getMessage.
    public static ErrorMessages error_messages;

    // MakeClassifier object.
    private MakeClassifier mc;

    // MakeRandomSets object.
    private MakeRandomSets mrs;

    public ClassifierController(final String configFile,
            final String log4jConfig) {

        // A null log4j path skips logging setup entirely.
        if (log4jConfig != null){
            PropertyConfigurator.configure(getClass().getResource(log4jConfig));
        }
        // Initiate the configuration.
        Configuration.init(configFile);

        // Set error messages.
        error_messages = new ErrorMessages();

        // Build MakeClassifier object.
        mc = new MakeClassifier(configFile);

        // Build MakeRandomSets object.
        mrs = new MakeRandomSets(configFile);
    }


    /**
     * Runs the classifier automatically generating training and test dataset,
     * retrieving the features and building the classifier.
     * Only the step 0.5 is used, for which DEFAULT_ITERATIONS runs are done.
     * Each consists of creating a dataset, retrieving the necessary features
     * and building the classifier.
     */
    public void doRun() throws InvalidRegionException {

        int max_run = DEFAULT_ITERATIONS;
        String postfix = "";

        // The step is rounded to two decimals so repeated +0.01 cannot drift. 0.5 becomes 0.51,
        // which ends the loop, so only step 0.5 is run.
        for ( double step = 0.5; step <=0.5; step = Double.parseDouble(
                        new DecimalFormat("0.00").format(step + 0.01)) ) {
                for ( int run=0; run < max_run; ++run) {

                // For example, run 3 gives "3_0.5".
                postfix = Integer.toString(run)+"_"+Double.toString(step);
                // Each run rewrites the same training and test set files. Only the result files
                // differ, through the postfix.
                doRun(postfix, step);
            }

        }
    }


    /**
     * Individual treatment stages are separated into different run methods.
     * This facilitates the manual selection of tasks in the menu.
     * @param postfix
     * - a string which is appended to result files for this instance of training
     * @param step
     * - ratio value passed on to the creation of the random datasets
     */
    public void doRun(final String postfix, final double step)
            throws InvalidRegionException {

        logger.info("\nMaking random datasets...");
        mrs.randomInstances(step);
        logger.debug("Random datasets saved.\n");

        String trainingSetPath = Configuration.getTrainingSet();
        String pathFilename = GetFeatures.getFileName(trainingSetPath);


        // Feature download failures are logged and not rethrown, so the classifier is still built
        // afterwards.
        try {

            GetFeatures.makeResultFilesCachedData(pathFilename,
                                                  trainingSetPath, postfix);

            String testSetPath = Configuration.getTestSet();
            String testPathName = GetFeatures.getFileName(testSetPath);

            GetFeatures.makeResultFilesCachedData(testPathName,
                                                  testSetPath, postfix);
        }  catch (IOException e) {
            logger.error("Make results file IOException thrown", e);
        } catch (SQLException e) {
            logger.error("Make results file SQLException thrown", e);
        }


        logger.info("\nAll features downloaded.\n");
        logger.debug("\nBuilding classifer...");

        NBTree tree = new NBTree();
        // Uses the same postfix as the feature files written above.
        mc.makeNBTree(tree, postfix);

        logger.debug("Built classifier.\n");
    }



    /**
     * Reads the menu choice for interactive use.
     * Called from main and calls main again at end.
     * @throws InvalidRegionException
     */
    public void makeChoice() throws InvalidRegionException {
        int choice = 0;
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));

        System.out.print("\nChoose an option:\t");

        // Bad input or a read error prompts again by recursion. Each retry adds a stack frame.
        try {
            choice = Integer.parseInt(reader.readLine());
        } catch (NumberFormatException e) {
            logger.error("\n\t" + ErrorMessages.getMessage("InputNotValid"));
            logger.error("\t" + e.getMessage());
            this.makeChoice();
        } catch (IOException e) {
            logger.error("\t" + e.getMessage());
            e.printStackTrace();
            System.out.println();
            this.makeChoice();
        }

        if ( choice == 1 ) {
            System.out.println("\nMaking random datasets...");
            mrs.randomInstances();
            System.out.println("Random datasets saved.\n");
            // The menu loops by calling main again, which prints the menu, builds a new
            // controller, re-reads the configuration and prompts once more.
            this.main(null);
        }

        if ( choice == 2 ) {
            String trainingSetPath = Configuration.getTrainingSet();
            String pathFilename = GetFeatures.getFileName(trainingSetPath);

            try {

                GetFeatures.makeResultFilesCachedData(
                        pathFilename, trainingSetPath);
                String testSetPath = Configuration.getTestSet();
                String testPathName = GetFeatures.getFileName(testSetPath);
                GetFeatures.makeResultFilesCachedData(
                        testPathName, testSetPath);
                }  catch (IOException e) {
                    logger.error("Make results file IOException thrown", e);
                } catch (SQLException e) {
                    logger.error("Make results file SQLException thrown", e);
                }
            System.out.println("\nAll features downloaded.\n");
            this.main(null);
        }

        if ( choice == 3) {
            String unknownSetPath = Configuration.getUnknownSet();
            String pathName = GetFeatures.getFileName(unknownSetPath);

            try {
                GetFeatures.makeResultFilesCachedData(
                        pathName, unknownSetPath);
            }  catch (IOException e) {
                logger.error("Make results file IOException thrown", e);
            } catch (SQLException e) {
                logger.error("Make results file SQLException thrown", e);
            }
            System.out.println("\nAll features downloaded.\n");
            this.main(null);
        }

        if ( choice == 4 ) {

            System.out.println("\nBuilding classifer...");

            NBTree tree = new NBTree();

            mc.makeNBTree(tree);
            System.out.println("Built classifier.\n");
            this.main(null);
        }

        if ( choice == 5 ) {
            System.out.println("\nPredicting unknown CNVs...");

            try{
                // On failure the exception is dropped and the menu is shown again.
                mc.useModel();
            } catch(Exception e){
                this.main(null);
            }

            System.out.println("All unknown CNVs are predicted.\n");
            this.main(null);
        }

        if ( choice == 6 ) {
            this.doRun();
        }

        // System.exit ends the JVM, so the chain of recursive menu calls never unwinds.
        if ( choice == 0 ) {
            System.out.println("\nProgram stopped.");
            System.exit(0);
        } else {
            logger.error("\n\t** Error 1.1 **\n\tInput not valid. Try again.");
            this.makeChoice();
        }

        System.err.println("Choice is " + choice);
    }

    /**
     * Method for segmentation tool.
     * Adds copy number features to the features of database.
     * Predicts classification for each segment,
     * whether marker region probability.
     * @param config
     * - path to configuration file
     * @param affySegmentFile
     * - path to segment file
     * @param outputResults
     * - name of file to write predictions to
     * @param segments_data
     * - the segments to classify
     */
    public void classifyUnknownInstances(
            final String config, final String affySegmentFile,
            final String outputResults,
            final Vector<SegmentRegion> segments_data)
                throws SQLException, IOException, InvalidRegionException,
                Exception {

        // Only segments whose set name is "CN" become cases. Their index in segments_data is
        // passed along with them.
        Vector cases = new Vector(segments_data.size());

        for ( int i = 0; i < segments_data.size(); ++i) {
            if (segments_data.elementAt(i).getSetName().equals("CN")) {
                CollectData.makeCaseObject(segments_data.elementAt(i), cases, i);
            }
        }

        // The genome build is taken from the first segment for all segments. An empty vector
        // throws ArrayIndexOutOfBoundsException here.
        String genome_build = Definitions.genomeBuildAsString(
                segments_data.elementAt(0).getGenomeBuild());
        // The prefix is cut at the first '.', so "data/run1.seg.txt" gives
        // "data/run1FeatureResults.arff". A name without a '.' throws
        // StringIndexOutOfBoundsException.
        String file_prefix = affySegmentFile.substring(0, affySegmentFile.indexOf('.'));


        File cached_data_file = new File(file_prefix+"FeatureResults.arff");
        GetFeatures.getCachedFeatures(genome_build, cases, cached_data_file,
                affySegmentFile, outputResults);

        // Uses the config passed to this method, not necessarily the one this controller was built
        // with.
        MakeClassifier mc = new MakeClassifier(config);
        String unknownSet = cached_data_file.getAbsolutePath();
        String classifier = Configuration.getClassifierModel();

        mc.useModel(unknownSet, classifier, segments_data, cases);

        logger.info("ClassifierController:classifyUnknownInstances - completed");

    }

    /**
     * Main method.
     * Instantiates the ClassifierController class
     * which starts the classification process.
     */
    public static void main (final String[] argv) throws InvalidRegionException
    {
        System.out.println("============CNV Classifier============\n");
        System.out.println("  1. Create random datasets");
        System.out.println("  2. Download features for training and test set");
        System.out.println("  3. Download features for unknown data");
        System.out.println("  4. Build classifier (NB tree)");
        System.out.println("  5. Predict unknown CNVs");
        System.out.println("  6. Complete train test run,"
                +" i.e. create datasets, download features, build classifier");
        System.out.println();
        System.out.println("  0. Exit program");
        System.out.println("\n======================================");

        ClassifierController cc = new ClassifierController(DEFAULT_Config,
                DEFAULT_Log4J_Config);

        // With no arguments the menu is shown. Any argument starts a full automatic run, and
        // "auto" only adds a log line.
        if ( argv == null || argv.length == 0) {
            cc.makeChoice();
        } else {
            if(argv[0].equalsIgnoreCase("auto")) {
                logger.info("Classifier being run in auto mode. Doing full cycle");
            }
            cc.doRun();
        }
    }
}
