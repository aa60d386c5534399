package org.elvania.maf.cnvclassifier;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.Scanner;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.elvania.maf.features.Configuration;
import org.elvania.maf.features.ErrorMessages;
import org.elvania.maf.region.InvalidRegionException;

/**
* Selects random datasets.
* Writes the randomly selected regions in training and test dataset.
* Selects instances from MRR and nonMRR lists.
*/
public class MakeRandomSets {

    /**
     * Logger.
     */
    static Logger logger = Logger.getLogger(MakeRandomSets.class);

    /**
     * String contaning path to files.
     */
    private static String DefaultPath = "";

    /**
     * Constructor.
     * Initialises the configuration.
     * @param config
     * - String containing location to the configuration file.
     */
    public MakeRandomSets( final String config) {
        // Configuration must be initialised before the default path is read. DefaultPath is
        // static, so the latest constructor call sets it for every instance.
        Configuration.init(config);
        DefaultPath = Configuration.getDefaultPath();
    }

    /**
     * Constructs the Training and Test set by initialising the file
     * writers, writing the first line and calling the filling functions
     * <br><br>
     * <code>takeRandomLines(Vector<String>,Vector<String>,BufferedWriter,double,double)</code>
     *
     * @throws InvalidRegionException
     */
    public void randomInstances(double curr_step) throws InvalidRegionException {
        FileWriter training_writer = null;
        BufferedWriter buff_training_writer = null;

        FileWriter test_writer = null;
        BufferedWriter buff_test_writer = null;

        // Create the filenames for the 2 sets.
        File trainingset = new File(DefaultPath + Configuration.getTrainingSet());
        File testset = new File(DefaultPath + Configuration.getTestSet());

        try {
            // FileWriter truncates both set files here, before the region lists are read, so a
            // later failure leaves them empty or partial.
            training_writer = new FileWriter(trainingset);
            test_writer = new FileWriter(testset);

            // Set up buffered writer for the training set.
            buff_training_writer = new BufferedWriter(training_writer);

            // Set up buffered writer for the test set.
            buff_test_writer = new BufferedWriter(test_writer);

            // The header has seven columns. Each copied region line gets "yes" or "no" appended as
            // the MR column.
            buff_training_writer.write(
                    "CNVid\tChrNr\tStartPos\tEndPos\tLength\tSort\tMR\n");
            buff_test_writer.write(
                    "CNVid\tChrNr\tStartPos\tEndPos\tLength\tSort\tMR\n");

            // MR list.
            String MRfileLocation = DefaultPath + Configuration.getMRlist();

            // nonMR list.
            String nonMRfileLocation = DefaultPath + Configuration.getNonMRlist();

            // LOG
            logger.info("MR list being read from " + Configuration.getMRlist());
            logger.info("nonMR list being read from " + Configuration.getNonMRlist());

            // The datasets itself.

            Scanner MR_scanner = new Scanner(new File(MRfileLocation));
            Scanner nonMR_scanner = new Scanner(new File(nonMRfileLocation));

            Vector<String> MRVector = new Vector<String>();
            Vector<String> nonMRVector = new Vector<String>();
            // Duplicate ids are dropped here, keeping the first occurrence.
            fillVector(MRVector, MR_scanner, nonMRVector, nonMR_scanner);

            // Drawn lines are removed from both vectors, so the test set built afterwards holds
            // only regions not used for training.
            takeRandomLines(MRVector, nonMRVector, buff_training_writer,
                    curr_step, curr_step);

            // LOG
            logger.info("Test set being written to "
                        + DefaultPath
                        + Configuration.getTestSet());

            makeTestset(MRVector, nonMRVector, buff_test_writer);

            // Closing the BufferedWriter flushes it. Without the close, buffered lines are never
            // written.
            buff_training_writer.close();
            training_writer.close();

            buff_test_writer.close();
            test_writer.close();
        } catch (IOException e) {
            logger.error("\n\t** Error 5.2 **\n\tCannot close file writers.");
            logger.error("\t" + e.getMessage(), e);
            // Any IOException, including a missing list file from the Scanner, opens the
            // interactive menu, even in automatic runs.
            ClassifierController.main(null);
        }
    }

    /**
     * Constructs the Training and Test set with the default step 0.5.
     *
     * @throws InvalidRegionException
     */
    public void randomInstances() throws InvalidRegionException {
        this.randomInstances(0.5);
    }

    /**
     * Get the number of entries in a specific file.
     *
     * @param fileName
     *            - path of the in-file
     * @return int
     * @throws IOException
     */
    public static int getNumberRegions(final String fileName)
        throws IOException {
            // Counts unique regions without the header line. A duplicate id is counted once.
            return readRegions(new Scanner(new File(fileName))).size();
        }

    /**
     * Read region file in.
     *
     * @param scanner
     * @return Vector of lines, without the later lines of a duplicate id
     */
    public static Vector<String> readRegions(final Scanner scanner) {
        // Skip first line.
        scanner.nextLine();

        // An empty file throws NoSuchElementException at the header skip above, outside any catch.
        Vector<String> set = new Vector<String>();
        Vector<String> identifiers = new Vector<String>();
        String line;
        String[] elements = null;
        while (scanner.hasNextLine()) {
            try {
                line = scanner.nextLine();
                elements = line.split("\\t");
                String id = elements[0];
                // Ids are the first tab-separated field, compared as exact strings. contains is a
                // linear scan, so reading is quadratic in the number of lines.
                if (!identifiers.contains(id)) {
                    set.add(line);
                    identifiers.addElement(id);
                } else {
                    logger.error("Duplicate CNV id:" + id);
                }
            } catch (NoSuchElementException e) {
                logger.info("MR" + e.getMessage());
                logger.info(e);
            }
        }
        return set;
    }

    /**
     * Fill vectors with lines read in from either MR or NMR set.
     *
     * @param MR_set - vector of regions. MR
     * @param MR_scanner - scanner to get input from the file
     * @param nonMR_set - vector of regions. nonMR
     * @param nonMR_scanner - scanner to get imput from the file
     */
    public void fillVector(final Vector<String> MR_set,
            final Scanner MR_scanner, final Vector<String> nonMR_set,
            final Scanner nonMR_scanner) {
        // Skip first line.
        MR_scanner.nextLine();

        String line;
        Vector<String> identifiers = new Vector<String>();

        String[] elements = null;
        while (MR_scanner.hasNextLine()) {
            try {
                line = MR_scanner.nextLine();
                elements = line.split("\\t");
                String id = elements[0];
                if (!identifiers.contains(id)) {
                    MR_set.add(line);
                    identifiers.addElement(id);
                }
                else {
                    logger.error("Duplicate CNV id:" + id);
                    System.err.println("Duplicate CNV id:" + id);
                }
            } catch (NoSuchElementException e) {
                logger.info("MR" + e.getMessage());
                logger.info(e);
            }
        }

        // Skip first line.
        nonMR_scanner.nextLine();

        // The id set is reset, so duplicates are only checked within each list. An id present in
        // both lists is kept in both.
        identifiers = new Vector<String>();

        while (nonMR_scanner.hasNextLine()) {
            try {
                line = nonMR_scanner.nextLine();
                elements = line.split("\\t");
                String id = elements[0];
                if (!identifiers.contains(id)) {
                    nonMR_set.add(line);
                    identifiers.addElement(id);
                } else {
                    logger.error("Duplicate CNV id:" + id);
                    System.err.println("Duplicate CNV id:" + id);
                }
            } catch (NoSuchElementException e) {
                logger.info("MR" + e.getMessage());
                logger.info(e);
            }
        }
    }

    /**
     * Take random lines from MR and nonMR vector(s) and write these in the
     * most recently created dataset. <BR><BR>
     * <b>OBS</b> Make sure to correctly close the output!
     *
     * @param MRVector
     * - Vector of MRR regions
     * @param NonMRVector
     * - Vector of nonMRR regions
     * @param output
     * - reference to output stream
     */
    public void takeRandomLines(final Vector<String> MRVector,
            final Vector<String> NonMRVector,
            final BufferedWriter output, double mr_ratio, double nonmr_ratio)
        throws InvalidRegionException {

        // These bounds shrink by one after every draw to match each removal, keeping elem in
        // range. With 5 lines, nextInt(5) gives 0..4, and after a removal nextInt(4) is used.
        int max_mr = MRVector.size();
        int max_nonmr = NonMRVector.size();


        int current_mr = max_mr;

        Random randomGenerator = new Random();

        int mr_elements_written = 0;
        int nonmr_elements_written = 0;

        // Fixed number of instances taken from each list, or fewer where a list is shorter.
        double set_value_MR = Math.min(82, Math.min(max_mr, max_nonmr));

        double set_value_NonMR = set_value_MR;
        System.err.println("MR Set contains "+set_value_MR+ " instances");
        // Decrementing a whole-number double is exact, so this loop stops after exactly
        // set_value_MR passes.
        while (set_value_MR != 0) {
            int elem = randomGenerator.nextInt(max_mr--);

            String MR_line = MRVector.get(elem);
            try {
                output.write(MR_line + "\tyes\n");
                ++mr_elements_written;
            } catch (IOException e) {
                logger.error("\n\t** Error 3.3 **"
                        + "\n\tCan not write in training set.");
                logger.error("\t" + e.getMessage(), e);
                ClassifierController.main(null);
            }

            // Removing the drawn line makes this sampling without replacement.
            MRVector.remove(elem);
            --set_value_MR;
            --current_mr;
        }

        System.err.println("NonMR Set contains "+set_value_NonMR+ " instances");
        while (set_value_NonMR != 0) {
            int elem = randomGenerator.nextInt(max_nonmr--);
            String nonMR_line = NonMRVector.get(elem);

            try {
                output.write(nonMR_line + "\tno\n");
                ++nonmr_elements_written;
            } catch (IOException e) {
                logger.error("\n\t** Error 3.3 **"
                        + "\n\tCan not write in training set.");
                logger.error("\t" + e.getMessage(), e);
                ClassifierController.main(null);
            }
            NonMRVector.remove(elem);
            --set_value_NonMR;
        }

        System.err.println("MR regions randomly selected = "
                +mr_elements_written);
        System.err.println("Non MR regions randomly selected = "
                +nonmr_elements_written);
    }


    /**
     * Take random lines from MR and nonMR vector(s) and write these in the
     * most recently created dataset. <BR><BR>
     * <b>OBS</b> Make sure to correctly close the output!
     *
     * @param MRVector
     * - Vector of MRR regions
     * @param NonMRVector
     * - Vector of nonMRR regions
     * @param output
     * - reference to output stream
     */
    public static void takeRandomLines(final Vector<String> MRVector,
            final Vector<String> NonMRVector,
            final BufferedWriter output)
        throws InvalidRegionException {

        int max_mr = MRVector.size();
        int max_nonmr = NonMRVector.size();

        int set_value = max_mr / 2;

        Random randomGenerator = new Random();

        // Fixed number of MR/nonMR pairs written, or fewer where a list is shorter.
        int pairs_left = Math.min(10, Math.min(max_mr, max_nonmr));

        while (pairs_left != 0) {
            // Random MR.
            int elem = randomGenerator.nextInt(max_mr--);
            String MR_line = MRVector.get(elem);

            try {
                output.write(MR_line + "\tyes\n");
            } catch (IOException e) {
                logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteTrainingSet"));
                logger.error("\t" + e.getMessage(), e);
                ClassifierController.main(null);
            }
            MRVector.remove(elem);

            // Random nonMR.
            elem = randomGenerator.nextInt(max_nonmr--);
            String nonMR_line = NonMRVector.get(elem);

            try {
                output.write(nonMR_line + "\tno\n");
            } catch (IOException e) {
                logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteTrainingSet"));
                logger.error("\t" + e.getMessage(), e);
                ClassifierController.main(null);
            }
            NonMRVector.remove(elem);

            --pairs_left;
            --set_value;

        }
    }



    public static void makeTestset(final Vector<String> MRVector,
            final Vector<String> NonMRVector,
            final BufferedWriter output)
        throws InvalidRegionException {

        // One MR and one nonMR line are drawn per pass, for as many passes as there are MR lines,
        // or nonMR lines where fewer remain. This writes that many MR and nonMR lines.
        int max_mr = MRVector.size();

        int max_nonmr = NonMRVector.size();
        Random randomGenerator = new Random();

        int elements_written = 0;
        // For example, 100 MR and 500 nonMR lines leave 18 and 418 after training, giving 18 yes
        // and 18 no, 36 records.
        for (int set_value=Math.min(max_mr, max_nonmr); set_value!=0;  --set_value) {
            // Random MR.
            int elem = randomGenerator.nextInt(max_mr--);
            String MR_line = MRVector.get(elem);

            try {
                output.write(MR_line + "\tyes\n");
                ++elements_written;
            } catch (IOException e) {
                logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteTestSet"));
                logger.error("\t" + e.getMessage(), e);
                ClassifierController.main(null);
            }

            MRVector.remove(elem);

            // Random nonMR.
            elem = randomGenerator.nextInt(max_nonmr--);
            String nonMR_line = NonMRVector.get(elem);

            try {
                output.write(nonMR_line + "\tno\n");
                ++elements_written;
            } catch (IOException e) {
                logger.error("\n\t" + ErrorMessages.getMessage("CannotWriteTestSet"));
                logger.error("\t" + e.getMessage(), e);
                ClassifierController.main(null);
            }

            NonMRVector.remove(elem);

        }
        System.err.println("MakeRandomSets.makeTestset written "
                +elements_written+ " records");
    }

    public static void main(String[] args) throws InvalidRegionException
    {
        // The config path is taken from the second argument. With fewer than two arguments this
        // throws ArrayIndexOutOfBoundsException.
        new MakeRandomSets(args[1]).randomInstances();
    }
}
