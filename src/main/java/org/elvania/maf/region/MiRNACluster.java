package org.elvania.maf.region;

import java.util.Collections;
import java.util.Vector;

import org.elvania.maf.util.ArrayConversions;
import org.elvania.maf.util.Definitions;

/**
 * Flexible class for storing microRNA clusters.
 * 
 * This class is a sub-class of the GenomicRegion class, so to create an instance a chromosome,
 * start position, end position, and strand need to be provided. This increases the flexibility
 * of the class, allowing it to adapt to different microRNA clustering approaches (and different
 * ways of assigning the cluster positions), at the cost of not being able to calculate the 
 * genomic position directly from the miRNAs by itself. Instead, use the getMiRNAClusters() method
 * provided to create your own clusters based on a (sub-)set of miRNAs.
 *
 */
public class MiRNACluster extends GenomicRegion {
	
	// Cluster IDs are the simplest way to distinguish miRNA Clusters.
	private int idNumber;
	
	// Clusters store the miRNAs belonging to them.
	private Vector<MiRNA> mirnaVector;
		
	/**
	 * Makes a miRNA cluster object.
	 * 
	 * @param chromosome
	 * @param startPosition
	 * @param endPosition
	 * @param strand
	 * @param featureType
	 * @param idNumber
	 * @throws InvalidRegionException
	 */
	public MiRNACluster(String chromosome, int startPosition, int endPosition, 
			char strand, int featureType, int idNumber) throws InvalidRegionException {
		super(chromosome, startPosition, endPosition, strand, featureType);
		this.idNumber = idNumber;
		// Starts empty and is filled only through setMiRNAVector, so a cluster's positions never
		// follow from its miRNAs.
		this.mirnaVector = new Vector<MiRNA>();		
	}
	
	/**
	 * Creates a BED-compatible representation of the MiRNACluster object.
	 * 
	 * This representation has an extra column with the number of microRNAs in the cluster and an
	 * extra column containing the IDs of the microRNAs associated with the cluster.
	 */
	@Override
	public String toString() {
		return this.getIdNumber() + "\t" + super.toString() + "\t" 
				+ this.getNrOfMiRNAs() + "\t" 
				+ ArrayConversions.vectorToSpaceString(this.getMiRNAsIds());
	}

	/**
	 * Returns the microRNAs associated with this cluster.
	 * 
	 * @return	The vector of microRNAs associated with this cluster (not a copy).
	 */
	public Vector<MiRNA> getMiRNAs() {
		return this.mirnaVector;
	}

	/**
	 * Returns the number of miRNAs stored in this cluster.
	 * 
	 * @return	The number of miRNAs stored in this cluster.
	 */
	public int getNrOfMiRNAs() {
		return this.mirnaVector.size();
	}
	
	/**
	 * Returns the miRNA names of the microRNAs associated with this cluster.
	 * 
	 * @return	The names of the microRNAs associated with this cluster.
	 */
	public Vector<String> getMiRNAsNames() {
		Vector<String> mirnaNames = new Vector<String>();
		for (MiRNA mirna : mirnaVector) {
			mirnaNames.add(mirna.getName());
		}
		return mirnaNames;
	}

	/**
	 * Returns the miRNA IDs of the microRNAs associated with this cluster.
	 * 
	 * @return	The IDs of the microRNAs associated with this cluster.
	 */
	public Vector<String> getMiRNAsIds() {
		Vector<String> mirnaIds = new Vector<String>();
		for (MiRNA mirna : mirnaVector) {
			mirnaIds.add(mirna.getId());
		}
		return mirnaIds;
	}
	
	/**
	 * Assigns a set of miR-NAs to the cluster.
	 * 
	 * This method does not check whether the miRNAs belong in this cluster, nor whether they
	 * fall within the cluster boundaries.
	 * 
	 * @param mirnas	A vector of miRNAs (does NOT have to belong to this cluster. The method
	 * of creating a cluster is up to the userS or programS calling this method) 
	 */
	public void setMiRNAVector(Vector<MiRNA> mirnas) {
		// Elements are copied into the cluster's own vector, so the caller may clear or reuse its
		// vector afterwards, as createMiRNAClusters does after each cluster.
		this.mirnaVector.clear();
		for (MiRNA mirna : mirnas) {
			this.mirnaVector.add(mirna);
		}
	}

	/**
	 * Returns this clusters' identifier number.
	 * 
	 * This identifier number was specified at the creation of this object.
	 * This method is used to distinguish MiRNACluster objects in a simple manner.
	 * 
	 * @return	The identifier number of this cluster.
	 */
	public int getIdNumber() {
		return this.idNumber;
	}
	
	/**
	 * Method that produces a set of MiRNACluster objects.
	 * 
	 * To cluster miRNAs, the distance between the miRNAs will be evaluated (per chromosome). If
	 * two miRNAs are within the minimum distance stated as a parameter, they are assigned to the
	 * same cluster. Otherwise, they will be assigned to different clusters.
	 * 
	 * @param miRNAs			All the miRNAs to be clustered.
	 * @param minimumDistance	The minimum distance between two miRNAs before they will be assigned
	 * to two different clusters.
	 */
	public static Vector<MiRNACluster> getMiRNAClusters(Vector<MiRNA> miRNAs, int minimumDistance) 
			throws InvalidChromosomeException, InvalidRegionException {
		Vector<MiRNACluster> clusters = new Vector<MiRNACluster>();
		RegionComparator cmp = new RegionComparator();
		
		// We can't cluster miRNAs on opposite strands, because logically we have to stick to
		// a linear mapping from low -> high end positions. Negative stranded miRNAs will have
		// lower coordinates at higher positions on the strand.
		Vector<Vector<MiRNA>> splitStrands = cmp.splitOnStrands(miRNAs);
		// The first vector is handled as the positive strand and the second as the negative
		// strand; each is sorted and clustered on its own.
		Vector<MiRNA> posStrand = splitStrands.get(0);
		Vector<MiRNA> negStrand = splitStrands.get(1);

		// A-priori - sort the miRNAs. We require the miRNAs to be sorted, starting from low start
		// position to high start positions, for the clustering to work.
		Collections.sort(posStrand);
		Collections.sort(negStrand);
		
		// Assign ID-numbers for the clusters. Do this from start to end of the chromosome. Ensures 
		// that IDs conform to cluster position in the genome.
		int idCtr = 1;
		
		// Split the miRNAs on chromosomes.
		Vector<Vector<MiRNA>> posRegionsPerChr = cmp.getRegionsPerChromosome(posStrand);
		Vector<Vector<MiRNA>> negRegionsPerChr = cmp.getRegionsPerChromosome(negStrand);
		
		// Per chromosome, split miRNAs into separate clusters if they are minimumDistance apart.
		clusters.addAll(createMiRNAClusters(posRegionsPerChr, minimumDistance, idCtr));
		// Negative-strand IDs continue after the positive-strand ones: with 4 positive clusters
		// they start at 5. The list size is used because createMiRNAClusters does not hand back
		// its incremented counter.
		clusters.addAll(createMiRNAClusters(negRegionsPerChr, minimumDistance, clusters.size()+1));

		return clusters;
	}

	
	/**
	 * Component method of getMiRNAClusters().
	 * @param regionsPerChr
	 * @param minimumDistance
	 * @param idCtr
	 * @return	The clusters created from the sorted miRNAs of each chromosome.
	 */
	public static Vector<MiRNACluster> createMiRNAClusters(Vector<Vector<MiRNA>> regionsPerChr, int minimumDistance, int idCtr) throws InvalidRegionException {
		Vector<MiRNACluster> clusters = new Vector<MiRNACluster>();
		
		for (Vector<MiRNA> chr : regionsPerChr) {
			// Each per-chromosome vector must be non-empty and sorted by start position; get(0)
			// throws on an empty one.
			int clusterStart = chr.get(0).getStartPosition();
			Vector<MiRNA> region = new Vector<MiRNA>();
			
			// A single miRNA on a chromosome forms a cluster by itself.
			if (chr.size() == 1) {
				// The pair loop below runs zero times for a single miRNA, so this is the only
				// place it becomes a cluster.
				MiRNA singleMiNA = chr.get(0);
				region.add(singleMiNA);
				MiRNACluster newCluster = new MiRNACluster(singleMiNA.getChromosome(), clusterStart, singleMiNA.getEndPosition(), singleMiNA.getStrand(), Definitions.MIRNA_REGION, idCtr);
				newCluster.setMiRNAVector(region);
				clusters.add(newCluster);
				++idCtr;
			}
			
			// Walks adjacent pairs, and a gap larger than minimumDistance closes the cluster at
			// the left miRNA. Example with minimumDistance 100: A 1000-1100, B 1150-1250 and C
			// 1500-1600 give gaps of 50 and 250, so the clusters are A+B (1000-1250) and C
			// (1500-1600).
			for (int nrOfMiRNA = 0; nrOfMiRNA < chr.size()-1; nrOfMiRNA++) {
				MiRNA leftMiNA = chr.get(nrOfMiRNA);
				MiRNA rightMiNA = chr.get(nrOfMiRNA+1);

				region.add(leftMiNA);
				
				// Overlapping neighbours give a negative gap. A gap equal to minimumDistance still
				// joins the pair, because the split test is strictly greater.
				int distance = rightMiNA.getStartPosition() - leftMiNA.getEndPosition();
				
				// The final pair must emit every remaining cluster here, because nothing after the
				// loop flushes region.
				if (nrOfMiRNA == (chr.size() - 2)) {
					if (distance > minimumDistance) {
						// Need to check for another instance.
						// First create the vector for the previous miRNA.
						MiRNACluster newCluster = new MiRNACluster(leftMiNA.getChromosome(), clusterStart, leftMiNA.getEndPosition(), leftMiNA.getStrand(), Definitions.MIRNA_REGION, idCtr);
						newCluster.setMiRNAVector(region);
						clusters.add(newCluster);
						// Clearing is allowed because setMiRNAVector copied the elements into the
						// cluster.
						region.clear();
						++idCtr;
						
						// Create a new vector for the miRNA after the previous one.
						clusterStart = rightMiNA.getStartPosition();
						region.add(rightMiNA);
						newCluster = new MiRNACluster(rightMiNA.getChromosome(), clusterStart, rightMiNA.getEndPosition(), leftMiNA.getStrand(), Definitions.MIRNA_REGION, idCtr);
						newCluster.setMiRNAVector(region);
						clusters.add(newCluster);
						++idCtr;
					} else {
						// The last miRNA should be added to the current region and a region generated.
						region.add(rightMiNA);
			
						MiRNACluster newCluster = new MiRNACluster(rightMiNA.getChromosome(), clusterStart, rightMiNA.getEndPosition(), leftMiNA.getStrand(), Definitions.MIRNA_REGION, idCtr);
						newCluster.setMiRNAVector(region);
						clusters.add(newCluster);
						region.clear();
						++idCtr;
					}

				} else {
					if (distance > minimumDistance) {
						// Closing a region. Add to vector and make a new one.
						MiRNACluster newCluster = new MiRNACluster(leftMiNA.getChromosome(), clusterStart, leftMiNA.getEndPosition(), leftMiNA.getStrand(), Definitions.MIRNA_REGION, idCtr);
						newCluster.setMiRNAVector(region);
						clusters.add(newCluster);
						region.clear();
						++idCtr;
						// The right miRNA is added to region on the next iteration, as that
						// iteration's left one.
						clusterStart = rightMiNA.getStartPosition();

					} 
				}	
			}
		}
		return clusters;
	}
}
