package org.elvania.maf.region;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Vector;

import org.elvania.maf.feature.FeatureNotAvailableException;
import org.elvania.maf.sequence.AminoAcidChange;
import org.elvania.maf.sequence.InvalidAminoAcidException;

/**
 * This class represents a specific set of datapoints (AnnotatedRegionInterface). <br>
 * In addition, it can contain a map with additional meta information about this set.
 * 
 * This class might be of a "composition" kind-of because it uses the Vector and the map, but
 * it also _works_ on the AnnotatedRegionInterface elements inside the set 
 * - that might make it a specialization of Vector.
 * 
 * 
 */
public class AnnotatedRegionSet <T extends AnnotatedRegionInterface> extends Vector<T> 
{

	
	public static final String SAMPLE_NAME = "project_name";
	public static final String SAMPLE_GROUP = "project_group_name";
	public static final String SAMPLE_RUN = "run";
	public static final String SAMPLE_FC = "flow_cel";
	public static final String SAMPLE_INSTRUMENT = "machine";
	public static final String SAMPLE_DATE = "date";
	public static final String SAMPLE_ANALYSIS_DATE = "analysis date";
	
	private static final long serialVersionUID = 657627909065993258L;
	/**
	 * Keeps meta keys in insertion order, so getInfo lists them as they were added.
	 */
	protected LinkedHashMap<String,String> attributes = new LinkedHashMap<String,String>();
	

	/**
	 * Constructor without data
	 */
	public AnnotatedRegionSet(Hashtable<String,String> meta)
	{
		super();
		// Copies the entries; later changes to meta do not reach this set.
		attributes.putAll(meta);
	}
	
	/**
	 * Constructs a new set given a vector of regions. 
	 * @param elements
	 */
	public AnnotatedRegionSet(Vector<T> elements)
	{
		super();
		// Adds the given regions in order; the passed vector itself is not kept.
		this.addAll(elements);
	}

	/**
	 * Constructs a new set given a vector of regions and some meta information.
	 * 
	 */
	public AnnotatedRegionSet(Hashtable<String,String> meta, Vector<T> elements)
	{
		super();
		this.addAll(elements);
		attributes.putAll(meta);
	}
	
	/**
	 * Constructs a new set given a vector of regions and some meta information.
	 * 
	 */
	public AnnotatedRegionSet(LinkedHashMap<String,String> meta, Vector<T> elements)
	{
		super();
		this.addAll(elements);
		attributes.putAll(meta);
	}
	
	public AnnotatedRegionSet(LinkedHashMap<String,String> meta)
	{
		super();
		attributes.putAll(meta);
	}

	public AnnotatedRegionSet()
	{
		super();
	}


	/**
	 * Returns the meta information as a LinkedHashMap<String,String>
	 * @return
	 */
	public LinkedHashMap<String,String> getInfo() { return attributes; }
	public String getInfo(String key) { return attributes.get(key); }
	/**
	 * Returns the previous value for the key, or null if there was none.
	 */
	public String addInfo(String key, String value) { return attributes.put(key, value); }




	public void addProperties(java.util.Properties p)
		{
	        // Only entries with string values are copied, because getProperty returns null
	        // otherwise; a non-string key fails the cast.
	        Iterator iter = p.keySet().iterator();
	        
	        while(iter.hasNext())
	        {
	            String key = (String)iter.next();
	            String property = p.getProperty(key);
	            
	            if (property != null) {
	                attributes.put(key,property);
	            }
	        }
		}


		/**
		 * Determine whether the regions in this list have an annotation with the given name
		 * @return boolean returns false if the set is empty. Returns true if the first element contains the key 
		 */
		public boolean hasAnnotation(String key)
		{
			// Only the first element is inspected; the others are assumed to share its feature
			// names.
			if (this.size() < 1) return false;
			
			return(this.firstElement().getFeatureTable().get(key)!= null);
		}
		
		public boolean hasMetaInfo(String key)
		{
			// A key stored with a null value counts as absent.
			return (attributes.get(key) != null);
		}
	
	
	
	/**
	 * Converts the elements in order; the first element that fails aborts the whole conversion
	 * with its exception.
	 */
	public Vector<AminoAcidChange> toAminoAcidChangeList() throws NumberFormatException, InvalidAminoAcidException, FeatureNotAvailableException
	{
	    Vector<AminoAcidChange> result = new Vector<AminoAcidChange>();
	    T vr;
	    
	    Iterator<T> iter = this.iterator();
	    
	    while(iter.hasNext())
	    {
		vr = iter.next();
		result.add(AminoAcidChange.parseFromAnnotatedRegion(vr));
	    }
	    
	    return result;
	}
	
	
	
	
	
	

}
