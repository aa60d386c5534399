package org.elvania.maf.features;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.elvania.maf.region.InvalidRegionException;
import org.elvania.maf.ucsc.ConnectionUCSC;

/**
 * This class gets all the data from the UCSC Genome Database for the features that
 * need to be retrieved from this resource.
 */
public class GetUCSCFeatures extends ConnectionUCSC {

	static Logger    logger   = Logger.getLogger(GetUCSCFeatures.class);
  
	/**
     * Return value INTRONS, Maximum length of one intron in a given region
     * Since we don't know how many rows will be returned we will iterate throw all rows
     * and determine the maximul length.
     */
    private static int MaxLength=0; //column tEnd-tStart in the intron table.
    /**
     * Return value INTRONS, Mean length of all intron in a given region
     */
    private static int Mean=0;
    /**
     * MySQL query for the Repeat Masker Database
     */
    private final static String repClassQuery_sub1 = 
      "SELECT repClass, genoStart, genoEnd FROM ";
    /**
     * MySQL query for the Repeat Masker Database
     */
    private final static String repClassQuery_sub2 =
      " WHERE repClass=(?) AND "+
      "((genoStart<=(?) AND genoEnd>=(?))"+  //between start and end
      "OR (genoStart<=(?) AND genoEnd>=(?))"+//before start and after end
      " OR (genoStart<=(?) AND genoEnd>=(?))"+ //after start and before end
      " OR (genoStart>=(?) AND genoEnd<=(?)))";  //start and end around CNV
    /**
     * MySQL query for the genomicSuperDups Database
     */
    private final static String supDupQery =
      "SELECT chrom, chromStart, chromEnd FROM genomicSuperDups "+
      "WHERE (chrom=(?) AND chromStart<=(?) AND chromEnd>=(?))"+
      "OR (chrom=(?) AND chromStart<=(?) AND chromEnd>=(?)) "+ //before start and after end
      "OR (chrom=(?) AND chromStart<=(?) AND chromEnd>=(?)) "+ //after start and before end
      "OR (chrom=(?) AND chromStart>=(?) AND chromEnd<=(?))";  //start and end around CNV
    /**
     * MySQL query for the refGene Database
     */
    private final static String refGeneQuery =
      "SELECT name, txStart, txEnd FROM refGene "+
      "WHERE (chrom=(?) AND txStart<=(?) AND txEnd>=(?))"+
      "OR (chrom=(?) AND txStart<=(?) AND txEnd>=(?)) "+    //before start and after end
      "OR (chrom=(?) AND txStart<=(?) AND txEnd>=(?)) "+    //after start and before end
      "OR (chrom=(?) AND txStart>=(?) AND txEnd<=(?))";    //start and end around CNV
    /**
     * MySQL query for the intron table (i.e. X_intronEst)
     */
    private final static String intronQuery_sub1 = 
      "Select tStart, tEnd FROM ";
    /**
     * MySQL query for the intron table (i.e. X_intronEst)
     */
    private final static String intronQuery_sub2 = 
      " WHERE (tStart>=(?) AND tEnd<=(?))";
    /**
     * Additional MySQL query for the intron table (i.e. X_intronEst)
     */
    private final static String intronQuery_sub3 = 
      "OR (tStart>=(?) AND tStart<=(?))";
    /**
     * Additional MySQL query for the intron table (i.e. X_intronEst)
     */
    private final static String intronQuery_sub4 = 
      "OR (tEnd>=(?) AND tEnd<=(?))";
    /**
     * Additional MySQL query for the intron table (i.e. X_intronEst)
     */
    private final static String intronQuery_sub5 = 
      "OR (tStart<=(?) AND tEnd>=(?))";

    /**
     * Checks that a table name consists only of letters, digits and underscores.
     * @param name the table name
     * @return the table name
     * @throws SQLException Thrown when the name contains other characters
     */
    private static String checkTableName(String name) throws SQLException {
        // Table names cannot be bound as parameters, so they are concatenated into the SQL text.
        // Only letters, digits and underscores pass. A null or empty name is rejected.
        if (name == null || !name.matches("[A-Za-z0-9_]+")) {
            throw new SQLException("InvalidTableName");
        }
        return name;
    }

    
    
  	/**
  	 * Perform a query on the intron Database.
       * @param caseObject a CaseObject object
       * @param database  database version to query
       * @return Maximum length of one intron in a given region
       * @throws SQLException Thrown when the query is unsuccessful
       */
	public static int executeQueryIntrons(CaseObject caseObject, String database)
        throws SQLException {
		// Each static call creates a new instance and opens its own connection.
		GetUCSCFeatures ucsc=new GetUCSCFeatures();

    	return ucsc.executeQueryIntrons( caseObject, ucsc.makeConnection(database) );
    }
  
	/**
  	 * Perform a query on the intron Database.
       * @param caseObject a CaseObject object
       * @return Maximum length of one intron in a given region
       * @throws SQLException Thrown when the query is unsuccessful
  	 */
	public static int executeQueryIntrons(CaseObject caseObject)
        throws SQLException {
		GetUCSCFeatures ucsc=new GetUCSCFeatures();
		
    	return ucsc.executeQueryIntrons( caseObject, ucsc.makeConnection() );  
    }
    
	
	
	/**
  	 * Perform a query on the intron Database.
       * @param caseObject a CaseObject object
       * @param conn connection to the target database
       * @return Maximum length of one intron in a given region
       * @throws SQLException Thrown when the query is unsuccessful
       */
    private int executeQueryIntrons(CaseObject caseObject, Connection conn)
        throws SQLException {      	
        ResultSet result;              // the return object
        PreparedStatement sqlPS = null ; // the MySQL statement object
        
        String chrNr   = caseObject.getChrNr();
        // MaxLength and Mean are static and shared by all callers. They are reset on every call so
        // values from a previous region do not carry over.
        MaxLength=0;
        Mean=0;
        
      	// Only "chr23" or lowercase "chrx" are mapped. The table prefix becomes "X", and the
      	// caller's CaseObject is rewritten to "chrX". Other names such as "chr4" are used as
      	// given.
      	if (chrNr.equals("chr23") || chrNr.equals("chrx")) {
			chrNr = "X";
			caseObject.setChrNr("chrX"); // change the internal representation
		}
		if (chrNr.equals("chr24") || chrNr.equals("chry")) {
			chrNr = "Y";
			caseObject.setChrNr("chrY"); // change the internal representation
		}
      
        try {
        	// For example, "chr4" gives table "chr4_intronEst" and "chr23" gives "X_intronEst".
        	String table = checkTableName(chrNr + "_intronEst");
            if (conn == null) {
            	throw new SQLException("CannotConnectToDatabase"); }

            sqlPS = conn.prepareStatement(intronQuery_sub1 + table + intronQuery_sub2 + intronQuery_sub3 +
            		intronQuery_sub4 + intronQuery_sub5 , 
            		ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            // With a forward-only, read-only statement, a fetch size of Integer.MIN_VALUE makes
            // the MySQL driver stream rows one at a time.
            sqlPS.setFetchSize(Integer.MIN_VALUE);
            int startPos = caseObject.getStartPos();
            int endPos = caseObject.getEndPos();
            // Parameters are bound as start/end pairs in clause order. The clauses match introns
            // inside the region, introns starting in it, introns ending in it, and introns
            // spanning it.
            sqlPS.setString(1,Integer.toString(startPos));
            sqlPS.setString(2,Integer.toString(endPos));
            sqlPS.setString(3,Integer.toString(startPos));
            sqlPS.setString(4,Integer.toString(endPos));
            sqlPS.setString(5,Integer.toString(startPos));
            sqlPS.setString(6,Integer.toString(endPos));
            sqlPS.setString(7,Integer.toString(startPos));
            sqlPS.setString(8,Integer.toString(endPos));

			result = sqlPS.executeQuery();
			
			int count=0;
			int totalMean=0;
			
			 while(result.next()){
				int start = result.getInt("tStart");
				int end   = result.getInt("tEnd");
				// Mean uses integer division and truncates. For example, lengths 10 and 15 give a
				// mean of 12.
				int length= end-start;
				if(length>MaxLength){MaxLength=length;}
				count++;
			    totalMean=totalMean+length;
			  }
			 // Guards against division by zero when no rows are read. Mean then stays 0.
			 if (count == 0) {System.out.println("Intron query result = empty!\n");}
			 if (count > 0) {
				 Mean= totalMean/count;
			 }
                              
		} catch (SQLException e) {
			logger.error("\n\t** Error 5.3 **\n\tQuery can not be executed." );
			logger.error("\t" + e.getMessage(), e);                      
			throw e;
		} finally {
			// Closing the connection also closes its statement and result set, on every path.
			if (conn != null) conn.close();
		}
		// Only the maximum is returned. The mean is left in the static field Mean.
		return MaxLength;
    }
  	
    /**
  	 * Perform a query on a Repeat Masker table to retrieve data for a specified region. 
  	 * The database is selected by the GenomeBuild parameter (i.e. "hg18" or "hg19").
  	 * @param caseObject a CaseObject object, which has a start and endposition of the CNV
  	 * @param repClass type of repeat i.e. LINE
  	 * @param database  database version to query
  	 * @return Amount of that particular repeat class
  	 * @throws SQLException Thrown when the query is unsuccessful
  	 */
    public static int executeQueryRMSK(CaseObject caseObject, String repClass, String database)
                            throws SQLException {

    	GetUCSCFeatures ucsc=new GetUCSCFeatures();
    	Connection conn;     // the connection object
    	conn= ucsc.makeConnection(database);
    	// For hg18, each chromosome has its own table, e.g. chr7_rmsk. For hg19 (matched
    	// case-insensitively), the single table "rmsk" is used.
    	String rmskChrxTable = caseObject.getChrNr()+"_rmsk";
    	if(database.equalsIgnoreCase("hg19")){
    		rmskChrxTable= "rmsk";
    	}

    	int value= ucsc.executeQueryRMSK( 
    			caseObject, 
    			repClass, 
    			conn, 
    			rmskChrxTable);

    	// The private overloads leave the connection open, so the public wrappers own it and close
    	// it after counting.
    	conn.close();
    	return value;
    }
    
    /**
  	 * Perform a query on a Repeat Masker table to retrieve data for a specified region,
  	 * using the default database connection.
  	 *
  	 * @param caseObject a CaseObject object, which has a start and endposition of the CNV
  	 * @param repClass type of repeat i.e. LINE
  	 * @return Amount of that particular repeat class
  	 * @throws SQLException Thrown when the query is unsuccessful
  	 */
    public static int executeQueryRMSK(CaseObject caseObject, String repClass)
                            throws SQLException {

    	GetUCSCFeatures ucsc=new GetUCSCFeatures();
    	Connection conn;     // the connection object
    	conn= ucsc.makeConnection();

    	int value= ucsc.executeQueryRMSK( 
    			caseObject, 
    			repClass, 
    			conn);

    	conn.close();
    	
    	return value;
    }   	

	/**
     * Perform a query on a Repeat Masker table. To retrieve data for a
     * specified region.
     * @param caseObject a CaseObject object, which has a start and end position of the CNV
     * @param repClass type of repeat i.e. LINE
     * @param conn  connection to the target database
     * @return Amount of that particular repeat class
     * @throws SQLException Thrown when the query is unsuccessful
     */
    private int executeQueryRMSK(CaseObject caseObject,
			 String repClass,
			 Connection conn)
	throws SQLException {
    	
	// Uses the per-chromosome table name. Any build with a single rmsk table has to go through the
	// overload that takes a table name.
	String rmskChrxTable = caseObject.getChrNr()+"_rmsk";   //e.g. chr7_rmsk
	return executeQueryRMSK( caseObject, repClass, conn, rmskChrxTable );
    }

    /**
     * Perform a query on a Repeat Masker table. To retrieve data for a
     * specified region.
     * @param caseObject a CaseObject object, which has a start and end position of the CNV
     * @param repClass type of repeat i.e. LINE
     * @param conn  connection to the target database
     * @param rmskChrxTable the table name of the chromosome annotations 
     * @return Amount of that particular repeat class
     * @throws SQLException Thrown when the query is unsuccessful
     */
    private int executeQueryRMSK(CaseObject caseObject,
				 String repClass,
				 Connection conn,
				 String rmskChrxTable )
	throws SQLException {
        ResultSet result;              // the return object
        PreparedStatement sqlPS = null ; // the MySQL statement object
        int rows=0;

	
        try {
        	
        	if ( conn.isClosed() ){
        		logger.debug("detected that connection is already closed reopening");
        	}
        	
            	if (conn == null) {
            		logger.fatal("conn = " + conn);
            		throw new SQLException("CannotConnectToDatabase"); }

		// The table name is checked before it is concatenated. The repeat class is bound as a
		// parameter.
		sqlPS = conn.prepareStatement(
						repClassQuery_sub1 + checkTableName(rmskChrxTable) + repClassQuery_sub2,  // table of the chromosome (i.e. chr7_rmsk)
						ResultSet.TYPE_FORWARD_ONLY,
                                                ResultSet.CONCUR_READ_ONLY);
                sqlPS.setFetchSize(Integer.MIN_VALUE);    // stream the rows one by one instead of loading them all
                
                
                int startPos = caseObject.getStartPos();
                int endPos   = caseObject.getEndPos();
                // Binding order: the class, then (start, end), (start, start), (end, end), (start,
                // end). The four clauses match repeats that span the region, cover its start,
                // cover its end, or lie inside it. A repeat matching several clauses is still one
                // row.
                sqlPS.setString(1,repClass);
		sqlPS.setString(2,Integer.toString(startPos));
                sqlPS.setString(3,Integer.toString(endPos));
                sqlPS.setString(4,Integer.toString(startPos));
                sqlPS.setString(5,Integer.toString(startPos));
                sqlPS.setString(6,Integer.toString(endPos));
                sqlPS.setString(7,Integer.toString(endPos));
                sqlPS.setString(8,Integer.toString(startPos));
                sqlPS.setString(9,Integer.toString(endPos));

    			result = sqlPS.executeQuery();
			rows=0;
    			// Only the row count is used. Every streamed row is still read before the result
    			// is closed.
    			while(result.next()){
    				rows++;
    			}

    			result.close();
    			sqlPS.close();

	} catch (SQLException e) {
		logger.error("\n\t** Error 5.3 **\n\tQuery can not be executed." );
		logger.error("\t" + e.getMessage(), e);                      
		throw e;
	}

	return rows;
    }
    
    /**
     * Perform a query on the segmental duplication table.
     * @param caseObject a CaseObject object, which has a chromosome, start and end position of the CNV
     * @param database database version to query
     * @return Number of segmental duplications found in the region
     * @throws SQLException Thrown when the query is unsuccessful
     */
    public static int executeQuerySEGDUP(CaseObject caseObject, String database)
        throws SQLException {
    	GetUCSCFeatures ucsc=new GetUCSCFeatures();

    	return ucsc.executeQuerySEGDUP( caseObject, ucsc.makeConnection(database) );

    }

    /**
     * Perform a query on the segmental duplication table.
     * @param caseObject a CaseObject object, which has a chromosome, start and end position of the CNV
     * @return Number of segmental duplications found in the region
     * @throws SQLException Thrown when the query is unsuccessful
     */
    public static int executeQuerySEGDUP(CaseObject caseObject)
        throws SQLException {
    	GetUCSCFeatures ucsc=new GetUCSCFeatures();

    	return ucsc.executeQuerySEGDUP( caseObject, ucsc.makeConnection() );
    }
    

    /**
     * Perform a query on the segmental duplication table.
     * @param caseObject a CaseObject object, which has a chromosome, start and end position of the CNV
     * @param conn connection to the database from which the query will be executed
     * @return Number of segmental duplications found in the region
     * @throws SQLException Thrown when the query is unsuccessful
     */
    private int executeQuerySEGDUP(CaseObject caseObject, Connection conn)
        throws SQLException {
    	
        ResultSet result;                 // the return object
        PreparedStatement sqlPS = null ;  // the MySQL statement object

        String chrNr   = caseObject.getChrNr();
        int startPos = caseObject.getStartPos();
        int endPos = caseObject.getEndPos();
        int rows=0;
        // Only bare "23" or "x" are mapped to "X". Prefixed names such as "chr4" or "chr23" are
        // passed through unchanged.
        if (chrNr.equals("23") || chrNr.equals("x"))
        {
            chrNr="X";
            caseObject.setChrNr("X");
        }

        try {

		if (conn == null) {
			throw new SQLException("CannotConnectToDatabase"); }

		 sqlPS = conn.prepareStatement(supDupQery ,
			ResultSet.TYPE_FORWARD_ONLY,
			ResultSet.CONCUR_READ_ONLY);
                sqlPS.setFetchSize(Integer.MIN_VALUE);
                // The chromosome is repeated in each OR branch because each branch is
                // self-contained. The positions follow the same overlap scheme as the repeat
                // query: (start, end), (start, start), (end, end), (start, end).
                sqlPS.setString(1,chrNr);
                sqlPS.setString(2,Integer.toString(startPos));
                sqlPS.setString(3,Integer.toString(endPos));
                sqlPS.setString(4,chrNr);
                sqlPS.setString(5,Integer.toString(startPos));
                sqlPS.setString(6,Integer.toString(startPos));
                sqlPS.setString(7,chrNr);
                sqlPS.setString(8,Integer.toString(endPos));
                sqlPS.setString(9,Integer.toString(endPos));
                sqlPS.setString(10,chrNr);
                sqlPS.setString(11,Integer.toString(startPos));
                sqlPS.setString(12,Integer.toString(endPos));
                result = sqlPS.executeQuery();
		rows=0;
                while(result.next()){
				rows++;
			  }
		result.close();
		sqlPS.close();
		// Unlike the RMSK path, this method closes the connection it was handed.
		conn.close();

	} catch (SQLException e) {
		logger.error("\n\t** Error 5.3 **\n\tQuery can not be executed.");
		logger.error("\t" + e.getMessage(), e);                      
		throw e;
	}
        return rows;
    }

    /**
     * Perform a query on the refGene table.
     * @param caseObject a CaseObject object, which has a chromosome, start and end position of the CNV
     * @param database database version to query
     * @return All genes in a certain region
     * @throws SQLException Thrown when the query is unsuccessful
     */
    public static Vector<UCSCFeature> getGenes(CaseObject caseObject, String database)
        throws SQLException, InvalidRegionException {
        GetUCSCFeatures ucsc=new GetUCSCFeatures();

    	return ucsc.getGenes( caseObject, ucsc.makeConnection(database) );
    }


    /**
     * Perform a query on the refGene table.
     * @param caseObject a CaseObject object, which has a chromosome, start and end position of the CNV
     * @return All genes in a certain region
     * @throws SQLException Thrown when the query is unsuccessful
     */
    public static Vector<UCSCFeature> getGenes(CaseObject caseObject)
        throws SQLException, InvalidRegionException {
    	GetUCSCFeatures ucsc=new GetUCSCFeatures();

    	return ucsc.getGenes( caseObject, ucsc.makeConnection() );

    }



    private Vector<UCSCFeature> getGenes(CaseObject caseObject, Connection conn)
        throws SQLException, InvalidRegionException {

        ResultSet result;                 // the return object
        PreparedStatement sqlPS = null ;  // the MySQL statement object


            // Checked before the try block, so this failure is thrown without being logged.
            if (conn == null) {
                    throw new SQLException("CannotConnectToDatabase"); }

            String chrNr   = caseObject.getChrNr();
            int startPos   = caseObject.getStartPos();
            int endPos     = caseObject.getEndPos();
            Vector<UCSCFeature> outputVector = new Vector<UCSCFeature>();
            int Id=0;

            try {

                    sqlPS = conn.prepareStatement(refGeneQuery ,
                                    ResultSet.TYPE_FORWARD_ONLY,
                                    ResultSet.CONCUR_READ_ONLY);
                    sqlPS.setFetchSize(Integer.MIN_VALUE);
                    sqlPS.setString(1,chrNr);
                    sqlPS.setString(2,Integer.toString(startPos));
                    sqlPS.setString(3,Integer.toString(endPos));
                    sqlPS.setString(4,chrNr);
                    sqlPS.setString(5,Integer.toString(startPos));
                    sqlPS.setString(6,Integer.toString(startPos));
                    sqlPS.setString(7,chrNr);
                    sqlPS.setString(8,Integer.toString(endPos));
                    sqlPS.setString(9,Integer.toString(endPos));
                    sqlPS.setString(10,chrNr);
                    sqlPS.setString(11,Integer.toString(startPos));
                    sqlPS.setString(12,Integer.toString(endPos));
                    result = sqlPS.executeQuery();

					String    name;
					int start;
					int end;
					
					while(result.next()){
						// Genes are numbered from 1 in result order. The numbering restarts with
						// each call.
						Id++; //gene number in the list, raised for every row found in the refGene table
						name = result.getString("name"); //ID
						start   = result.getInt("txStart"); //Start position of the gene
						end     = result.getInt("txEnd");   //End position of the gene
						outputVector.add(new UCSCFeature(name,Id,chrNr,start,end));
			  }

			} catch (SQLException e) {
				logger.error("\n\t** Error 5.3 **\n\tQueary can not be executed.");
				logger.error("\t" + e.getMessage(), e);
				throw e;
			}

               // Reached only when the query succeeded, because the catch block rethrows.
               result.close();
               sqlPS.close();
               conn.close();

        return outputVector;
    }
}
