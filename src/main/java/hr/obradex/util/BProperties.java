package hr.obradex.util;

import java.util.Properties;

/**
 * Properties whose get returns the default when a key is missing and resolves pdfDirectory against
 * the program's location.
 */
public class BProperties extends  Properties {
  
	
	
    public String get(String key, String  def) 
      { 
      	String val = "";
      	// pdfDirectory is resolved relative to the folder that holds the program (its jar or classes folder)
      	if (key.trim().compareTo("pdfDirectory") == 0 ) {
      		val = (String) getProperty(key);
      		if (val != null) {
      		String dirPath = new java.io.File(getClass().getProtectionDomain().getCodeSource().getLocation().getPath()).getParent();
			// Plain concatenation: "/opt/app" plus "/pdf" gives "/opt/app/pdf", so the stored
			// value needs its own leading separator.
			dirPath = dirPath + val;
      		val = dirPath;
      		}
      	} else {
      		val = (String) getProperty(key);
      	}
      	
      	return  val == null ? def :  val;
      }
}
