/*
 * Parses one comma-separated line (url, then output path, then byte length) into the values
 * ResumeDownloader reads for a file.
 */
package jp.obririx.pawapuroapp;

public final class ResumeDlEntry {

	private static final int ID_URLPATH = 0;
	private static final int ID_OUTFILE = 1;

	private static final int ID_LENGTH  = 2;
	
	private String  mUrlpath;
	private String  mOutfile;

	private int     mLength;
	
    ResumeDlEntry( String line )
    {
    	// Fewer than three fields or a non-numeric length throws here; extra fields are ignored.
    	String[] ar = line.split(",");
        mUrlpath = ar[ID_URLPATH];
        mOutfile = ar[ID_OUTFILE];
        mLength = Integer.parseInt( ar[ ID_LENGTH ]);
    }
    
    public String getURL()
    {
    	return mUrlpath;
    }
    public String getOutfile()
    {
    	return mOutfile;
    }
    public int getLength()
    {
    	return mLength;
    }
}
