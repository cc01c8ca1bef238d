package com.ibm.rational.common.core.internal.file;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

/**
 * This class offers helper methods for some common file operations.
 */
public class FileUtils 
{   
	/**
	 * Recursivley deletes a directory and all of its content.
	 * @param dir The directory to be cleaned.
	 * @exception SecurityException Thrown, if we're not allowed to delete.
	 */
	public static void cleanDir(File dir)
		throws IOException
	{
		if (dir==null)
			return;
		if (!dir.exists())
			return;
		if (!dir.isDirectory())
			return;
		// listFiles can return null on an I/O error even for an existing directory, and the length
		// check below would then throw.
		File[] files = dir.listFiles();
		if (files.length!=0)
		{
			for (int i = 0; i < files.length; i++)
			{
				if (files[i].isDirectory())
				{					
					// Subdirectories are emptied first because a directory can only be deleted
					// once it is empty.
					cleanDir(files[i]);
				}
				else
				{
					// Delete results are ignored, so a file that cannot be removed is skipped
					// silently and the final directory delete then fails silently too.
					files[i].delete();
				}
			}
		}
		dir.delete();
	}
	
	/**
	 * Copies the content of one file to another file. The target file will be
	 * overwritten, if it already exists.
	 * @param src The source file 
	 * @param targetFile The target file
	 * @exception IOException If an error occurs during copy.
	 * @throws FileNotFoundException If a file couldn't be found.
	 * @throws SecurityException If we're not allowed to read from/ write to
	 *  the source/ target file. 
	 */
	public static void copyFile(File src, File targetFile)
		throws IOException
	{
		BufferedInputStream is = null;
		FileOutputStream targetOut = null; 		
        int BUFFER_SIZE = 2048;
        try 
        {
            // If opening the source throws, neither stream is assigned yet and the finally block
            // closes nothing.
            FileInputStream fis = new FileInputStream(src);
            is = new BufferedInputStream(fis);
            
            targetOut = new FileOutputStream(targetFile);
            byte[] buffer = new byte[BUFFER_SIZE];
            
            // never ask for more than the bytes still left in the source file
            long entrySize = src.length(); 

            int count = 0;
            // Each pass reads at most the bytes still counted in entrySize, so reading stops once
            // src.length() bytes are copied even if the file grows; with 5000 bytes the reads are
            // 2048, 2048, 904, then a zero-length request returns 0 and ends the loop.
            while((count = is.read(buffer, 0, (int) Math.min(BUFFER_SIZE, entrySize)))>0 )
            {
                // A short read shrinks the buffer to exactly count bytes so write(buffer) writes
                // no stale bytes; after that the buffer stays at the smaller size for every later
                // pass.
                if (count<BUFFER_SIZE) {
                    // there were less bytes left to read than our buffer size so we need to reduce the buffer 
                    byte newBuffer[] = new byte[count];
                    System.arraycopy(buffer, 0, newBuffer, 0, count);
                    buffer = newBuffer;
                }
                
                // The whole buffer is written, which is correct only because the buffer length
                // always equals count after the shrink above.
                targetOut.write(buffer);
                // Keeps the remaining byte budget in step with what was written; at zero the next
                // read request has length 0.
                entrySize = entrySize - count;
            }
        }
        finally 
        {
        	// The input is closed before the output is flushed; if close throws here, the output
        	// stream is left unflushed and unclosed.
        	if (is != null) 
		    {
        		is.close();
		    }
		    if (targetOut != null)
			{
		    	targetOut.flush();
		    	targetOut.close();
			}
        }    	
	}
	
	
	/**
	 * checks if a resource is ignored. Currently no resource is
	 * considered ignored.
	 * @param resource the resource
	 * @return always false
	 */
	public static boolean isIgnored( IResource resource )
	{
		return false;	
	}
	
	/**
	 * tries to create a non-existing parent directory
	 * @param targetPath the parent directory to create.
	 */
	public static void ensureParentDirExists( String targetPath )
	{
		// A trailing separator is stripped first so "a/b/" yields parent "a", not "a/b".
		if (targetPath.endsWith(File.separator))
			targetPath = targetPath.substring(0, targetPath.length()-File.separator.length());
		int lastSepIndex = targetPath.lastIndexOf(File.separator);
		// A bare name with no separator has no parent to create.
		if (lastSepIndex==-1)
		{
			return;
		}
		
		String dirPath = targetPath.substring(0, lastSepIndex);
		File dir = new File(dirPath);
		
		if (!dir.exists())
		{
		}
		// mkdirs creates every missing ancestor and simply returns false if the directory already
		// exists.
		dir.mkdirs();
	}
	
	/**
	 * 
	 * @param fileName is the name of the file to look for
	 * @param project is the project with which you want to link the returned resource
	 * @return the file, or <code>null</code> if it does not exist
	 */
	public static IResource getResource(String fileName, IProject project) {
		IFile file = project.getFile(fileName);
		if (file.exists()) {
			return file;
		} 
		return null;
	}
	
	/**
	 * Builds a key from the resource's extension ("txt" if it has none)
	 * followed by all strings in <code>imageKey</code>.
	 * @param imageKey strings to append
	 * @param resource the resource
	 * @return the combined key
	 */
	
	public static String findAttributesOfResource
    	(Vector imageKey,IResource resource)
	{
		String nameOfResource=resource.getName();
		int indexOfDot;
		String extension;
		// Only the first dot counts, so "a.tar.gz" gives extension "tar.gz"; a name with no dot
		// uses "txt".
		if((indexOfDot=nameOfResource.indexOf('.'))==-1)
		{
			extension="txt";
		}
		else
		{
			extension=nameOfResource.substring(indexOfDot+1);
		}
		
		for(int i=0;i<imageKey.size();++i)
		{
			// Each element must be a String or the cast throws ClassCastException; an empty vector
			// returns the extension alone.
			extension += (String)imageKey.get(i);
		}
		return extension;
	}
	
	/**
	 * This will determine whether a filename exists or not.
	 * 
	 * @param fileName - Name of file to check for existence
	 * @return boolean <code>true</code> if file exists.
	 */
	public static boolean isFilePresent(String fileName) {
		File f =new File(fileName);
		return f.exists();
	}

	/**
	 * Set all resources in the list to be read-only.  This means that they can be opened for viewing but
	 * cannot be edited.
	 * 
	 * @param resourceList <code>List</code> containing <code>IResource</code> instances to
	 * set to read-only
	 */
	public static void setResourcesReadOnly(List resourceList)
	{
		Iterator i = resourceList.iterator();
		
		while (i.hasNext()) {
			IResource r = (IResource) i.next();
		    r.setReadOnly(true);
		}
	}
    
	/**
	 * Set all resources in the list to be writeable.
	 *  
	 * @param resourceList <code>List</code> containing <code>IResource</code> instances to
	 * set to writeable
	 */	
	public static void setResourcesWriteable(List resourceList)
	{
		Iterator i = resourceList.iterator();

		while (i.hasNext()) {
		    IResource r = (IResource) i.next();
		    // Uses the file system location, so resources without a local location make
		    // getLocation return null and this throws.
		    new File(r.getLocation().toOSString()).setWritable(true);
		}            	    
	}
	
	  /**
	   * Try to create a new file at the provided location. If successsful, the
	   * new file should be readable and writable.
	   * @param f The file to create.
	   * @throws IOException If the file could not be created. 
	   */
	  public static void createNewFile(File f)
	      throws IOException
	  {
	    // createNewFile returns false when the file already exists, which is reported as a failure
	    // here.
	    boolean success = f.createNewFile();
	    if (!success)
	    {
	      throw new IOException(
	            MessageFormat.format(
	            			Messages.getString("FileUtils.createFileFailed"),
	            			new String[] {f.getAbsolutePath()}));
	    }
	  }
	  
	  /**
	   * Set whether a file is writable.
	   * @param f The file.
	   * @param readOnly Whether the file should be read only.
	   * @throws IOException If the modification doesn't work.
	   */
	  public static void setReadOnly(File f, boolean readOnly) 
	      throws IOException
	  {
	    // A false result is turned into an IOException naming the absolute path.
	    boolean success = readOnly ? f.setReadOnly() : f.setWritable(true);
	    
	    if (!success)
	    {
	      throw new IOException(
	               MessageFormat.format(Messages.getString("FileUtils.writePermissionsFailed"),
	                                    new String[] {f.getAbsolutePath()}));
	    }
	  }
}
