/*
 * Static helpers that move data between the file system, streams and Android Bitmaps: copying,
 * renaming, deleting, listing and reading files, appending text, and encoding bitmaps as PNG or
 * JPEG. The methods share no state apart from the log tag, and none has to be called before
 * another. Most of them catch their own exceptions, logging or dropping them instead of throwing,
 * so callers see failure only through a false return, an incomplete file or nothing at all. The
 * saving methods create missing parent directories before they write.
 */
package com.obnerel.commonsurport.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.obnerel.commonsurport.MLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class FileUtil {
	private static String TAG="FileUtil";
	/**
	 * Copies oldPath to newPath in 1024-byte chunks. A missing source leaves newPath untouched and
	 * logs nothing, and an existing target is truncated and overwritten. An error is logged and
	 * ends the copy, so a failure partway through can leave a partial target.
	 */
	public static void copyFile(String oldPath, String newPath) {  
        InputStream inStream = null;  
        FileOutputStream fs = null;
        try {
            int byteread = 0;   
            File oldfile = new File(oldPath);  
            if (oldfile.exists()) {
                inStream = new FileInputStream(oldPath);
                fs = new FileOutputStream(newPath);  
                byte[] buffer = new byte[1024];  
                while ( (byteread = inStream.read(buffer)) != -1) {  
                    fs.write(buffer, 0, byteread);  
                }
            }
        } catch (Exception e) {
            MLog.e(TAG,"copy file failed",e); 
        }finally{
        	// Each stream is closed in its own try, so a failure closing the input still lets the
        	// output be closed.
        	try {
        		if(inStream!=null){
					inStream.close(); 
        		}
			} catch (IOException e) {
				MLog.e(TAG,"",e);
			}
        	try {
        		if(fs!=null){
        			fs.close();
        		}
			} catch (IOException e) {
				MLog.e(TAG,"",e);
			}
        }
    }  
	/**
	 * Creates dir together with any missing parents; the mkdirs result is not checked.
	 */
	public static void createFileDir(String dir){
		File f =new File(dir);
		if(!f.exists()){
			f.mkdirs();
		}
	}
	/**
	 * The renameTo result is discarded, so the returned File points at newFilePath whether or not
	 * the rename happened.
	 */
	public static final File renameFile(File file,final String newFilePath){
		File otherFile= new File(newFilePath);
		file.renameTo(otherFile);
	    return otherFile;
	}
	/**
	 * Renames the file to its own path with the current milliseconds appended before deleting it,
	 * so /a/b.txt becomes, for example, /a/b.txt12345. The result comes only from deleting that
	 * renamed path; if renameTo fails, that path does not exist and the result is false. Null,
	 * missing files and directories also give false.
	 */
	public static boolean deleteFile(File file) {
		boolean delFlag = false;
		if (file != null && file.exists() && !file.isDirectory()) {
			File newFile = new File(file.getAbsolutePath()
					+ System.currentTimeMillis());
			file.renameTo(newFile);
			delFlag=newFile.delete();
		}
		return delFlag;
	}



    /**
     * Copies the source text to the destination line by line and drops lines that are exactly
     * empty; a line holding only spaces is kept. Both sides use the platform default charset, and
     * each kept line ends with the writer's line separator.
     */
    public static  String delBankLine(String sourcFielPathName, String desFilePathName) {   
       try { 
           FileReader freader = new FileReader(sourcFielPathName);   
           BufferedReader bufReardr = new BufferedReader(freader);   
           FileWriter fwriter = new FileWriter(desFilePathName);   
           PrintWriter pwriter = new PrintWriter(fwriter);   
           String line = null;   
           while ((line = bufReardr.readLine()) != null) {   
               if ("".equals(line)) {
                   continue;   
               }
               else {   
                   pwriter.println(line);   
                }   
               }   
           pwriter.flush();   
           pwriter.close();   
           bufReardr.close(); 
      } catch (Exception e) { 
      } 
      return null;   
  }
    /**
     * Deletes only the direct entries of dir and does not descend into subdirectories. A non-empty
     * subdirectory therefore stays, the final delete of dir then fails, and the result is false.
     */
    public static boolean deleteDir(File dir) {
    	boolean isOK=false;
		if (dir != null && dir.exists() && dir.isDirectory()) {
			File[] fs = dir.listFiles();
			for (File fileTmp : fs) {
				fileTmp.delete();
			}
			isOK=dir.delete();
		}
		return isOK;
	}
	/**
	 * Walks dir recursively and collects the absolute paths of files whose path does not end with
	 * filterSuffix; directories themselves are never added. With ".tmp", /d/a.jpg and /d/sub/c.png
	 * are kept and /d/b.tmp is left out.
	 */
	public static ArrayList<String> listDirFile(File dir, String filterSuffix) {
		ArrayList<String> fileNames = new ArrayList<String>();
		if (dir != null && dir.exists() && dir.isDirectory()) {
			File[] fs = dir.listFiles();
			for (File fileTmp : fs) {
				if (fileTmp.isDirectory()) {
					fileNames.addAll(listDirFile(fileTmp,filterSuffix));
				} else {
					if (!fileTmp.getAbsolutePath().endsWith(filterSuffix)) {
						fileNames.add(fileTmp.getAbsolutePath());
					}
				}
			}
		}
		return fileNames;
	}
	/**
	 * Reads the file as lines in the default charset and appends "\n" after each one, so "a\r\nb"
	 * comes back as "a\nb\n". On any error, the text read so far is returned, which can be an
	 * empty string.
	 */
	public static String readFile(String filePath){
		StringBuffer sb = new StringBuffer();
		InputStream is = null;
		try {
			is = new FileInputStream(filePath);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = reader.readLine();
			while (line != null) {
				sb.append(line);
				sb.append("\n");
				line = reader.readLine();
			}
			reader.close();
		} catch (Exception e) {
		} finally {
			// Closes the underlying stream even when an exception skipped reader.close().
			IOUtils.closeQuietly(is);
		}
		return sb.toString();
	}
	/**
	 * Appends logInfo to filePath, creating parent directories and the file when they are missing.
	 * Nothing is inserted between calls, so a caller that wants one entry per line must include
	 * the line break. Failures are logged with Log.e and the method returns without throwing.
	 */
	public static void saveAsFileAppend(String logInfo,String filePath) {  
		File logFile=new File(filePath);
		FileWriter w = null;
		try {
			if(!logFile.exists()){
				File parentFile= new File(logFile.getParent());
				if(!parentFile.exists()){
					parentFile.mkdirs();
				}
				logFile.createNewFile();
			}
			try {
				// The true flag opens the file in append mode, so earlier content stays.
				w = new FileWriter(logFile.getAbsolutePath(),true);
				w.write(logInfo);
			} catch (Exception e) {
				Log.e(TAG, "saveAsFile() ", e);
				return;
			}

		} catch (Exception e) {
			Log.e(TAG, "saveAsFile() ", e);
			return;
		} finally {
			try {
				if (w != null) {
					w.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "saveAsFile() colose", e);
			}catch(Exception e){
				Log.e(TAG, "saveAsFile() colose", e);
			}
		}
	} 
	/**
	 * Copies the stream into saveFileName in 4096-byte chunks after creating the parent directory.
	 * The stream is read to its end but not closed here, so the caller keeps ownership of it. The
	 * File is returned even when writing failed.
	 */
	public static File saveAsFile(InputStream is ,String saveFileName){
		File saveFile=new File(saveFileName);
		File dir=saveFile.getParentFile().getAbsoluteFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		OutputStream os=null;
		try {    
			os=new FileOutputStream(saveFile);
			byte[] buffer = new byte[4096];    
			int len;
			while ((len = is.read(buffer))!= -1) {    
				os.write(buffer, 0, len);    
			}    
			os.flush();   
		} catch (Exception e) {    
			Log.e(TAG , "", e);
		}finally{
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					Log.e(TAG, "", e);
				}
			}
			
		}
		return saveFile;
	}
	/**
	 * Encodes bmp as PNG into filePath and returns the result of compress. A null or recycled
	 * bitmap, or any exception, gives false. For PNG, which is lossless, Android ignores the
	 * quality value of 100.
	 */
	public static boolean saveImgAsFile( Bitmap bmp,String filePath){
		boolean isOK=false;
		MLog.i(TAG, "saveImgAsFile() filePath="+filePath);
    	if (bmp == null||bmp.isRecycled()) {
    		MLog.d(TAG, "saveImgAsFile() bmp is null ");
        	return isOK;
    	}
    	OutputStream out = null;
    	File saveFile=new File(filePath);
		File dir=saveFile.getParentFile().getAbsoluteFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}
        try {
            // The buffered stream is flushed by close() in the finally block, so the file is
            // complete only after that block has run.
            out = new BufferedOutputStream(new FileOutputStream(filePath),4096);
            if (bmp != null && !bmp.isRecycled()) {
            	isOK=bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }else {
            	return true;
			}           
        } catch (Exception e) {
        	MLog.e(TAG, "",e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
        return isOK;
    }
	/**
	 * Writes bmp as a JPEG at quality 100 to filePath, with each failing step logged and the later
	 * steps skipped where they cannot run. It does not check isRecycled; the MyFilesManager
	 * callers check that before calling.
	 */
	public static void saveBmpAsFile(final Bitmap bmp, String filePath) {
		if(bmp==null){
    		MLog.d(TAG, "saveBmpAsFile() bmp is null ");
    		return;
    	}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The whole encoded image is held in memory before anything touches the disk.
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		File f = new File(filePath);
		File dir=new File(filePath).getParentFile().getAbsoluteFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream fos = null;
		try {
			// A failure here is only logged; the FileOutputStream below creates or truncates the
			// file on its own.
			f.createNewFile();
		} catch (IOException e) {
			MLog.w(TAG,"",e);
		}
		try {
			fos = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			MLog.w(TAG,"",e);
		}
		try {
			// fos stays null when opening failed, and the write is then skipped.
			if(fos!=null){
				fos.write(baos.toByteArray());
			}
		} catch (IOException e) {
			MLog.w(TAG,"",e);
		}finally{
			try {
				if(fos!=null){
					fos.close();
				}
			} catch (Exception e) {
				MLog.e(TAG ,"", e); 
			}
		}
		
	}
	/**
	 * Returns the PNG bytes of bitmap, or null for a null bitmap.
	 */
	public static byte[] bitmap2Bytes(Bitmap bitmap){ 
	    byte[] data=null; 
	    if(bitmap!=null){ 
	        ByteArrayOutputStream baos=new ByteArrayOutputStream(); 
	        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos); 
	        // The bitmap is recycled after encoding, so the caller must not draw or reuse it after
	        // this call.
	        bitmap.recycle(); 
	        data=baos.toByteArray(); 
	    } 
	     
	    return data; 
	}
}
