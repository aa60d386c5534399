package org.elvania.maf.sequence;

/**
 * A SequenceRead is a Sequences and additionally contains a name to identify the read
 */
 public class SequenceRead extends Sequence
{

    //! The name of the read
    protected String read_name = "";

    /**
     * Constructs a new sequence read using the provided string as read name and sequence
     * @param read_name
     * @param sequence
     * @throws InvalidSequenceException
     */
    public SequenceRead( String read_name, String sequence ) throws InvalidSequenceException
    {
        // The sequence goes through the same validation as Sequence, so a lone "+" gives an empty
        // read. The name is stored as given.
        super( sequence );

        this.read_name = read_name;
    }

    /**
     * Returns the name of the read
     * @return The name
     */
    public String getName()
    {
        return read_name;
    }
}
