package hr.obradex.util;

import java.util.Properties;

public class BProperties extends  Properties {
  
	
	
    public String get(String key, String  def) 
      { 
      	String val = "";
      	// pdfDirectory is resolved relative to the application location
      	if (key.trim().compareTo("pdfDirectory") == 0 ) {
      		val = (String) getProperty(key);
      		if (val != null) {
      		String dirPath = getClass().getProtectionDomain().getCodeSource().getLocation().getPath().toString().substring(1);
			dirPath = dirPath.substring(0,dirPath.length()-9); 
			dirPath = dirPath + val;
      		val = dirPath;
      		}
      	} else {
      		val = (String) getProperty(key);
      	}
      	
      	return  val == null ? def :  val;
      }
}
