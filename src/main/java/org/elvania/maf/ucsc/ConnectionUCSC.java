package org.elvania.maf.ucsc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.elvania.maf.features.Configuration;

public class ConnectionUCSC {

	static Logger logger = Logger.getLogger(ConnectionUCSC.class);
	/**
	 * One cached connection shared by both makeConnection overloads. Once it is open, a later call
	 * with a different database name still returns this connection until closeConnection resets
	 * it.
	 */
	private Connection conn = null;
	
	public ConnectionUCSC() {
		
	}
	
	/**
	 * Open a connection, or return the already opened one.
	 * 
	 * @return database connection
	 */
	public Connection makeConnection() throws SQLException {
		// Only the first call reads the configuration and opens a connection. Later calls return
		// the same object.
		if (conn == null) {
			
			// get database info
			String ucscHost = Configuration.getUCSChost();
			String ucscUser = Configuration.getUCSCuser();
			String ucscPassword = Configuration.getUCSCpassword();
			String ucscDriver = Configuration.getUCSCdriver();
		
			// Any failure to load or instantiate the driver is rethrown as SQLException, so
			// callers handle a single exception type.
			try {
				// load JDBC driver
				Class.forName(ucscDriver).newInstance();
			} catch (Exception e) {
				logger.error("Can't find JDBC Driver", e);
				throw new SQLException("Can't find JDBC Driver");
			}
			
			try {
		    	conn = DriverManager.getConnection(ucscHost, ucscUser, ucscPassword);
			} catch (SQLException e) {
				logger.error("Can't make a connection:");
				logger.error(e.getMessage(), e);
				throw e;
			}
		}
		return conn;
	}
	
	/**
	 *	Close connection with the ucsc database.
	 */
	public void closeConnection() throws SQLException {
		// Call only after a successful makeConnection, since conn is null before that.
		conn.close();
		conn = null;
	}
	
	/**
	 * Open a connection to the given database, or return the already opened one.
	 * 
	 * @param db name of the database
	 * @return database connection
	 */
	public Connection makeConnection(String db) throws SQLException {
		if (conn == null) {
			// get database info
			String ucscHost = Configuration.getUCSChost() + db;
			String ucscUser = Configuration.getUCSCuser();
			String ucscPassword = Configuration.getUCSCpassword();
			String ucscDriver = Configuration.getUCSCdriver();
		
			try {
				// load JDBC driver
				Class.forName(ucscDriver).newInstance();
			} catch (Exception e) {
				logger.error("Can't find JDBC Driver", e);
				throw new SQLException("Can't find JDBC Driver");
			}
			
			try {
		    	conn = DriverManager.getConnection(ucscHost, ucscUser, ucscPassword);
			} catch (SQLException e) {
				logger.error("Can't make a connection:");
				logger.error(e.getMessage(), e);
				throw e;
			}
		}
		return conn;
	}
}
