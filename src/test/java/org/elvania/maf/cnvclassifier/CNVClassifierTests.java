package org.elvania.maf.cnvclassifier;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import junit.framework.TestCase;

import org.elvania.maf.features.Configuration;
import org.elvania.maf.features.GetFeatures;
import org.elvania.maf.region.InvalidRegionException;

import weka.classifiers.trees.NBTree;

/**
 * These tests read configfile.txt relative to the working directory and write their results under
 * the configured default path.
 */
public class CNVClassifierTests extends TestCase {
    private static final  String DEFAULT_Config = "configfile.txt";

    /**
     * This test rewrites the training and test set files that testBuildClassifier later reads from
     * the same configuration.
     */
    public void testMakeRandomSets() throws InvalidRegionException {

        try {

            // Overwrites the training set.
            MakeRandomSets mrs = new MakeRandomSets(DEFAULT_Config);
            mrs.randomInstances();

            String trainingFile = Configuration.getDefaultPath() +
                    Configuration.getTrainingSet();

            String testFile = Configuration.getDefaultPath() +
                    Configuration.getTestSet();

            FileReader trainingCheck;
            FileReader testCheck;

            trainingCheck = new FileReader(new File(trainingFile));
            testCheck = new FileReader(new File(testFile));

            assertNotNull(trainingCheck);
            assertNotNull(testCheck);

            // randomInstances writes a header line before the data, so a second non-null line
            // means at least one region was written.
            BufferedReader trainingReader = new BufferedReader(trainingCheck);
            // Skip the header line.
            trainingReader.readLine();

            assertNotNull(trainingReader.readLine());
        } catch (IOException e) {
            e.printStackTrace();
            // Turns any IOException into a test failure after printing the stack trace.
            assertFalse(true);
        }
    }

    public void testDownloadFeatures() {
        try {

            Configuration.init(DEFAULT_Config);

            String unknownset = Configuration.getUnknownSet();

            String pathName = GetFeatures.getFileName(unknownset);

            System.err.println("Downloading features for " + unknownset);
            GetFeatures.makeResultFilesCachedData(pathName,
                    unknownset);


        } catch (Exception e) {
            e.printStackTrace();
            assertFalse(true);
        }

    }

    public void testBuildClassifier() {
        try {

            Configuration.init(DEFAULT_Config);
            // The postfix is appended to the result file names, keeping this run's feature files
            // apart from other runs.
            String postfix = "junit_test_1";
            String path_arff = Configuration.getTrainingSet();

            String pathName = GetFeatures.getFileName(path_arff);

            GetFeatures.makeResultFilesCachedData(pathName,
                    path_arff, postfix);

            String testSet = Configuration.getTestSet();
            pathName = GetFeatures.getFileName(testSet);
            GetFeatures.makeResultFilesCachedData(pathName,
                    testSet, postfix);

            MakeClassifier mc = new MakeClassifier(DEFAULT_Config);
            NBTree tree = new NBTree();
            mc.makeNBTree(tree, postfix);
            String baseName = Configuration.getDefaultPath();
            String dir = Configuration.getClassifierResultsDirectory();
            baseName += dir;
            File testResults = new File(baseName +
                    Configuration.getTestResults());

            assertNotNull(testResults);

        } catch (Exception e) {
            e.printStackTrace();
            assertFalse(true);
        }
    }


    public void testDownloadFeatures_AffySegmentFile() {
        try {
            Configuration.init(DEFAULT_Config);

            String unknownset = Configuration.getUnknownSet();
            String pathName = GetFeatures.getFileName(unknownset);

            GetFeatures.makeResultFilesCachedData(pathName,unknownset);


        }  catch (Exception e) {

            e.printStackTrace();

            assertFalse(true);
        }
    }

    /**
     * Exceptions in this test are only printed and never asserted, so prediction errors do not
     * fail it.
     */
    public void testUseModel() {
        MakeClassifier mc = new MakeClassifier(DEFAULT_Config);

        String unknownSet =
            "D:\\projectData\\FeatureResults\\UnknownsetFeatureResults.arff";
        String classifier =
            "D:\\projectData\\Best\\6276_0.05Classifier.model";
        String output = "predictions.txt";
        try {
            mc.useModel(unknownSet, classifier, output, false, true);
            System.err.println("CNVs predicted");
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    public void testDownloadAndUserModel() {
        MakeClassifier mc = new MakeClassifier(DEFAULT_Config);

        String segmentFile = "D:\\projectData\\datafiles\\Unknownset.txt";
        // With a backslash separator this gives "Unknownset". Where the separator is "/",
        // lastIndexOf returns -1, so the substring starts at 0 and keeps the whole path up to the
        // last dot.
        String datasetName = segmentFile.substring(
                segmentFile.lastIndexOf(System.getProperty("file.separator"))
                + 1, segmentFile.lastIndexOf("."));

        String unknownSet;
        try {
            // The returned string is used as the path of the feature file just written.
            unknownSet = GetFeatures.makeResultFilesCachedData(
                    datasetName, segmentFile);

            System.err.println("Written features to " + unknownSet);

            String classifier =
                "D:\\projectData\\Best\\6276_0.05Classifier.model";
            String output = "predictions.txt";

            mc.useModel(unknownSet, classifier, output, false, true);
            System.err.println("CNVs predicted");
        } catch (Exception e) {

            e.printStackTrace();
        }

    }
}
