package org.elvania.maf.features;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Scanner;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.elvania.maf.region.InvalidRegionException;

public class GetFeatures implements Serializable{
    static Logger logger = Logger.getLogger(GetFeatures.class);
    private static String DefaultPath = Configuration.getDefaultPath();
    private static final String Default_GeneList_FileExt = "GeneList.txt";
    private static Hashtable<String,Vector> cache = new Hashtable<String, Vector>();
    
    
    public static String makeResultFilesCachedData(String TestSetCaseName, String matrixSetDir) throws IOException, SQLException, InvalidRegionException{
    	// Same as the three-argument form, with no suffix on the file name.
    	return makeResultFilesCachedData(TestSetCaseName, matrixSetDir, "");
    }
    /**
     * Reads the CNVs from the given input file and writes their features to an ARFF file.
     * @param TestSetCaseName
     * @param matrixSetDir
     * @param additionalSuffix
     * @return The file name
     */
    public static String makeResultFilesCachedData(String TestSetCaseName, String matrixSetDir, String additionalSuffix) throws IOException, SQLException, InvalidRegionException{
        Scanner in = null;        
        // A path without ':' is resolved against DefaultPath. A path with ':' is taken as given.
        if(matrixSetDir.indexOf(":")== -1){
            in = new Scanner(new File(DefaultPath+matrixSetDir));
        } else {
            in = new Scanner(new File(matrixSetDir));
        }
        String outputPath = Configuration.getFeatureResultsDirectory();
        outputPath = DefaultPath+outputPath;
        new File(outputPath).mkdirs();
        File f = new File(outputPath+TestSetCaseName+"FeatureResults"+additionalSuffix+".arff");
        Vector<CaseObject> cases = null;
        // File types 0, 1 and 2 select the plain, CN CHP and APT CHP readers. Any other type stops
        // the run before the output file is opened.
        if(CollectData.testFileType(matrixSetDir)==CollectData.DefaultFileType){
            cases = CollectData.readFile(in, TestSetCaseName);
        } else if(CollectData.testFileType(matrixSetDir)==CollectData.Affymetrix60SegmentFileType){
            cases = CollectData.readCNCHPFile(in, TestSetCaseName);
        } else if(CollectData.testFileType(matrixSetDir)==CollectData.Affymetrix27MSegmentFileType){
            cases = CollectData.readAPTCHPFile(in, TestSetCaseName);
        } else {
            throw new IOException("InputNotValid");
        }
        logger.info("File format known");
        logger.warn("Parsing in an empty genome build, assuming that the genome build is in the properties file");
        // The genome build always comes from the configuration, not from the input file.
        getCachedFeatures(Configuration.getGenomeBuild(), cases, f, outputPath, TestSetCaseName);
        // This must name the same file as f above.
        return outputPath+TestSetCaseName+"FeatureResults"+additionalSuffix+".arff";
    }
    
    public static String getFileName(String InputFilePath){
    	String result = "";
    	if(InputFilePath.contains("/")){
    		// Cuts the path at its first dot and takes the last path segment, so "data/train.txt"
    		// and "C:/sets/train.txt" give "train"; the other branch does the same with '\\'.
    		result = InputFilePath.split("\\.")[0].replaceAll(".*/", "");
    	} else {
    		result = InputFilePath.split("\\.")[0].replaceAll(".*\\\\", "");
    	}

    	return result;
    }
    /**
     * Write the headers to the files
     * @param bw
     * @param featureNumericValues
     * @param featureNames
     * @throws IOException 
     */
    public static void writeHeaders(BufferedWriter bw, Hashtable<String,String> featureNumericValues, Vector<String> featureNames) throws IOException{
        // These fixed attributes come before every configured feature, and the MR attribute comes
        // last. ARFF data rows must list values in this same order. Chromosome values outside
        // chr1–chr22, chrX and chrY do not fit the nominal ChrNr set.
        bw.write("@RELATION FeatureInformation\n@ATTRIBUTE CNVid NUMERIC\n@ATTRIBUTE ChrNr {chr1,chr2,chr3,chr4,chr5,chr6,chr7,chr8,chr9,chr10,chr11,chr12,chr13,chr14,chr15,chr16,chr17,chr18,chr19,chr20,chr21,chr22,chrX,chrY}\n@ATTRIBUTE StartPos NUMERIC\n@ATTRIBUTE EndPos NUMERIC\n@ATTRIBUTE Length NUMERIC\n@ATTRIBUTE Sort {GAIN,LOSS}\n");
        for(int i =0  ; i < featureNames.size();i++){
            String featureName = featureNames.elementAt(i);
            String featureType = featureNumericValues.get(featureName);
            // A feature with no configured type is declared NUMERIC.
            if(featureType == null){featureType = "NUMERIC";}
            bw.write("@ATTRIBUTE "+featureName+" "+featureType+"\n");
        }
        
        bw.write("@ATTRIBUTE MR {yes,no}\n");
        bw.write("@DATA\n");
        
    }
    /**
     * Counts the number of occurrences of a given string (searchString) in the 
     * whole file identified by a given path.     
     * @param searchString
     * @param fileName
     * @return The number of occurrences of a given string (searchString) in the whole file
     * @throws FileNotFoundException 
     */
    public static int numberElementsInFile( String searchString, String fileName) throws FileNotFoundException{
        // Instantiates an object for reading files
        FileInputStream fi;
        InputStreamReader ir; 
        BufferedReader br;        
        String line = null;        
        int numberElementsInFile = 0;
    
        // Creates the read object
        try{
            fi = new FileInputStream(fileName);
            // Creates the stream reader
            ir = new InputStreamReader(fi);
            // Creates the reader
            br = new BufferedReader(ir);
            // Starts the reading process by getting the first line
            line = br.readLine();            
            // The line read before the loop is never tested, so the first line of the file is
            // always skipped as a header. Each later line counts at most once, and it counts if it
            // contains searchString anywhere as a substring.
            while(line != null){                                                       
                line = br.readLine();
                if((line != null) && (line.contains(searchString))){                    
                    numberElementsInFile++;
                }                
            }            
            // Close the file
            br.close();
            fi.close();
            ir.close();
        } catch (IOException io){     
			GetUCSCFeatures.logger.error("\n\t** Error 5.4 **\n\tCan not find input file.");
            // Any read failure is reported to the caller as FileNotFoundException. Other
            // exceptions are only printed, and the count reached so far is returned.
            throw new FileNotFoundException(io.getMessage());
		} catch(Exception e){
			e.printStackTrace();
        }  
        return numberElementsInFile;
    }
    
    /**
     * Counts the number occurrences of a given gene in the KEGG gene list. 
     * @param gene
     * @return The number occurrences of a given gene in the KEGG gene list
     * @throws FileNotFoundException 
     */
    public static int numberGenesInKeggGeneList(String gene) throws FileNotFoundException{
        return numberElementsInFile(gene, Configuration.getDefaultPath()+Configuration.getKeggGeneList());
    }
    
    /**
     * Counts the number occurrences of a given gene in the phenotypes gene list. 
     * @param gene
     * @return The number occurrences of a given gene in the phenotypes gene list.
     * @throws FileNotFoundException 
     */
    public static int numberGenesInPhenotypesGeneList(String gene) throws FileNotFoundException{
        return numberElementsInFile(gene, Configuration.getDefaultPath()+Configuration.getPhenotypesGeneList());
    }
    
    
    
    /**
     * This method search the expression value of a given gene inside the 
     * expression file. 
     * @param gene
     * @return The expression value of a gene
     */
    public static double searchBrainExpressionValue(String gene){
        double expValue = 0;
        // Instantiates an object for reading files
        FileInputStream fi;
        InputStreamReader ir; 
        BufferedReader br;        
        String line = null;        
        try {
            // Creates the read object
            fi = new FileInputStream(Configuration.getDefaultPath()+Configuration.getExpressionList());
            // Creates the stream reader
            ir = new InputStreamReader(fi);
            // Creates the reader
            br = new BufferedReader(ir);
            // Starts the reading process by getting the first line
            line = br.readLine();            
            while(line != null){                                
                line = br.readLine();
                // Every matching line overwrites expValue, so the last match in the file wins. The
                // value comes from the second tab-separated column. With no match, the result is
                // 0.
                if((line != null) && (line.contains(gene))){                                    
                    expValue = Double.parseDouble(line.split("\\t")[1]);
                }
            }            
            // Close the file
            br.close();
            ir.close();
        } catch (FileNotFoundException f){       
            GetUCSCFeatures.logger.error("\n\t** Error 5.4 **\n\tCan not find input file.");
            // Read failures are only logged, and the method returns 0.
            GetUCSCFeatures.logger.error("\t"+f.getMessage(), f);
        } catch (IOException io){
            GetUCSCFeatures.logger.error("\n\t** Error 5.4 **\n\tCan not read input file.");
            GetUCSCFeatures.logger.error("\t"+io.getMessage(), io);
        }
        return expValue;
    }
    /**
     * This method search the evolution values of a given gene inside the 
     * genes evolution list. 
     * @param gene
     * @return The Ka, Ks and Ka/Ks values of a gene
     */
    public static Vector<String> searchEvolutionValues(String gene){
        Vector<String> kaValues = new Vector<String>();
        // Instantiates an object for reading files
        FileInputStream fi;
        InputStreamReader ir; 
        BufferedReader br;        
        String line = null;        
        try {
            // Creates the read object
            fi = new FileInputStream(Configuration.getDefaultPath()+Configuration.getEvolutionList());
            // Creates the stream reader
            ir = new InputStreamReader(fi);
            // Creates the reader
            br = new BufferedReader(ir);
            // Starts the reading process by getting the first line
            line = br.readLine();            
            while(line != null){                                
                line = br.readLine();
                // Each matching line appends its three columns, so several matches give 6, 9, …
                // elements. The caller reads only the first three.
                if((line != null) && (line.contains(gene))){                                    
                	// if found, it adds the values Ka, Ks and Ka/Ks
                	String [] arrStr = line.split("\\t");
                	kaValues.addElement(arrStr[1]);
                	kaValues.addElement(arrStr[2]);
                	kaValues.addElement(arrStr[3]);
                }
            }            
            // Close the file
            br.close();
            ir.close();
        } catch (FileNotFoundException f){       
            // Read failures are only logged, and the method returns an empty vector.
            GetUCSCFeatures.logger.error("\n\t** Error 5.4 **\n\tCan not find input file.");
            GetUCSCFeatures.logger.error("\t"+f.getMessage(), f);
        } catch (IOException io){
            GetUCSCFeatures.logger.error("\n\t** Error 5.4 **\n\tCan not read input file.");
            GetUCSCFeatures.logger.error("\t"+io.getMessage(), io);
        }
        return kaValues;
    }
    /**
     * Counts the number occurrences of a given gene in the 
     * brain expression list file. 
     * @param gene
     * @return The number occurrences of a given gene in the brain expression list
     * @throws FileNotFoundException 
     */
    public static int numberGenesInBrainExpressionList(String gene) throws FileNotFoundException{
        return numberElementsInFile(gene, Configuration.getDefaultPath()+Configuration.getBrainGeneList());
    }
    
    private static void writeFeaturesToFile(CaseObject caO, Hashtable ht, Vector caseFeatures,
											BufferedWriter bwFeatures) throws IOException {
		boolean rmskGenomicSuperDups = Configuration.getFeatures_genomicSuperDups();
		boolean rmskIntronInfo 		 = Configuration.getFeatures_IntronInfo();
		boolean rmskExonInfo 		 = Configuration.getFeatures_ExonInfo();
		boolean geneInformation 	 = Configuration.getFeatures_geneInfo();
 		boolean geneKeggDB			 = Configuration.getFeatures_Kegg(); 		 		
 		boolean genePhenotypesDB	 = Configuration.getFeatures_Phenotypes();
 		boolean geneBrainDB			 = Configuration.getFeatures_BrainGenes(); 
 		boolean brainExpressionDB	 = Configuration.getFeatures_BrainExpression();
 		boolean evolutionKA			 = Configuration.getFeatures_Features_EvolutionKa();
 		boolean evolutionKS			 = Configuration.getFeatures_Features_EvolutionKs();
 		boolean evolutionKAKS		 = Configuration.getFeatures_Features_EvolutionKaKs();
        double kegg_Ratio = 0;
        double mgi_Ratio = 0;
        double gene_list_Ratio = 0;
        // LINE and SINE are always written, so repeatClasses must contain both keys. Otherwise ht.get
        // returns null and getFeatureValue throws. Each value ends with a comma, and the order
        // here must follow the attribute order written by writeHeaders.
        writeNumberToFile(caO, ((UCSCFeature)ht.get(LINE)).getFeatureValue(), bwFeatures);
        writeDensityToFile(caO, ((UCSCFeature)ht.get(LINE)).getFeatureValue(), bwFeatures);
        writeNumberToFile(caO, ((UCSCFeature)ht.get(SINE)).getFeatureValue(), bwFeatures);
        writeDensityToFile(caO, ((UCSCFeature)ht.get(SINE)).getFeatureValue(), bwFeatures);
                                                
        // Writes the features selected by the user
        if(rmskGenomicSuperDups){
            writeNumberToFile(caO, ((UCSCFeature)ht.get(SegDup)).getFeatureValue(), bwFeatures);
            writeDensityToFile(caO, ((UCSCFeature)ht.get(SegDup)).getFeatureValue(), bwFeatures);            
        }
        if(rmskIntronInfo){            
            writeNumberToFile(caO, ((UCSCFeature)ht.get(Intron)).getFeatureValue(), bwFeatures);            
        }   
        if(rmskExonInfo){
            writeNumberToFile(caO, ((UCSCFeature)ht.get(Exon)).getFeatureValue(), bwFeatures);            
        }                
                              
        if(geneInformation){      
        	writeNumberToFile(caO, ((NumericFeature)ht.get(Genes)).getFeatureValue(), bwFeatures);            
        	writeDensityToFile(caO, ((NumericFeature)ht.get(Genes)).getFeatureValue(), bwFeatures);
        	// Writes gene information
        	double genes_keggDB_Caso = ((NumericFeature)ht.get(KEGG_count)).getFeatureValue();
        	double genes_PhenotypesDB_Caso = ((NumericFeature)ht.get(MGI_count)).getFeatureValue();
        	double genes_GeneBrain_Caso = ((NumericFeature)ht.get(Gene_list_count)).getFeatureValue();
        	// These casts must match the types that executeQueryGenes stores: NumericFeature for
        	// the counts and gene total, DoubleFeature for the means. That method must have run
        	// for this case before this block.
        	double genes_GeneBrainExpression_Caso = ((DoubleFeature)ht.get(ExpressionGenes)).getFeatureValue();
        	double genes_EvolutionKA_Caso = ((DoubleFeature)ht.get(EvolutionKA)).getFeatureValue();
        	double genes_EvolutionKS_Caso = ((DoubleFeature)ht.get(EvolutionKS)).getFeatureValue();
        	double genes_EvolutionKAKS_Caso = ((DoubleFeature)ht.get(EvolutionKAKS)).getFeatureValue();
        	// The three list counts pass through BinaryFeature.toBinary, while the expression and
        	// evolution means are written as raw doubles.
        	if(geneKeggDB){
        		bwFeatures.write(BinaryFeature.toBinary(genes_keggDB_Caso)+",");
        	}        	       	
        	if(genePhenotypesDB){
        		bwFeatures.write(BinaryFeature.toBinary(genes_PhenotypesDB_Caso)+",");
        	}        	        	
        	if(geneBrainDB){
        		bwFeatures.write(BinaryFeature.toBinary(genes_GeneBrain_Caso)+",");
        	}        	
        	if(brainExpressionDB){        		
        		bwFeatures.write(genes_GeneBrainExpression_Caso+",");        		
        	}
        	if(evolutionKA){
        		bwFeatures.write(genes_EvolutionKA_Caso+",");        		
        	}
        	if(evolutionKS){
        		bwFeatures.write(genes_EvolutionKS_Caso+",");        		
        	}
        	if(evolutionKAKS){
        		bwFeatures.write(genes_EvolutionKAKS_Caso+",");        		
        	}
        }
	}
    /**
     * This method fill the data frame with the all the cases in the given cases vector
     * @param genomeName
     * @param cases
     * @param f
     * @param matrixSetDir
     * @param TestSetCaseName
     * @throws IOException 
     * @throws SQLException 
     * @throws InvalidRegionException 
     */
    public static void getCachedFeatures(String genomeName, Vector<CaseObject> cases, File f, 
    		String matrixSetDir, String TestSetCaseName) throws IOException, SQLException, InvalidRegionException{
        
        // Creates a file writter to write the data on a file on the hard drive
        FileWriter fw = null;
        BufferedWriter bw = null;
        FileWriter fwFeatures = null;
        BufferedWriter bwFeatures = null;
        try{
        	fw = new FileWriter(f);	
            bw = new BufferedWriter(fw);
            // Here matrixSetDir is the output directory passed in by makeResultFilesCachedData.
            // The gene list is therefore written beside the ARFF file as <name>GeneList.txt.
            fwFeatures = new FileWriter(matrixSetDir+TestSetCaseName+Default_GeneList_FileExt);
            bwFeatures = new BufferedWriter(fwFeatures);
        } catch (IOException e1) {
			GetUCSCFeatures.logger.error("\n\t** Error 5.1 **\n\tCan not create file writers.");
			GetUCSCFeatures.logger.error("\t"+e1.getMessage(), e1);
			System.err.println(e1.getMessage());
			// Both writers must exist before any case is processed, so a failure is logged and
			// rethrown.
			throw e1;
		}
    	        
        String[] repeatClasses = Configuration.getFeatures_rmsk();              
        // Stores all values of the CNVs
        Vector caseFeatures = null;
        Hashtable<String,UCSCFeature> ht = null;
        logger.info("\t"+repeatClasses.length);
//      Write the headers to the file
        writeHeaders(bw, Configuration.getConfiguredFeatures(), Configuration.getFeatureIndex());
        CaseObject caO;
        int i = 0; // Case number
        // Cases are written in vector order, with one ARFF data row each. The row is the case
        // columns, then the feature values, then the label.
        for(Iterator it = cases.iterator();it.hasNext();){
        	caO = (CaseObject)it.next();
        	String cnvID = Integer.toString(caO.getCNVid());
        	logger.info("GetFeatures: cnvID="+cnvID+" for CNV "+caO.toShortString());
//			Writes the case information in the file
	        writeCaseToFile(caO, bw);	
	        // ht and caseFeatures are new for every case, so no value carries over between CNVs.
	        ht = new Hashtable<String, UCSCFeature>();
	        caseFeatures = new Vector();
		    i++;		    
            for( String repeatClass : repeatClasses){				
				UCSCFeature tempFeature = null;				
				int featureV = -1;
				// Executes a query on the database and gets the value of the feature in that CNV
				if (Configuration.getUCSCCache()==null){
					featureV = GetUCSCFeatures.executeQueryRMSK(caO, repeatClass, genomeName);
					tempFeature = new UCSCFeature(repeatClass, featureV, caO);
					caseFeatures.addElement(tempFeature);
					ht.put(repeatClass, tempFeature);
				} else {
			    	// The cached branch counts the repeats of the class repeatClass, as the database
			    	// branch does.
			    	featureV = GetCachedUCSCFeatures.executeQueryRMSK(caO, repeatClass, genomeName);
			    	tempFeature = new UCSCFeature(repeatClass, featureV, caO); 
			    	caseFeatures.addElement(tempFeature);
			    	ht.put(repeatClass, tempFeature);
			    }				
			}
            // Segmental duplications use the cache when one is configured and query the database
            // otherwise, the same as the rmsk features.
            if (Configuration.getFeatures_genomicSuperDups()){
	            UCSCFeature segDupFeature = null;
				int featureV = -1;
	            if (Configuration.getUCSCCache()==null){
					featureV = GetUCSCFeatures.executeQuerySEGDUP(caO, genomeName);
					segDupFeature = new UCSCFeature(SegDup, featureV, caO);
					caseFeatures.addElement(segDupFeature);
					ht.put(SegDup, segDupFeature);
				} else {
			    	featureV = GetCachedUCSCFeatures.executeQuerySEGDUP(caO, genomeName);
			    	segDupFeature = new UCSCFeature(SegDup, featureV, caO);
					caseFeatures.addElement(segDupFeature);
					ht.put(SegDup, segDupFeature);					
			    }
	        }	    
            if (Configuration.getFeatures_IntronInfo()){
	            UCSCFeature insideIntronsFeature = null;
				int featureV = -1;	            
				// Intron counts always come from GetUCSCFeatures, whether or not a UCSC cache is
				// configured.
				featureV = GetUCSCFeatures.executeQueryIntrons(caO, genomeName);
				insideIntronsFeature = new UCSCFeature(Intron, featureV, caO);
				caseFeatures.addElement(insideIntronsFeature);
				ht.put(Intron, insideIntronsFeature);
			    
	        }   
            if (Configuration.getFeatures_ExonInfo()){
	            UCSCFeature insideExonFeature = null;
				int featureV = -1;	            
				featureV = GetUCSCFeatures.executeQueryIntrons(caO, genomeName);
				insideExonFeature = new UCSCFeature(Exon, featureV, caO);
				caseFeatures.addElement(insideExonFeature);
				ht.put(Exon, insideExonFeature);
			    
	        }           
            if (Configuration.getFeatures_geneInfo()){
            	// This fills ht with the gene keys that writeFeaturesToFile reads. It must run
            	// before that call whenever gene information is enabled.
            	Vector<Feature> geneFeatures = executeQueryGenes(caO, genomeName, ht,bwFeatures);            	
	            caseFeatures.addAll(geneFeatures);			    	                   				
            }
            
            // writeFeaturesToFile method take values from hashtable ht
            writeFeaturesToFile(caO, ht, caseFeatures, bw);                            
            
            // This is a static table keyed by the CNV id as text. It is shared by every call in
            // the JVM, such as the training and test runs in main. A later case with the same id
            // replaces the earlier entry.
            cache.put(cnvID, caseFeatures);            
            String classification = caO.getMR();
            classification.toUpperCase();
            // The label closes the row, matching the MR attribute declared last in the header.
            bw.write(classification+"\n");
        }
        // Closing flushes the buffered rows to disk.
        bw.close();
        fw.close();
        bwFeatures.close();
        fwFeatures.close();		
    }
    
    /**
     * This method writes a single CaseObject to the data frame
     * @param caO
     * @throws IOException 
     */
    public static void writeCaseToFile(CaseObject caO, BufferedWriter bw) throws IOException{        
    	bw.write(caO.toString(","));
    }
    
    /**
     * This method writes a numeric value of a feature to a document
     * @param cs
     * @param featureValue
     * @throws IOException 
     */
    public static void writeNumberToFile(CaseObject cs, double featureValue, BufferedWriter bw) throws IOException{        
        bw.write(featureValue+",");
    }
    
    /**
     * This method write the density of a given feature value (number of elements in the case region), 
     * @param cs The CaseObject
     * @param featureValue The feature value
     * @throws IOException 
     */
    public static void writeDensityToFile(CaseObject cs, double featureValue, BufferedWriter bw) throws IOException{
        // Equals featureValue*100/length. For example, 5 elements over a 50,000 bp case give
        // 5*100000/50000/1000 = 0.01. The arithmetic is in double, so a zero length yields
        // Infinity, or NaN when the value is also 0.
        double density = (featureValue*100000)/cs.getLength()/1000.0;
        bw.write(density+",");
    }
    
    /**
     * Gets the genes in a CNVs and the number of genes found in different databases.
     * @param caso
     * @param genomeBuild
     * @param ht 
     * @param bwFeatures
     * @return The gene features of the CNV
     * @throws IOException 
     */
    public static Vector<Feature> executeQueryGenes(CaseObject caso, String genomeBuild, Hashtable ht,
											BufferedWriter bwFeatures)
					throws SQLException, IOException, InvalidRegionException {
		Vector<Feature> result = new Vector<Feature>();
		int numberGenesKeggDatabaseInRegion = 0;		
        int numberGenesPhenotypesDatabaseInRegion = 0;
        int numberGenesInBrainExpressionGeneListInRegion = 0;
        double expressionValue = 0;
        double kaValue = 0;
        double ksValue = 0;
        double kaKsValue = 0;
		int totalGenesCNV = 0;
		try{
	        Vector<UCSCFeature> genes = null;	
	        Vector<String> geneList = null;
	        if (Configuration.getUCSCCache()==null){
	        	genes = GetUCSCFeatures.getGenes(caso, genomeBuild);
	
	            for(int i = 0; i < genes.size(); i++){
	            	UCSCFeature uF = genes.elementAt(i);
	            	String geneName = uF.getFeatureName();
	            	totalGenesCNV++;	            	            	
	            	// Writes one tab-separated line per gene: the short form of the case, then the
	            	// gene.
	            	bwFeatures.write(caso.toShortString()+"\t"+uF.toString()+"\n");	            	            	
	            	// Each gene rescans the KEGG, phenotype, brain, expression and evolution files
	            	// in full. A gene listed on several lines adds one per line.
	            	numberGenesKeggDatabaseInRegion+=numberGenesInKeggGeneList(geneName);
	                numberGenesPhenotypesDatabaseInRegion+=numberGenesInPhenotypesGeneList(geneName);
	                numberGenesInBrainExpressionGeneListInRegion+=numberGenesInBrainExpressionList(geneName);
	                expressionValue+=searchBrainExpressionValue(geneName);
	                Vector<String> evolutionValues = searchEvolutionValues(geneName);
	                // Genes with no evolution entry leave the sums unchanged.
	                if (evolutionValues.size() > 0){
		                kaValue+=Double.parseDouble(evolutionValues.elementAt(0));
		                ksValue+=Double.parseDouble(evolutionValues.elementAt(1));
		                kaKsValue+=Double.parseDouble(evolutionValues.elementAt(2));
	                }
	            }	            		
		    } else {
		    	genes = null;
		    	geneList = GetCachedUCSCFeatures.getGenes(caso, genomeBuild);		    	
		    	for(int i = 0; i < geneList.size(); i++){
		    		String geneName = geneList.elementAt(i);
	            	totalGenesCNV++;	            
	            	// The cached gene list gives names only, so the name itself is written after
	            	// the case.
	            	bwFeatures.write(caso.toShortString()+"\t"+geneName.toString()+"\n");	            	            	
	            	numberGenesKeggDatabaseInRegion+=numberGenesInKeggGeneList(geneName);
	                numberGenesPhenotypesDatabaseInRegion+=numberGenesInPhenotypesGeneList(geneName);
	                numberGenesInBrainExpressionGeneListInRegion+=numberGenesInBrainExpressionList(geneName);
	                expressionValue+=searchBrainExpressionValue(geneName);
	                Vector<String> evolutionValues = searchEvolutionValues(geneName);
	                if (evolutionValues.size() > 0){
		                kaValue+=Double.parseDouble(evolutionValues.elementAt(0));
		                ksValue+=Double.parseDouble(evolutionValues.elementAt(1));
		                kaKsValue+=Double.parseDouble(evolutionValues.elementAt(2));
	                }
	            }
		    	
		    }
			
			// Return values
	        NumericFeature tempFeature = new NumericFeature(KEGG_count, numberGenesKeggDatabaseInRegion, caso);
			result.add(tempFeature);
			ht.put(KEGG_count, tempFeature);
			
			tempFeature = new NumericFeature(MGI_count, numberGenesPhenotypesDatabaseInRegion, caso);
			result.add(tempFeature);
			ht.put(MGI_count, tempFeature);
			
			tempFeature = new NumericFeature(Gene_list_count, numberGenesInBrainExpressionGeneListInRegion, caso);
			result.add(tempFeature);
			ht.put(Gene_list_count, tempFeature);
			
			// These are means over all genes in the CNV. Genes with no expression or evolution
			// entry add 0 but still count in the divisor. For example, Ka values 0.2 and none over
			// 2 genes give 0.1. With no genes this is 0.0/0, so every mean becomes NaN.
			expressionValue/=totalGenesCNV;
			kaValue/=totalGenesCNV;
			ksValue/=totalGenesCNV;
			kaKsValue/=totalGenesCNV;
			
			DoubleFeature tempDoubleFeature = new DoubleFeature(ExpressionGenes, expressionValue, -1, caso);
			result.add(tempDoubleFeature);
			ht.put(ExpressionGenes, tempDoubleFeature);
						
			tempDoubleFeature = new DoubleFeature(EvolutionKA, kaValue, -1, caso);
			result.add(tempDoubleFeature);
			ht.put(EvolutionKA, tempDoubleFeature);
			
			tempDoubleFeature = new DoubleFeature(EvolutionKS,ksValue, -1, caso);
			result.add(tempDoubleFeature);
			ht.put(EvolutionKS, tempDoubleFeature);
			
			tempDoubleFeature = new DoubleFeature(EvolutionKAKS, kaKsValue, -1, caso);
			result.add(tempDoubleFeature);
			ht.put(EvolutionKAKS, tempDoubleFeature);
			
			NumericFeature nFeature = new NumericFeature(Genes, totalGenesCNV, caso);
			result.add(nFeature);		
			ht.put(Genes, nFeature);
			
		} catch (IOException ioe) {
			GetUCSCFeatures.logger.error("\n\t** Error 4.2 **\n\tCan not write in results file.");
			GetUCSCFeatures.logger.error("\t"+ioe.getMessage(), ioe);
			throw ioe;			
		}		
		return result;
	}	

    public static void main(String[] args) throws InvalidRegionException {
        try {
 			Configuration.init("/resources/configfile.txt");
 			String trainingSetPath = Configuration.getTrainingSet();
 			String trainingSetName = getFileName(trainingSetPath);
 			// Both runs share the static cache and write into the same results directory under
 			// different names.
 			makeResultFilesCachedData(trainingSetName, trainingSetPath);
 			String testSetPath = Configuration.getTestSet();
 			String testSetName = getFileName(testSetPath);
 			makeResultFilesCachedData(testSetName, testSetPath);	 	
		} catch (IOException e) {
		    e.printStackTrace();
		} catch (SQLException e) {
		    e.printStackTrace();
		}        		
    }
    /**
     * These strings serve both as the ht keys and as the names given to the features built for
     * them.
     */
    private static String MGI_count = "MGI_count";
    private static String KEGG_count = "KEGG_count";
    private static String Gene_list_count = "Gene_list_count";
    private static String LINE = "LINE";
    private static String SINE = "SINE";
    private static String Intron = "INTRON";
    private static String Exon = "EXON";
    private static String SegDup = "SEGDUP";
    private static String Genes = "gene_count";
    private static String ExpressionGenes = "mean_expression";
    private static String EvolutionKA = "mean_ka";
    private static String EvolutionKS = "mean_ks";
    private static String EvolutionKAKS = "mean_kaks";
	private static final long serialVersionUID = 1L;
}
