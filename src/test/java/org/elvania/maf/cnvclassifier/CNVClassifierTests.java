/*
 * Exercises the classifier pipeline: MakeRandomSets draws MR and nonMR lines into training and
 * test files, GetFeatures turns region files into feature results, MakeClassifier builds an NBTree
 * model and applies it, and ClassifierController chains the same steps. Configuration is static
 * and shared, so each test initialises it from the same file, directly or through a constructor,
 * before reading paths from it. Tests that need a model call trainedModel, which builds one on
 * first use, and testUseModel first runs testDownloadFeatures so the unknown-set features it reads
 * exist.
 */
package org.elvania.maf.cnvclassifier;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import junit.framework.TestCase;

import org.elvania.maf.features.CollectData;
import org.elvania.maf.features.Configuration;
import org.elvania.maf.features.GetFeatures;
import org.elvania.maf.region.InvalidRegionException;
import org.elvania.maf.region.SegmentRegion;
import org.elvania.maf.util.Definitions;

import weka.classifiers.trees.NBTree;

/**
 * These tests read configfile.txt relative to the working directory and write their results under
 * the configured default path. The features come from the UCSC stand-in database.
 */
public class CNVClassifierTests extends TestCase {
    private static final  String DEFAULT_Config = "configfile.txt";

    public void testMakeRandomSets() throws InvalidRegionException {

        try {

            // Overwrites the training set.
            MakeRandomSets mrs = new MakeRandomSets(DEFAULT_Config);
            // The no-argument overload uses step 0.5 and replaces the test file as well, both
            // under the configured default path.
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

            BufferedReader trainingReader = new BufferedReader(trainingCheck);
            // Skip the header line.
            trainingReader.readLine();

            // A second line exists only if at least one MR or nonMR record was written after the
            // header.
            assertNotNull(trainingReader.readLine());
        } catch (IOException e) {
            e.printStackTrace();
            assertFalse(true);
        }
    }

    /**
     * Lists shorter than the 82 (or 10) training lines, fewer nonMR than MR lines left for the
     * test set, and a region file with a duplicate id.
     */
    public void testShortListsAndDuplicateId() throws Exception {
        Vector<String> mr = new Vector<String>();
        Vector<String> nonMR = new Vector<String>();
        for (int i = 0; i < 7; i++) {
            mr.add("m" + i);
            nonMR.add("n" + i);
        }
        // Truncates the MR list to m0 to m4, so it is shorter than the seven nonMR lines and the
        // 82-line cap is not reached.
        mr.setSize(5);
        StringWriter lines = new StringWriter();
        BufferedWriter output = new BufferedWriter(lines);
        // The count is min(82, min(5, 7)) = 5, so five yes lines and five no lines are written and
        // removed, leaving the MR list empty and two nonMR lines.
        new MakeRandomSets(DEFAULT_Config).takeRandomLines(mr, nonMR, output, 0.5, 0.5);
        // The BufferedWriter holds text until flushed, and split drops the trailing empty string,
        // so the count equals the lines written.
        output.flush();
        assertEquals(10, lines.toString().split("\n").length);
        assertEquals(2, nonMR.size());

        // Three new MR lines against two remaining nonMR lines make the nonMR list the shorter one
        // for the test set.
        mr.add("m5");
        mr.add("m6");
        mr.add("m7");
        // Clears what the previous stage wrote, since the same writer and buffer are reused.
        lines.getBuffer().setLength(0);
        MakeRandomSets.makeTestset(mr, nonMR, output);
        output.flush();
        // min(3, 2) = 2 passes, each writing one yes and one no line, which leaves one MR line and
        // no nonMR lines.
        assertEquals(4, lines.toString().split("\n").length);

        // Both lists now hold one line for the pairwise overload.
        nonMR.add("n7");
        lines.getBuffer().setLength(0);
        MakeRandomSets.takeRandomLines(mr, nonMR, output);
        output.flush();
        // pairs_left is min(10, min(1, 1)) = 1, giving a single pair.
        assertEquals(2, lines.toString().split("\n").length);

        File regions = File.createTempFile("regions", ".txt");
        // Ids 1, 2 and 1 follow the header; the repeated id 1 is counted once, giving 2.
        Files.write(regions.toPath(), "CNVid\tChrNr\n1\t1\n2\t2\n1\t3\n".getBytes());
        assertEquals(2, MakeRandomSets.getNumberRegions(regions.getPath()));
        regions.delete();
    }

    public void testDownloadFeatures() {
        try {

            // Initialises the shared Configuration here, since no constructor call precedes the
            // path lookups in this test.
            Configuration.init(DEFAULT_Config);

            String unknownset = Configuration.getUnknownSet();

            String pathName = GetFeatures.getFileName(unknownset);

            System.err.println("Downloading features for " + unknownset);
            // Writes the feature results for the unknown set that testUseModel reads afterwards.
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
            // Fresh random training and test files are written before their features are collected
            // under the same postfix.
            new MakeRandomSets(DEFAULT_Config).randomInstances();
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
            // The name joins default path, classifier results directory, postfix and the
            // configured test-results name; trainedModel later finds the model by the same
            // postfix.
            File testResults = new File(baseName + postfix +
                    Configuration.getTestResults());

            assertTrue(testResults.exists());
            assertTrue(new File(baseName + postfix + "_Intron.model").exists());

        } catch (Exception e) {
            e.printStackTrace();
            assertFalse(true);
        }
    }


    public void testDownloadFeatures_AffySegmentFile() {
        try {
            Configuration.init(DEFAULT_Config);

            String unknownset = "data/UnknownsetCNCHP.txt";
            String pathName = GetFeatures.getFileName(unknownset);

            String arff = GetFeatures.makeResultFilesCachedData(pathName,unknownset);
            // countLinesAfter counts the @DATA line itself, hence one more than the number of
            // regions in the input.
            assertEquals(CollectData.getNumberRegions(unknownset) + 1, countLinesAfter("@DATA", arff));


        }  catch (Exception e) {

            e.printStackTrace();

            assertFalse(true);
        }
    }

    public void testUseModel() {
        MakeClassifier mc = new MakeClassifier(DEFAULT_Config);

        // Runs first so that the UnknownsetFeatureResults.arff file read below exists.
        testDownloadFeatures();
        String unknownSet = Configuration.getDefaultPath() + Configuration.getFeatureResultsDirectory()
            + "UnknownsetFeatureResults.arff";
        String classifier = trainedModel();
        String output = "predictions.txt";
        try {
            mc.useModel(unknownSet, classifier, output, false, true);
            System.err.println("CNVs predicted");
            assertPredictions(output, Configuration.getUnknownSet());
        } catch (Exception e) {

            e.printStackTrace();
            fail(e.toString());
        }

    }


    public void testDownloadAndUserModel() {
        MakeClassifier mc = new MakeClassifier(DEFAULT_Config);

        String segmentFile = Configuration.getUnknownSet();
        // Takes the name between the last separator and the last dot, for example Unknownset from
        // data/Unknownset.txt where the separator is a slash.
        String datasetName = segmentFile.substring(
                segmentFile.lastIndexOf(System.getProperty("file.separator"))
                + 1, segmentFile.lastIndexOf("."));

        String unknownSet;
        try {
            // Unlike testUseModel, the arff path used for prediction is the one this call returns.
            unknownSet = GetFeatures.makeResultFilesCachedData(
                    datasetName, segmentFile);

            System.err.println("Written features to " + unknownSet);

            String classifier = trainedModel();
            String output = "predictions.txt";

            mc.useModel(unknownSet, classifier, output, false, true);
            System.err.println("CNVs predicted");
            assertPredictions(output, segmentFile);
        } catch (Exception e) {

            e.printStackTrace();
            fail(e.toString());
        }

    }

    /**
     * Console option 6 and the auto argument: one train/test iteration of the controller.
     */
    public void testControllerRun() throws Exception {
        new ClassifierController(DEFAULT_Config, "/resources/log4jconfig.txt").doRun("junit_run", 0.5);
        String results = Configuration.getDefaultPath() + Configuration.getClassifierResultsDirectory();
        assertTrue(new File(results + "junit_run_Intron.model").exists());
        // The line starting with Actual counts as one, so more than one means at least one line
        // follows it.
        assertTrue(countLinesAfter("Actual", results + "junit_runTestResults.txt") > 1);
    }

    public void testClassifyUnknownInstances() throws Exception {
        MakeClassifier mc = new MakeClassifier(DEFAULT_Config);
        // classifyUnknownInstances loads the model from the configured classifier model path, so
        // the trained model is copied there first.
        Files.copy(new File(trainedModel()).toPath(), new File(Configuration.getClassifierModel()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The third segment uses the LOH set, and the assertions below expect it to stay
        // unclassified at -1 while the two CN segments get a status.
        Vector<SegmentRegion> segments = new Vector<SegmentRegion>();
        segments.add(new SegmentRegion(new String[] {"7", "1", "54747155", "55820375", "631", "1700", "3.1", "0.9"},
                Definitions.UCSC_HG18, SegmentRegion.SET_CN));
        segments.add(new SegmentRegion(new String[] {"8", "3", "36359461", "36672668", "184", "1700", "1.2", "0.8"},
                Definitions.UCSC_HG18, SegmentRegion.SET_CN));
        segments.add(new SegmentRegion(new String[] {"9", "3", "36359461", "36672668", "184", "1700", "1.2", "0.8"},
                Definitions.UCSC_HG18, SegmentRegion.SET_LOH));
        // The segment file name up to its first dot, results/segments, becomes the prefix of the
        // cached features file results/segmentsFeatureResults.arff.
        new ClassifierController(DEFAULT_Config, null).classifyUnknownInstances(DEFAULT_Config,
                "results/segments.txt", "Segments", segments);
        assertTrue(segments.get(0).getGeCCOClassification() >= 0);
        assertTrue(segments.get(1).getGeCCOClassification() >= 0);
        assertEquals("only CN segments are classified", -1, segments.get(2).getGeCCOClassification());
        // An empty marker matches the first line, so this counts the whole file: the two CN
        // segments plus one line.
        assertEquals(2 + 1, countLinesAfter("", "results/segmentsFeatureResults.arffResults.txt"));

        // The variant that writes a given prediction file gives each segment the same status.
        int first = segments.get(0).getGeCCOClassification();
        int second = segments.get(1).getGeCCOClassification();
        mc.useModel(new File("results/segmentsFeatureResults.arff").getAbsolutePath(), Configuration.getClassifierModel(),
                "results/segmentsPredictions.txt", segments);
        assertEquals(first, segments.get(0).getGeCCOClassification());
        assertEquals(second, segments.get(1).getGeCCOClassification());
    }

    /**
     * The model that testBuildClassifier writes, built once for the tests that use one.
     */
    public String trainedModel() {
        File model = new File(Configuration.getDefaultPath() + Configuration.getClassifierResultsDirectory()
                + "junit_test_1_Intron.model");
        // Builds the model only when absent, so tests that need one work in any order and reuse an
        // earlier build.
        if (!model.exists()) {
            testBuildClassifier();
        }
        return model.getPath();
    }

    /**
     * A header line, then a line per CNV of the input ending in the prediction Yes or No.
     */
    public static void assertPredictions(String predictions, String cnvFile) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(predictions));
        assertTrue(reader.readLine().startsWith("CNVid\t"));
        int lines = 0;
        // The counter rises in the update clause, so it counts only the lines after the header.
        for (String line = reader.readLine(); line != null; line = reader.readLine(), lines++) {
            assertTrue(line, line.endsWith("\tYes") || line.endsWith("\tNo"));
        }
        reader.close();
        // The expected count comes from the input file, one prediction per CNV.
        assertEquals(CollectData.getNumberRegions(cnvFile), lines);
    }

    /**
     * Counts the lines from the first one that starts with the marker to the end of the file.
     */
    private static int countLinesAfter(String marker, String file) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        int lines = 0;
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            // Once the first match is counted, lines is positive and every later line counts
            // whatever it starts with; lines a, @DATA, x, y with marker @DATA give 3.
            if (lines > 0 || line.startsWith(marker)) {
                lines++;
            }
        }
        reader.close();
        return lines;
    }
}
