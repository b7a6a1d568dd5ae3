/*
 * Both log overloads pass their text to writeLog together with the static disabled flag. The
 * two-argument form joins message and value with one space, so ("ShowActivity", "CH=0") is written
 * as "ShowActivity CH=0".
 */
package com.ixtetec.flurry;

import android.os.Environment;

import com.ixtetec.exception.AppConfig;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Appends tracker log lines to SecretFlurrylog/FlurryTrackerLog.txt on external storage in debug mode.
 */
public class TrackerLog {
	
	private static final String FILE_NAME = "FlurryTrackerLog.txt";   
 
	private TrackerLog(){}
	  
    public static void log(String msg){
    	if (AppConfig.debugMode){
    		writeLog(msg, disabled);
    	}
    }
    
    public static void log(String msg, String value){
    	if (AppConfig.debugMode){
    		String outMsg = msg + " " + value;
    		writeLog(outMsg, disabled);
    	}
    } 
    
    //是否禁用log
    private static boolean disabled = false;
    
    /**
     * Creates the directory and file when missing, then opens, appends one line and closes on
     * every call. Any exception, for example when external storage cannot be written, is printed
     * and swallowed rather than passed back to the tracking call.
     */
    public static void writeLog(String msg, boolean disable){
        if(!disable){
            try{				
        		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/SecretFlurrylog"; 
        		
        		 if (Environment.getExternalStorageState() == null) {
        		        //不做任何事..
        		    } else {
               File myDirPoint = new File(filePath);              
			   File myFilePoint =new File(filePath +"/" + FILE_NAME);
			   
			  
			   
			   if (!myDirPoint.exists())
					myDirPoint.mkdirs();//直接创建多层路径	
					
               if (!myFilePoint.exists())
               {
        		   myFilePoint.createNewFile();//文件建立用
               }
			   
			   FileOutputStream out = new FileOutputStream(myFilePoint, true);//要用true参数处理多行
			   
			   out.write((msg + "\n").getBytes());//特有\n法回车
			   out.close(); 
			   
        		 }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }	
  


}
