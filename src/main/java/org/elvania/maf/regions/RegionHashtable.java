/*
 * Extends a Hashtable of region-key strings to CNRegion values with lookups that find stored
 * regions overlapping a query key. Each method scans every stored key, keeps those on the same
 * chromosome (case-insensitive), and tests four overlap cases in a fixed order. On a match it
 * records overlap figures on the stored region through setOverlap, so lookups change the stored
 * values as well as reading them. getKey returns the first match in iteration order. getMixedKeys
 * and getKeys return all matches, and getPatientKeys also requires the key's last field to agree.
 * getKey parses positions with Integer.parseInt, while the others use parseFormatedInteger, which
 * also accepts grouped numbers.
 */
package org.elvania.maf.regions;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import org.elvania.maf.region.CNRegion;

/**
 * RegionHashtable extends standard hashtable, but provides some region overlap detection methods
 */
public class RegionHashtable <T extends CNRegion> extends Hashtable<String, T>{

	private static final long serialVersionUID = 427486700961952183L;

 /**
  * 
  * @return key (with region parameters) of overlapped region or null if no overlap found
  */
 public String getKey(Object key){
 
  /* key must be of chr-start-end format*/
  String[] dissKeys = CNRegion.splitKey(key);
 
  // put() on a key that already exists is not a structural change, so this iterator stays valid.
  // Adding a new key inside the loop would make it fail.
  Iterator<String> iter = this.keySet().iterator();
  
  while(iter.hasNext()){
   String keyI = iter.next();
   String[] dissKeysI = CNRegion.splitKey(keyI);
   if (dissKeysI[0].equalsIgnoreCase(dissKeys[0])){
    
    //check start position
    
    int startPos = Integer.parseInt(dissKeys[1]);
    int startPosI = Integer.parseInt(dissKeysI[1]);
    
    int endPos = Integer.parseInt(dissKeys[2]);
    int endPosI = Integer.parseInt(dissKeysI[2]);
    
    //check if interval, start of region two overlaps with region one
    if ((startPos >= startPosI && endPos <= endPosI)){
     
     // The query lies inside the stored region, so the whole query overlaps it. Query 150-250
     // inside 100-300 gives rPos and rPosI 100, so both ratios are 1.0. A zero-length query gives
     // NaN, because this is double division.
     T cr = get(keyI);
     double rPos = endPos - startPos;
     double rPosI = endPos - startPos;
     cr.setOverlap(new Double(rPosI/rPos), rPosI, new Double(rPos/rPosI));
     // In every case setOverlap receives overlap length divided by query length, the overlap
     // length, and the inverse ratio.
     this.put(keyI, cr);
     return keyI;
    }
    
    // The stored region lies inside the query. For query 100-400 and stored 200-300, the overlap
    // is 100 and the query length is 300, giving 0.333, 100 and 3.0.
    if ((startPos <= startPosI && endPos >= endPosI)){
     
     T cr = get(keyI);
      double rPos = endPos - startPos;
      double rPosI = endPosI - startPosI;
      cr.setOverlap(new Double(rPosI/rPos), rPosI, new Double(rPos/rPosI));
      this.put(keyI, cr);      
     return keyI;
    }
    
    // The query runs over the stored region's start. For query 100-250 and stored 200-400, the
    // overlap is 250-200=50 of 150, giving 0.333, 50 and 3.0. Touching ends such as 100-200
    // against 200-300 fail the strict test and do not match.
    if ((startPos <= startPosI && endPos > startPosI)){
     
     T cr = get(keyI);
      double rPos = endPos - startPos;
      double rPosI = endPos - startPosI;
      cr.setOverlap(new Double(rPosI/rPos), rPosI, new Double(rPos/rPosI));
     return keyI;
    } 
    
    // The query runs over the stored region's end. For query 300-500 and stored 200-400, the first
    // three tests fail and the overlap is 400-300=100 of 200, giving 0.5, 100 and 2.0.
    if (endPos > endPosI && startPos < endPosI){
     
     T cr = get(keyI);
      double rPos = endPos - startPos;
      double rPosI = endPosI - startPos;
      cr.setOverlap(new Double(rPosI/rPos), rPosI, new Double(rPos/rPosI));
      this.put(keyI, cr);      
     return keyI;
    }

   }
  }
  
  // Also reached when the table is empty or has no key on the query's chromosome.
  return null;
 }
 
 /**
  * @param key
  * @return list of keys
  */
 
 public Vector<String> getMixedKeys(Object key){
  // Same four cases as getKey, but continue moves on to the next stored key, so every overlapping
  // region is collected instead of only the first.
  String[] dissKeys = CNRegion.splitKey(key);
  Vector<String> keys = new Vector<String>();
  
  String keyI;
  Iterator<String> iter = this.keySet().iterator();
  while(iter.hasNext()){
   keyI = iter.next();
   String[] dissKeysI = CNRegion.splitKey(keyI);
   if (dissKeysI[0].equalsIgnoreCase(dissKeys[0])){
    
    //check start position
    
    int startPos = parseFormatedInteger(dissKeys[1]);
    // Positions may be written with UK grouping commas, such as "1,234,567". A value that cannot
    // be parsed becomes 0 and still takes part in the comparisons.
    int startPosI = parseFormatedInteger(dissKeysI[1]);
    
    int endPos = parseFormatedInteger(dissKeys[2]);
    int endPosI = parseFormatedInteger(dissKeysI[2]);
    
    //check if interval, start of region two overlaps with region one
    if ((startPos >= startPosI && endPos <= endPosI)){
     
     T cr = get(keyI);
     double rPos = endPos - startPos;
     double rPosI = endPos - startPos;
     cr.setOverlap(new Double(rPosI/rPos), rPosI, new Double(rPos/rPosI));
     this.put(keyI, cr);
     keys.addElement(keyI);
     continue;
    }
    
    if ((startPos <= startPosI && endPos >= endPosI)){
     
     T cr = get(keyI);
      double rPos = endPos - startPos;
      double rPosI = endPosI - startPosI;
      cr.setOverlap(new Double(rPosI/rPos), rPosI, new Double(rPos/rPosI));
      this.put(keyI, cr);  
     keys.addElement(keyI);
     continue;
    }
    
    if ((startPos <= startPosI && endPos > startPosI)){
     
     T cr = get(keyI);
      double rPos = endPos - startPos;
      double rPosI = endPos - startPosI;
      cr.setOverlap(new Double(rPosI/rPos), rPosI, new Double(rPos/rPosI));
     keys.addElement(keyI);
     continue;
    } 
    
    if (endPos > endPosI && startPos < endPosI){
     
     T cr = get(keyI);
      double rPos = endPos - startPos;
      double rPosI = endPosI - startPos;
      cr.setOverlap(new Double(rPosI/rPos), rPosI, new Double(rPos/rPosI));
      this.put(keyI, cr);      
      keys.addElement(keyI);
    }

   }
  }
   // The order follows Hashtable iteration, not position. The result is empty when nothing
   // overlaps.
   return keys;
 }
 
 public Vector<String> getPatientKeys(Object key){
  
  // Like getMixedKeys, but the stored key's last field must also equal the query's last field, so
  // "P1" does not match "P12". Both keys need at least four fields, because the match message
  // reads index 3.
  String[] dissKeys = ((String) key).split("-");
  Vector<String> keys = new Vector<String>();
  
  Iterator<String> iter = this.keySet().iterator();
  while(iter.hasNext()){
   String keyI = iter.next();
   String[] dissKeysI = keyI.split("-");
   // Chromosome X is rewritten to "23" on both sides, so a query on "X" matches stored keys on
   // "23" and the reverse.
   if (dissKeysI[0].equals("X")) dissKeysI[0] = "23";
   if (dissKeys[0].equals("X")) dissKeys[0] = "23";
   
   if (dissKeysI[dissKeysI.length-1].equals(dissKeys[dissKeys.length-1])){
    System.err.println("Matched" + dissKeys[3]+" with "+dissKeysI[3]);
   }else{
    continue;
   }
   
   // Only keys that passed the last-field test reach the overlap cases.
   if (dissKeysI[0].equalsIgnoreCase(dissKeys[0])){
    
    //check start position
    
    int startPos = parseFormatedInteger(dissKeys[1]);
    int startPosI = parseFormatedInteger(dissKeysI[1]);
    
    int endPos = parseFormatedInteger(dissKeys[2]);
    int endPosI = parseFormatedInteger(dissKeysI[2]);
    
    //check if interval, start of region two overlaps with region one
    if ((startPos >= startPosI && endPos <= endPosI)){
     
     T cr = get(keyI);
     double rPos = endPos - startPos;
     double rPosI = endPos - startPos;
     cr.setOverlap(new Double(rPosI/rPos), rPosI, new Double(rPos/rPosI));
     this.put(keyI, cr);
     keys.addElement(keyI);
     continue;
    }
    
    if ((startPos <= startPosI && endPos >= endPosI)){
     
     T cr = get(keyI);
      double rPos = endPos - startPos;
      double rPosI = endPosI - startPosI;
      cr.setOverlap(new Double(rPosI/rPos), rPosI, new Double(rPos/rPosI));
      this.put(keyI, cr);  
     keys.addElement(keyI);
     continue;
    }
    
    if ((startPos <= startPosI && endPos > startPosI)){
     
     T cr = get(keyI);
      double rPos = endPos - startPos;
      double rPosI = endPos - startPosI;
      cr.setOverlap(new Double(rPosI/rPos), rPosI, new Double(rPos/rPosI));
     keys.addElement(keyI);
     continue;
    } 
    
    if (endPos > endPosI && startPos < endPosI){
     
     T cr = get(keyI);
      double rPos = endPos - startPos;
      double rPosI = endPosI - startPos;
      cr.setOverlap(new Double(rPosI/rPos), rPosI, new Double(rPos/rPosI));
      this.put(keyI, cr);      
      keys.addElement(keyI);
    }

   }

  }

   return keys;
 }
 
 /**
  * Same behaviour as getMixedKeys: all overlapping stored keys are returned, and setOverlap is
  * updated on each match.
  */
 public Vector<String> getKeys(Object key){
 
  /* key must be of chr-start-end format*/
  String[] dissKeys = CNRegion.splitKey(key);
  Vector<String> keys = new Vector<String>();
  
  Iterator<String> iter = this.keySet().iterator();
  while(iter.hasNext()){
   String keyI = iter.next();
   String[] dissKeysI = CNRegion.splitKey(keyI);
   if (dissKeysI[0].equalsIgnoreCase(dissKeys[0])){
    
    //check start position
    
    int startPos = parseFormatedInteger(dissKeys[1]);
    int startPosI = parseFormatedInteger(dissKeysI[1]);
    
    int endPos = parseFormatedInteger(dissKeys[2]);
    int endPosI = parseFormatedInteger(dissKeysI[2]);
    
    //check if interval, start of region two overlaps with region one
    if ((startPos >= startPosI && endPos <= endPosI)){
     
     T cr = get(keyI);
     double rPos = endPos - startPos;
     double rPosI = endPos - startPos;
     cr.setOverlap(new Double(rPosI/rPos), rPosI, new Double(rPos/rPosI));
     this.put(keyI, cr);
     keys.addElement(keyI);
     continue;
    }
    
    if ((startPos <= startPosI && endPos >= endPosI)){
     
     T cr = get(keyI);
      double rPos = endPos - startPos;
      double rPosI = endPosI - startPosI;
      cr.setOverlap(new Double(rPosI/rPos), rPosI, new Double(rPos/rPosI));
      this.put(keyI, cr);  
     keys.addElement(keyI);
     continue;
    }
    
    if ((startPos <= startPosI && endPos > startPosI)){
     
     T cr = get(keyI);
      double rPos = endPos - startPos;
      double rPosI = endPos - startPosI;
      cr.setOverlap(new Double(rPosI/rPos), rPosI, new Double(rPos/rPosI));
     keys.addElement(keyI);
     continue;
    } 
    
    if (endPos > endPosI && startPos < endPosI){
     
     T cr = get(keyI);
      double rPos = endPos - startPos;
      double rPosI = endPosI - startPos;
      cr.setOverlap(new Double(rPosI/rPos), rPosI, new Double(rPos/rPosI));
      this.put(keyI, cr);      
      keys.addElement(keyI);
    }

   }
  }
  
  return keys;
 }
 
 public static int parseFormatedInteger(String number){
  // The UK locale sets comma as the grouping separator and point as the decimal separator.
  NumberFormat nf = NumberFormat.getInstance(Locale.UK);
  Number parsed = null;
  try {
   // NumberFormat.parse reads the longest parsable prefix, so "12abc" gives 12. It throws only
   // when no number appears at the start.
   parsed = nf.parse(number);
  } catch (ParseException e) {
   System.out.println("Could not parse string "+number+" as integer");
   // 0 doubles as the failure value, so a real position 0 and a bad string look the same to
   // callers.
   return 0;
  }
  
  // intValue drops any fraction, so "12.7" becomes 12.
  return parsed.intValue();
 }
}
